package app.tracking3

/** Collect status shown for an item, mapped from and to ApiResultCode in SysaLorMapper. */
enum class CollectStatus {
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
