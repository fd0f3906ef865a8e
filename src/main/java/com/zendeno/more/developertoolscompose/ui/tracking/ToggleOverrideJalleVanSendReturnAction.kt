/*
 * Transform that inverts overrideJalleVanSendReturn and copies every other preference field
 * unchanged.
 */
package com.zendeno.more.developertoolscompose.ui.tracking

import preferences.ParcelBoxPreferences

internal val ToggleOverrideJalleVanSendReturnAction: (ParcelBoxPreferences) -> ParcelBoxPreferences = { prefs ->
    prefs.copy(overrideJalleVanSendReturn = !prefs.overrideJalleVanSendReturn)
}
