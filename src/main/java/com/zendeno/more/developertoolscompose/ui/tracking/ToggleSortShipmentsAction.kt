/*
 * Transform that inverts sortShipments; every other preference field is copied unchanged.
 */
package com.zendeno.more.developertoolscompose.ui.tracking

import preferences.ParcelBoxPreferences

internal val ToggleSortShipmentsAction: (ParcelBoxPreferences) -> ParcelBoxPreferences = { prefs ->
    prefs.copy(sortShipments = !prefs.sortShipments)
}
