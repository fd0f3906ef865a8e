/*
 * Transform that flips hasNoShipments; applying it twice restores the original value.
 */
package com.zendeno.more.developertoolscompose.ui.tracking

import preferences.ParcelBoxPreferences

internal val ToggleGlobalEmptyStateAction: (ParcelBoxPreferences) -> ParcelBoxPreferences = { prefs ->
    prefs.copy(hasNoShipments = !prefs.hasNoShipments)
}
