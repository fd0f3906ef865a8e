/*
 * Transform that inverts forcePickedUpParcel, leaving every other preference field unchanged.
 */
package com.zendeno.more.developertoolscompose.ui.tracking

import preferences.ParcelBoxPreferences

internal val ToggleForcePickedUpParcelAction: (ParcelBoxPreferences) -> ParcelBoxPreferences = { prefs ->
    prefs.copy(forcePickedUpParcel = !prefs.forcePickedUpParcel)
}
