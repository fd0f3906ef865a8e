/*
 * Lists the named status outcomes a stored record can hold, plus Other, Unknown and Null, each
 * persisted with its own code.
 */
package com.zendeno.persistence

enum class PersistedSysaLorStatus {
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
    Null
}
