/*
 * Snapshot of locale screen state: chosen country and language, automatic-language flag,
 * region-warning visibility.
 */
package locale.settings

import app.core.Language
import app.core.SupportedCountry

data class LocaleSettingsViewState(
    val selectedCountry: SupportedCountry,
    val selectedLanguage: Language,
    val isAutomaticLanguage: Boolean,
    val shouldShowRegionSwitchWarning: Boolean
)
