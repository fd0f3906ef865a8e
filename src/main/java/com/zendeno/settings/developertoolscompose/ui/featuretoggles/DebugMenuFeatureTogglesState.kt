/*
 * Screen state pairing feature flags with an editable switch; it defaults to read-only.
 */
package com.zendeno.settings.developertoolscompose.ui.featuretoggles

import com.zendeno.common.preferences.Preferences

data class DebugMenuFeatureTogglesState(
    val flags: Preferences.FeatureFlags = Preferences.FeatureFlags(),
    val editable: Boolean = false,
)
