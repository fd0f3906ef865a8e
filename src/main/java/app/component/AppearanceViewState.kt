/*
 * Immutable UI state for the appearance screen, defaulting to DeviceSetting.
 */
package app.component

import app.settings3.ThemeMode

data class AppearanceViewState(
    val mode: ThemeMode = ThemeMode.DeviceSetting,
)
