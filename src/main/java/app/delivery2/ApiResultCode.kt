package app.delivery2

/**
 * Result code the collect (SysaLor) API returns for an item. Unknown is a code the app does not
 * know; Null means no code was received.
 */
enum class ApiResultCode {
    Ok,
    JwtExpired,
    JwtInvalid,
    BadRequest,
    ValidationFailed,
    ItemNotFound,
    ItemServiceNotAllowed,
    ItemStatusNotAllowed,
    ItemServiceNotYetApplicable,
    ItemIdentifiersMissing,
    UserIdentifiersMissing,
    UserIdentifiersNotMatchingItem,
    UserNotVerified,
    UserNamesNotMatchingItem,
    Other,
    Unknown,
    Null,
}
