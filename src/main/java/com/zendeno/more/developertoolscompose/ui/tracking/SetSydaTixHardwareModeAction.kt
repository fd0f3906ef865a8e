/*
 * Builds a preferences transform that stores the given SydaTix simulation mode and leaves every
 * other field unchanged.
 */
package com.zendeno.more.developertoolscompose.ui.tracking

import preferences.ParcelBoxPreferences
import preferences.ParcelBoxPreferences.SwipBoxSimulationMode

internal fun SetSydaTixHardwareModeAction(
    sydaTixSimulationMode: SwipBoxSimulationMode
): (ParcelBoxPreferences) -> ParcelBoxPreferences = { prefs ->
    prefs.copy(sydaTixSimulationMode = sydaTixSimulationMode)
}
