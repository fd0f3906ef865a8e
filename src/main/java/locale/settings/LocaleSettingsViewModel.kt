/*
 * Builds the nullable view state for the locale settings screen from feature toggles, account
 * preferences, the language setting and app preferences. levelUpStateFlow derives a per-country
 * LevelUpState, and state merges it with the other flows into LocaleSettingsViewState.
 */
package locale.settings

import account.EncryptedPreferencesRepository
import account.hasPartyIdAndToken
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.Language
import app.core.SupportedCountry
import app.preferences.PreferencesRepository
import app.settings.AppSettings
import app.support.LocaleHelper
import com.zendeno.data.LevelUpState
import dagger.hilt.android.lifecycle.HiltViewModel
import features.FeatureToggleRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import javax.inject.Inject

@HiltViewModel
class LocaleSettingsViewModel @Inject constructor(
    commonPreferences: AppSettings,
    localeHelper: LocaleHelper,
    featureToggleRepository: FeatureToggleRepository,
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    preferencesRepository: PreferencesRepository
) : ViewModel() {

    /**
     * This is read once at construction, so the country shown and the level-up branch stay fixed
     * for the life of this view model.
     */
    private val region = commonPreferences.userProfile

    private val levelUpStateFlow = combine(
        featureToggleRepository.featureToggle.map { it.levelUpSeEnabled },
        encryptedPreferencesRepository.observeAccountPreferences().map { it.hasPartyIdAndToken },

        ) { isLevelUpEnabled, accountPrefs ->
        when(region) {
            // Sweden needs the levelUpSeEnabled toggle, while Denmark gets a state regardless. For
            // example, Denmark with the toggle off still yields
            // LevelUpState.Denmark(hasPartyIdAndToken). Any other country gets null.
            SupportedCountry.Sweden -> if (isLevelUpEnabled) {
                LevelUpState.Sweden(accountPrefs)
            } else {
                null
            }
            SupportedCountry.Denmark -> {
                LevelUpState.Denmark(accountPrefs)
            }
            else -> null
        }

    }

    /**
     * combine emits only after all three flows have emitted once. stateIn starts with null, and
     * WhileSubscribed() runs the upstream only while something collects it. The warning flag is
     * true only when levelUpState is non-null, isLevelledUp is true and hasSeenRegionSwitchWarning
     * is false.
     */
    val state = combine(
        levelUpStateFlow,
        commonPreferences.panelState,
        preferencesRepository.appPreferencesFlow,
    ) { levelUpState, language, prefs ->
        LocaleSettingsViewState(
            selectedCountry = region,
            selectedLanguage = if (language == null) {
                // A null language value means automatic, so the system locale decides the
                // language, and isAutomaticLanguage uses the same null check.
                Language.getLanguageFromLocale(localeHelper.findSystemLocale())
            } else {
                Language.getLanguage()
            },
            isAutomaticLanguage = language == null,
            shouldShowRegionSwitchWarning = (levelUpState?.isLevelledUp == true) && !prefs.hasSeenRegionSwitchWarning,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
}
