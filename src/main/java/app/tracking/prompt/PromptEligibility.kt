/*
 * Decides whether a prompt should appear, passing only when the flag is on, the encrypted store
 * allows it, the profile country is Denmark and consent is still pending. An eligible call that
 * finds no recorded show time writes one, so later calls that receive the updated preferences
 * return false.
 */
package app.tracking.prompt

import app.core.SupportedCountry
import app.preferences.OrderService
import app.preferences.Preferences
import app.settings3.SettingsStore
import app.time.now
import account.EncryptedPreferencesRepository
import app.config3.ConsentManager

internal suspend fun isEligible(
    preferences: Preferences,
    settings: SettingsStore,
    orderService: OrderService,
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    consentManager: ConsentManager,
    enabled: Boolean,
): Boolean {
    if (!enabled) return false
    if (!encryptedPreferencesRepository.isPromptAllowed() || settings.getUserProfile() != SupportedCountry.Denmark) return false
    if (!consentManager.isConsentPending()) return false
    val newUserState = preferences.promptDorvelixShowedAtInstant == null
    if (newUserState) {
        // The current instant is written before true is returned, which makes the check pass only
        // once per stored preferences.
        orderService.updatePreferences { it.copy(promptDorvelixShowedAtInstant = now()) }
    }

    return newUserState
}
