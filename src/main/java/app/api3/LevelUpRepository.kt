/*
 * Publishes level-up state and a party-id-and-token flag, both derived from the stored account
 * preferences. levelUpFlow is recomputed whenever the consent state or the account preferences
 * emit, and it reads the user's country at that moment. loadData instead reads the developer
 * settings once, decides which encrypted preferences state to load, and returns the result of that
 * load.
 */
package app.api3

import account.EncryptedPreferencesRepository
import account.hasAccessToken
import account.hasPartyIdAndToken
import app.core.Country
import app.preferences.OrderService
import app.preferences.Preferences
import app.settings3.SettingsStore
import com.zendeno.data.LevelUpState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.config3.ConsentManager

class LevelUpRepository(
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val preferencesRepository: OrderService,
    featureToggleRepository: ConsentManager,
    private val commonPreferences: SettingsStore,
) : ParcelDataSource {
    private val levelUpFlow =
        combine(
            featureToggleRepository.consentState.map { it.levelUpSeEnabled },
            encryptedPreferencesRepository.accountPreferences,
        ) { levelUpSeEnabled, accountPreferences ->
            if (!accountPreferences.hasAccessToken()) {
                // Without an access token there is no level-up state, whatever the country or the
                // toggle.
                return@combine null
            }
            // userProfile is read here, not observed, so a country change on its own emits nothing
            // until one of the two sources emits again.
            when (commonPreferences.userProfile) {
                Country.Denmark ->
                    LevelUpState.Denmark(accountPreferences.hasPartyIdAndToken())

                Country.Sweden ->
                    if (levelUpSeEnabled) {
                        LevelUpState.Sweden(
                            accountPreferences.hasPartyIdAndToken(),
                        )
                    } else {
                        null
                    }

                else -> null
            }
        }

    private val consentState =
        encryptedPreferencesRepository.accountPreferences.map {
            it.hasPartyIdAndToken()
        }

    override val flowConsent: Flow<Boolean>
        get() = consentState

    override val flow: Flow<LevelUpState?>
        get() = levelUpFlow

    override suspend fun loadData(): Boolean {
        val preferences = preferencesRepository.readData()
        val levelUp =
            levelUp(preferences)

        // For example, mockData true with isSteppedUp false returns false without loading
        // anything, and both true return the result of loadAccountState. Null settings or mockData
        // false fall back to loadDefaultState.
        return if (levelUp) {
            if (acceptLevelUp(preferences)) {
                encryptedPreferencesRepository.loadAccountState()
            } else {
                false
            }
        } else {
            encryptedPreferencesRepository.loadDefaultState()
        }
    }

    private fun levelUp(preferences: Preferences) =
        preferences.dorveLixDevSettings?.mockData == true

    private fun acceptLevelUp(preferences: Preferences): Boolean =
        preferences.dorveLixDevSettings?.let { settings ->
            settings.mockData &&
                settings.isSteppedUp
        } == true
}
