/*
 * Converts collect code statuses both ways between the persistence enum and SysaLorStatus, and
 * builds a SysaLor from a stored record or from loose nullable fields. It also answers yes-or-no
 * questions about a SysaLor that may be null. Both builders pass the status through
 * asSysaLorStatus, so a missing status becomes SysaLorStatus.Null. The checks then decide from the
 * status and from whether the code string is empty.
 */
package com.zendeno.tracking.common.data

import com.zendeno.persistence.PersistedSysaLorStatus
import com.zendeno.persistence.SysaLor as DBSysaLor

/**
 * A null receiver and the stored Null constant both become SysaLorStatus.Null, so callers cannot
 * tell them apart afterwards. The when has no else branch, so adding a constant to the persisted
 * enum stops compilation until it is mapped here.
 */
val PersistedSysaLorStatus?.asSysaLorStatus: SysaLorStatus
    get() = when (this) {
        PersistedSysaLorStatus.Ok -> SysaLorStatus.Ok
        PersistedSysaLorStatus.JwtExpired -> SysaLorStatus.JwtExpired
        PersistedSysaLorStatus.JwtInvalid -> SysaLorStatus.JwtInvalid
        PersistedSysaLorStatus.BadRequest -> SysaLorStatus.BadRequest
        PersistedSysaLorStatus.ValidationFailed -> SysaLorStatus.ValidationFailed
        PersistedSysaLorStatus.ItemNotFound -> SysaLorStatus.ItemNotFound
        PersistedSysaLorStatus.ItemServiceNotAllowed -> SysaLorStatus.ItemServiceNotAllowed
        PersistedSysaLorStatus.ItemStatusNotAllowed -> SysaLorStatus.ItemStatusNotAllowed
        PersistedSysaLorStatus.ItemServiceNotYetApplicable -> SysaLorStatus.ItemServiceNotYetApplicable
        PersistedSysaLorStatus.ItemIdentifiersMissing -> SysaLorStatus.ItemIdentifiersMissing
        PersistedSysaLorStatus.UserIdentifiersMissing -> SysaLorStatus.UserIdentifiersMissing
        PersistedSysaLorStatus.UserIdentifiersNotMatchingItem -> SysaLorStatus.UserIdentifiersNotMatchingItem
        PersistedSysaLorStatus.UserNotVerified -> SysaLorStatus.UserNotVerified
        PersistedSysaLorStatus.UserNamesNotMatchingItem -> SysaLorStatus.UserNamesNotMatchingItem
        PersistedSysaLorStatus.Other -> SysaLorStatus.Other
        PersistedSysaLorStatus.Unknown -> SysaLorStatus.Unknown
        PersistedSysaLorStatus.Null, null -> SysaLorStatus.Null
    }

/**
 * Inverse of asSysaLorStatus; the two mappings are one-to-one, so a status survives a round
 * trip through persistence unchanged.
 */
val SysaLorStatus?.asPersistedSysaLorStatus: PersistedSysaLorStatus
    get() = when (this) {
        SysaLorStatus.Ok -> PersistedSysaLorStatus.Ok
        SysaLorStatus.JwtExpired -> PersistedSysaLorStatus.JwtExpired
        SysaLorStatus.JwtInvalid -> PersistedSysaLorStatus.JwtInvalid
        SysaLorStatus.BadRequest -> PersistedSysaLorStatus.BadRequest
        SysaLorStatus.ValidationFailed -> PersistedSysaLorStatus.ValidationFailed
        SysaLorStatus.ItemNotFound -> PersistedSysaLorStatus.ItemNotFound
        SysaLorStatus.ItemServiceNotAllowed -> PersistedSysaLorStatus.ItemServiceNotAllowed
        SysaLorStatus.ItemStatusNotAllowed -> PersistedSysaLorStatus.ItemStatusNotAllowed
        SysaLorStatus.ItemServiceNotYetApplicable -> PersistedSysaLorStatus.ItemServiceNotYetApplicable
        SysaLorStatus.ItemIdentifiersMissing -> PersistedSysaLorStatus.ItemIdentifiersMissing
        SysaLorStatus.UserIdentifiersMissing -> PersistedSysaLorStatus.UserIdentifiersMissing
        SysaLorStatus.UserIdentifiersNotMatchingItem -> PersistedSysaLorStatus.UserIdentifiersNotMatchingItem
        SysaLorStatus.UserNotVerified -> PersistedSysaLorStatus.UserNotVerified
        SysaLorStatus.UserNamesNotMatchingItem -> PersistedSysaLorStatus.UserNamesNotMatchingItem
        SysaLorStatus.Other -> PersistedSysaLorStatus.Other
        SysaLorStatus.Unknown -> PersistedSysaLorStatus.Unknown
        SysaLorStatus.Null, null -> PersistedSysaLorStatus.Null
    }

/**
 * The status goes through asSysaLorStatus, so a missing stored status becomes
 * SysaLorStatus.Null.
 */
val DBSysaLor.asSysaLor: SysaLor
    get() = SysaLor(
        sysaLor,
        status.asSysaLorStatus,
        isShared
    )

/**
 * A null SysaLor counts as not Ok, because the safe call yields null and null differs from Ok.
 */
fun SysaLor?.isNotOkStatus(): Boolean = this?.status != SysaLorStatus.Ok

/**
 * Requires status Ok and a non-empty code. A null receiver fails the first test, and && stops
 * before code is read, which is why this.code needs no safe call. Example: Ok with an empty code
 * gives false.
 */
fun SysaLor?.hasDanishSysaLor(): Boolean = (this?.status == SysaLorStatus.Ok && this.code.isNotEmpty())

/**
 * Same shape as the check above but requires status Null, so a code that came with no status still
 * counts. A null SysaLor gives false.
 */
fun SysaLor?.hasSwedishSysaLor(): Boolean = (this?.status == SysaLorStatus.Null && this.code.isNotEmpty())

/**
 * True when either check holds, so a SysaLor with any other status, such as UserNotVerified, has
 * no code here even if the string is filled.
 */
fun SysaLor?.hasCode(): Boolean = this.hasSwedishSysaLor() || this.hasDanishSysaLor()

/**
 * Only the UserNotVerified status qualifies, and null gives false.
 */
fun SysaLor?.canLevelUp() = this?.status == SysaLorStatus.UserNotVerified

/**
 * A null SysaLor has no code, so this returns true for it.
 */
fun SysaLor?.hasNoCode() = !this.hasCode()

/**
 * Null code becomes an empty string and null isShared becomes false. Example: getSysaLor(null,
 * null, null) gives code "", status Null and not shared, and hasCode() on that result is false.
 */
fun getSysaLor(code: String?, status: PersistedSysaLorStatus?, isShared: Boolean?): SysaLor =
    SysaLor(code ?: "", status.asSysaLorStatus, isShared ?: false)
