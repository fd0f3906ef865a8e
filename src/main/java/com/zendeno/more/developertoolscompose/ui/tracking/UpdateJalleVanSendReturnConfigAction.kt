/*
 * Builds a transform that replaces jalleVanSendReturnConfig with the given value and copies every
 * other preference field unchanged.
 */
package com.zendeno.more.developertoolscompose.ui.tracking

import preferences.ParcelBoxPreferences
import preferences.ParcelBoxPreferences.ParcelBoxSendReturnConfig

internal fun UpdateJalleVanSendReturnConfigAction(
    jalleVanSendReturnConfig: ParcelBoxSendReturnConfig
): (ParcelBoxPreferences) -> ParcelBoxPreferences = { prefs ->
    prefs.copy(jalleVanSendReturnConfig = jalleVanSendReturnConfig)
}
