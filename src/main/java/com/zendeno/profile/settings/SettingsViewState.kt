/*
 * Holds the settings screen state. Its defaults, with no feedback address, the default country and
 * no about rows, form the view model's initial StateFlow value.
 */
package com.zendeno.profile.settings

import app.core.SupportedCountry
import java.util.Locale

data class SettingsViewState(
    val isDevModeEnabled: Boolean = false,
    val isDiagnosticsModeEnabled: Boolean = false,
    val isNetworkLoggingEnabled: Boolean = false,
    val feedbackEmail: String? = null,
    val country: SupportedCountry = SupportedCountry.Default,
    val automaticallyPickedLocale: Locale = SupportedCountry.Default.locale,
    val aboutItems: List<SettingsItem> = emptyList()
)
