/*
 * Converts backend data into app types along two routes. A nullable RemoteSysaLor becomes a domain
 * SysaLor by parsing its status string. A nullable RemoteSysaLorStatus enum becomes a
 * PersistedSysaLorStatus. Both routes use the same pairings: two pairs of backend codes each fold
 * into one status, and null becomes a dedicated Null status rather than Unknown. Neither route
 * throws.
 */
package com.zendeno.tracking.repository.bff

import com.zendeno.common.errorreporting.log
import com.zendeno.persistence.PersistedSysaLorStatus
import com.zendeno.tracking.common.data.SysaLor
import com.zendeno.tracking.common.data.SysaLorStatus

/**
 * Maps the raw status string from the backend onto SysaLorStatus; matching is exact and
 * case-sensitive, so "ok" falls through to Unknown.
 */
private fun parseSysaLorStatus(value: String?): SysaLorStatus {
    // Null is matched by its own branch, so a missing status gives Null without a report; any
    // other string with no branch, including "UNKNOWN", reaches the else branch.
    return when (value) {
        "OK" -> SysaLorStatus.Ok
        "JWT_EXPIRED" -> SysaLorStatus.JwtExpired
        "JWT_INVALID" -> SysaLorStatus.JwtInvalid
        "BAD_REQUEST" -> SysaLorStatus.BadRequest
        "VALIDATION_FAILED" -> SysaLorStatus.ValidationFailed
        "ITEM_NOT_FOUND" -> SysaLorStatus.ItemNotFound
        "ITEM_SERVICE_NOT_ALLOWED" -> SysaLorStatus.ItemServiceNotAllowed
        "SERVICE_NOT_ALLOWED_FOR_DIGITAL_ID" -> SysaLorStatus.ItemServiceNotAllowed
        "ITEM_STATUS_NOT_ALLOWED" -> SysaLorStatus.ItemStatusNotAllowed
        "ITEM_STATUS_NOT_YET_APPLICABLE" -> SysaLorStatus.ItemServiceNotYetApplicable
        "ITEM_IDENTIFIERS_MISSING" -> SysaLorStatus.ItemIdentifiersMissing
        "USER_IDENTIFIERS_MISSING" -> SysaLorStatus.UserIdentifiersMissing
        "USER_IDENTIFIERS_NOT_MATCHING_ITEM" -> SysaLorStatus.UserIdentifiersNotMatchingItem
        "USER_NOT_VERIFIED" -> SysaLorStatus.UserNotVerified
        "USER_NAMES_NOT_MATCHING_ITEM" -> SysaLorStatus.UserNamesNotMatchingItem
        "NAME_NOT_MATCH" -> SysaLorStatus.UserNamesNotMatchingItem
        "OTHER" -> SysaLorStatus.Other
        null -> SysaLorStatus.Null
        else -> {
            // The exception is only created to carry the report and is never thrown, so an
            // unexpected value cannot make parsing fail.
            log(IllegalArgumentException(), "Failed to parse collect code status")
            SysaLorStatus.Unknown
        }
    }
}

/**
 * A null receiver gives the same result as an object whose code and status are both null: empty
 * code with status Null. For example, code "ABC" with status "ok" gives SysaLor("ABC", Unknown)
 * and one report.
 */
val RemoteSysaLor?.asSysaLor: SysaLor
    get() = if (this == null)
        SysaLor("", SysaLorStatus.Null)
    else
        SysaLor(code = code ?: "", status = parseSysaLorStatus(status))

/**
 * Must stay exhaustive over RemoteSysaLorStatus; adding an enum entry without a branch here
 * stops compiling.
 */
val RemoteSysaLorStatus?.asPersistedSysaLorStatus: PersistedSysaLorStatus
    get() = when (this) {
        RemoteSysaLorStatus.OK -> PersistedSysaLorStatus.Ok
        RemoteSysaLorStatus.JWT_EXPIRED -> PersistedSysaLorStatus.JwtExpired
        RemoteSysaLorStatus.JWT_INVALID -> PersistedSysaLorStatus.JwtInvalid
        RemoteSysaLorStatus.BAD_REQUEST -> PersistedSysaLorStatus.BadRequest
        RemoteSysaLorStatus.VALIDATION_FAILED -> PersistedSysaLorStatus.ValidationFailed
        RemoteSysaLorStatus.ITEM_NOT_FOUND -> PersistedSysaLorStatus.ItemNotFound
        RemoteSysaLorStatus.ITEM_SERVICE_NOT_ALLOWED -> PersistedSysaLorStatus.ItemServiceNotAllowed
        // ITEM_SERVICE_NOT_ALLOWED and SERVICE_NOT_ALLOWED_FOR_DIGITAL_ID both collapse into
        // ItemServiceNotAllowed, so the persisted value cannot tell which of the two codes was
        // received.
        RemoteSysaLorStatus.SERVICE_NOT_ALLOWED_FOR_DIGITAL_ID -> PersistedSysaLorStatus.ItemServiceNotAllowed
        RemoteSysaLorStatus.ITEM_STATUS_NOT_ALLOWED -> PersistedSysaLorStatus.ItemStatusNotAllowed
        RemoteSysaLorStatus.ITEM_STATUS_NOT_YET_APPLICABLE -> PersistedSysaLorStatus.ItemServiceNotYetApplicable
        RemoteSysaLorStatus.ITEM_IDENTIFIERS_MISSING -> PersistedSysaLorStatus.ItemIdentifiersMissing
        RemoteSysaLorStatus.USER_IDENTIFIERS_MISSING -> PersistedSysaLorStatus.UserIdentifiersMissing
        RemoteSysaLorStatus.USER_IDENTIFIERS_NOT_MATCHING_ITEM -> PersistedSysaLorStatus.UserIdentifiersNotMatchingItem
        RemoteSysaLorStatus.USER_NOT_VERIFIED -> PersistedSysaLorStatus.UserNotVerified
        RemoteSysaLorStatus.USER_NAMES_NOT_MATCHING_ITEM -> PersistedSysaLorStatus.UserNamesNotMatchingItem
        // Likewise, NAME_NOT_MATCH and USER_NAMES_NOT_MATCHING_ITEM both persist as
        // UserNamesNotMatchingItem.
        RemoteSysaLorStatus.NAME_NOT_MATCH -> PersistedSysaLorStatus.UserNamesNotMatchingItem
        RemoteSysaLorStatus.OTHER -> PersistedSysaLorStatus.Other
        // UNKNOWN maps straight to Unknown here with no report, unlike the string route.
        RemoteSysaLorStatus.UNKNOWN -> PersistedSysaLorStatus.Unknown
        null -> PersistedSysaLorStatus.Null
    }
