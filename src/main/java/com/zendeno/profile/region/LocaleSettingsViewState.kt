/*
 * Holds the values the locale settings screen renders, as built by LocaleSettingsViewModel.
 */
package com.zendeno.profile.region

import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.ZendeNoLanguage

/**
 * redesignV2Enabled has no default, so every construction must pass it.
 */
data class LocaleSettingsViewState(
    val selectedCountry: ZendeNoCountry = ZendeNoCountry.default,
    val selectedLanguage: ZendeNoLanguage = ZendeNoLanguage.default,
    val isAutomaticLanguage: Boolean = false,
    val shouldShowRegionSwitchWarning: Boolean = false,
    val redesignV2Enabled: Boolean,
)
