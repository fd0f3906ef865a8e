/*
 * Holds the debug menu's feature flags and whether the menu allows editing.
 */
package app.debugmenu.ui

import app.preferences.Preferences.FeatureFlags

data class DebugMenuFeatureTogglesState(
    val flags: FeatureFlags = FeatureFlags(),
    val editable: Boolean = false,
)
