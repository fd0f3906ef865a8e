/*
 * Maps each developer mock status held in Preferences onto a SysaLorStatus, one constant to one,
 * with no fallback branch.
 */
package com.zendeno.tracking.common.data

import com.zendeno.common.preferences.Preferences

/**
 * The when is an expression with no else, so every DevMockSysaLorStatus constant must be listed or
 * compilation fails. Its results cover fourteen statuses, and Other, Unknown and Null are never
 * returned, so a mocked status is never read as a missing one. Example: USER_NOT_VERIFIED becomes
 * UserNotVerified, for which canLevelUp() is true.
 */
fun Preferences.SysaLorDevSettings.DevMockSysaLorStatus.toStatus() = when (this) {
    Preferences.SysaLorDevSettings.DevMockSysaLorStatus.OK -> SysaLorStatus.Ok
    Preferences.SysaLorDevSettings.DevMockSysaLorStatus.JWT_EXPIRED -> SysaLorStatus.JwtExpired
    Preferences.SysaLorDevSettings.DevMockSysaLorStatus.JWT_INVALID -> SysaLorStatus.JwtInvalid
    Preferences.SysaLorDevSettings.DevMockSysaLorStatus.BAD_REQUEST -> SysaLorStatus.BadRequest
    Preferences.SysaLorDevSettings.DevMockSysaLorStatus.VALIDATION_FAILED -> SysaLorStatus.ValidationFailed
    Preferences.SysaLorDevSettings.DevMockSysaLorStatus.ITEM_NOT_FOUND -> SysaLorStatus.ItemNotFound
    Preferences.SysaLorDevSettings.DevMockSysaLorStatus.ITEM_SERVICE_NOT_ALLOWED -> SysaLorStatus.ItemServiceNotAllowed
    Preferences.SysaLorDevSettings.DevMockSysaLorStatus.ITEM_STATUS_NOT_ALLOWED -> SysaLorStatus.ItemStatusNotAllowed
    Preferences.SysaLorDevSettings.DevMockSysaLorStatus.ITEM_STATUS_NOT_YET_APPLICABLE -> SysaLorStatus.ItemServiceNotYetApplicable
    Preferences.SysaLorDevSettings.DevMockSysaLorStatus.ITEM_IDENTIFIERS_MISSING -> SysaLorStatus.ItemIdentifiersMissing
    Preferences.SysaLorDevSettings.DevMockSysaLorStatus.USER_IDENTIFIERS_MISSING -> SysaLorStatus.UserIdentifiersMissing
    Preferences.SysaLorDevSettings.DevMockSysaLorStatus.USER_IDENTIFIERS_NOT_MATCHING_ITEM -> SysaLorStatus.UserIdentifiersNotMatchingItem
    Preferences.SysaLorDevSettings.DevMockSysaLorStatus.USER_NOT_VERIFIED -> SysaLorStatus.UserNotVerified
    Preferences.SysaLorDevSettings.DevMockSysaLorStatus.USER_NAMES_NOT_MATCHING_ITEM -> SysaLorStatus.UserNamesNotMatchingItem
}
