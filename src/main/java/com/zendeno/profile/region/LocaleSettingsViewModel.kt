/*
 * Builds the locale settings screen state as a StateFlow by combining feature toggles, account
 * preferences, the stored locale and general preferences. Feature toggles and account preferences
 * first merge into a per-country LevelUpState. That state then joins the locale and preferences
 * flows to produce each LocaleSettingsViewState. The country is read once at construction and
 * reused for every emission.
 */
package com.zendeno.profile.region

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melsanor.apputils.common.util.LocaleHelper
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.preferences.encrypted.isLevelledUp
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.data.LevelUpState
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class LocaleSettingsViewModel @Inject constructor(
    commonPreferences: CommonPreferences,
    localeHelper: LocaleHelper,
    featureToggleRepository: FeatureToggleRepository,
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    preferencesRepository: PreferencesRepository,
) : ViewModel() {

    private val country: ZendeNoCountry = commonPreferences.country

    /**
     * Recomputes whenever either the toggle or the account preference emits, and yields null for
     * any country other than Sweden or Denmark.
     */
    private val levelUpStateFlow: Flow<LevelUpState?> =
        combine(
            featureToggleRepository.featureTogglesFlow.map { featureToggles -> featureToggles.levelUpSeEnabled },
            encryptedPreferencesRepository.accountPreferencesFlow.map { preferences -> preferences.isLevelledUp() },
            transform = { isLevelUpSeFeatureToggleEnabled, hasLoggedInWithLevelUp ->
                when (country) {
                    // Sweden gets a state only while the toggle is on; with the toggle off the
                    // result is null, so no warning shows whatever the login status.
                    ZendeNoCountry.Sweden -> if (isLevelUpSeFeatureToggleEnabled) LevelUpState.Sweden(hasLoggedInWithLevelUp) else null
                    // Denmark ignores the toggle entirely.
                    ZendeNoCountry.Denmark -> LevelUpState.Denmark(hasLoggedInWithLevelUp)
                    else -> null
                }
            }
        )

    /**
     * Collects eagerly in viewModelScope, so the value stays null until all three upstream flows
     * have emitted at least once; a null level-up state makes the warning false.
     */
    val viewStateFlow = combine(
        levelUpStateFlow,
        commonPreferences.localeFlow,
        preferencesRepository.preferencesFlow,
        transform = { levelUpState, currentLocale, preferences ->
            LocaleSettingsViewState(
                selectedCountry = country,
                selectedLanguage = if (currentLocale == null) {
                    // A null stored locale means the language is automatic, so the shown language
                    // comes from the helper's picked locale.
                    val automaticallyPickedLocale = localeHelper.automaticallyPickedLocale
                    ZendeNoLanguage.fromLocale(automaticallyPickedLocale)
                } else {
                    ZendeNoLanguage.currentLanguage
                },
                isAutomaticLanguage = (currentLocale == null),
                shouldShowRegionSwitchWarning = levelUpState?.isLevelledUp == true && !preferences.hasSeenRegionSwitchWarning,
                redesignV2Enabled = commonPreferences.appRedesignEnabled,
            )
        }
    ).stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
