package com.zendeno.tracking.common.data

/**
 * Status of a collect code request.
 */
enum class SysaLorStatus {
    Ok,
    JwtExpired,
    JwtInvalid,
    BadRequest,
    ValidationFailed,
    ItemNotFound,
    ItemServiceNotAllowed,
    ItemStatusNotAllowed,
    ItemServiceNotYetApplicable,

    /**
     * The persisted and dev mock mappings list these entries by name, so adding one means updating
     * those when expressions.
     */
    ItemIdentifiersMissing,
    UserIdentifiersMissing,
    UserIdentifiersNotMatchingItem,
    UserNotVerified,
    UserNamesNotMatchingItem,
    Other,
    Unknown,

    // Used when no status is present
    Null
}
