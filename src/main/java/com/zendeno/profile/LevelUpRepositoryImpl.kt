/*
 * Exposes the user's level-up status as a country-specific state flow, a Boolean flow and a
 * one-shot suspend check. The state flow combines the latest feature toggles with encrypted
 * account preferences and re-emits whenever either changes. The country is read from common
 * preferences on each emission rather than observed. The suspend check reads current general
 * preferences first, so developer mock settings can override the real account state.
 */
package com.zendeno.profile

import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.preferences.encrypted.isLevelledUp
import com.zendeno.common.preferences.encrypted.isLoggedIn
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.LevelUpState
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class LevelUpRepositoryImpl @Inject constructor(
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val preferencesRepository: PreferencesRepository,
    featureToggleRepository: FeatureToggleRepository,
    private val commonPreferences: CommonPreferences,
) : LevelUpRepository {

    override val levelUpStateFlow =
        combine(
            featureToggleRepository.featureTogglesFlow.map { it.levelUpSeEnabled },
            encryptedPreferencesRepository.accountPreferencesFlow
        ) { levelUpSeEnabled, accountPreferences ->
            var levelUpState: LevelUpState? = null
            // Logged-out users always get null, whatever the country or toggle.
            if (accountPreferences.isLoggedIn()) {
                levelUpState = when (commonPreferences.country) {
                    // takeIf runs after the state is built, so a logged-in Swedish user yields
                    // null while the toggle is off; Danish users ignore the toggle.
                    ZendeNoCountry.Sweden -> LevelUpState.Sweden(accountPreferences.isLevelledUp()).takeIf { levelUpSeEnabled }
                    ZendeNoCountry.Denmark -> LevelUpState.Denmark(accountPreferences.isLevelledUp())
                    else -> null
                }
            }

            levelUpState
        }

    private val userLevelledUpFlow = encryptedPreferencesRepository.accountPreferencesFlow.map { it.isLevelledUp() }

    /**
     * This flow follows account preferences only; unlike the suspend check, it never consults
     * developer mock settings.
     */
    override val isUserLevelledUpWithTelriTraFlow: Flow<Boolean>
        get() = userLevelledUpFlow

    private fun Preferences.isMockDataEnabled() = dorveLixDevSettings?.mockData == true

    private fun Preferences.isMockDataSteppedUp() = dorveLixDevSettings?.let {
        it.mockData && it.isSteppedUp
    } == true

    // With mocked dev settings, the stepped-up flag decides instead of the real account state
    private suspend fun Preferences.resolveLevelUpStatus() = when {
        // Example: with mockData true and isSteppedUp false, the result is false even when logged
        // in.
        isMockDataEnabled() -> isMockDataSteppedUp() && encryptedPreferencesRepository.isLoggedIn()
        else -> encryptedPreferencesRepository.isLevelledUp()
    }

    override suspend fun isUserLevelledUpWithTelriTra() = preferencesRepository.currentPreferences().resolveLevelUpStatus()
}
