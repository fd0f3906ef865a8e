package chat.availability

import account.EncryptedPreferencesRepository
import account.hasAccessToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import app.config3.ConsentManager
import app.config3.SalesforceConfigStore

/**
 * Check if directly contacting an agent is available. It is determined by
 *
 * 1. Customer having chat feature enabled.
 * 2. Salesforce environment configuration not being null.
 * 3. The customer's optional cookies consent and whether the customer is signed in.
 */
class ChatAvailabilityChecker(
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    salesforceConfigurationRepository: SalesforceConfigStore,
    private val featureToggleRepository: ConsentManager
) {

    /**
     * The when branches are checked in order, so a disabled chat feature wins over a missing
     * environment, and sign-in and consent only matter once both pass. A new emission from any of
     * the three flows re-evaluates everything; the toggle and consent values are read from the
     * repository at that moment rather than taken from the emitted featureToggles value.
     */
    private val availability: Flow<ChatAvailability> = combine(
        salesforceConfigurationRepository.getMessagingEnvironmentFlow(),
        encryptedPreferencesRepository.getAccountPreferencesFlow(),
        featureToggleRepository.getConsentState(),
        transform = { environment, accountPreferences, featureToggles ->
            when {
                // Chat feature is disabled.
                !featureToggleRepository.isChatEnabled() -> ChatAvailability(Availability.ChatFeatureIsNotAvailable)

                // Environment variables missing.
                environment == null -> ChatAvailability(Availability.Unknown)

                // Availability depends on optional cookies consent and sign-in state.
                else -> ChatAvailability(
                    resolveAvailability(
                        hasConsentedToOptionalCookies = featureToggleRepository.hasConsentedToOptionalCookies(),
                        isUserSignedIn = accountPreferences.hasAccessToken()
                    )
                )
            }
        }
    )

    /**
     * Listens to whether direct chat is available.
     */
    fun getAvailability(): Flow<ChatAvailability> {
        // The same cold combined flow is returned each time, so every collector starts its own
        // subscription to the three sources.
        return availability
    }
}
