package contract

/**
 * The database exposes its address queries under this name.
 */
typealias UsedCodeQueries = AddressContract
