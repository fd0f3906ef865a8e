/*
 * Immutable UI state holding the selected onboarding, which starts as CleveronDk.
 */
package com.zendeno.settings.developertoolscompose.ui.uisection

data class DebugMenuUiState(
    val selectedOnboarding: DevSettingsOnboarding = DevSettingsOnboarding.CleveronDk,
)
