/*
 * Decides which onboarding or contact-registration destination to show by merging several flows of
 * Destination values. A one-shot check of profile and country eligibility is combined with flows
 * driven by observeShipments, which either re-run that check or build per-shipment pickup prompts.
 * Each shipment-driven flow becomes an empty flow when stored preferences show its prompt no
 * longer applies. resetOnboarding writes to the preference stores as well as reading them, so the
 * order of checks in checkPromptState matters.
 */
package app.pickup4

import android.content.Context
import account.EncryptedPreferencesRepository
import app.core.SupportedCountry
import app.fragments2.OnboardingWatcherRepository
import app.fragments2.isPositive
import app.preferences.PreferencesRepository
import app.resources2.StringIds
import app.settings3.SettingsStore
import country.Country
import featuretoggle.ContactPromptsToggles
import i90.k_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import registration.RegisterType

class ContactPromptChecker(
    private val context: Context,
    private val commonPreferences: SettingsStore,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val preferencesRepository: PreferencesRepository,
    private val onboardingWatcherRepository: OnboardingWatcherRepository,
    private val featureToggleRepository: ContactPromptsToggles
): OnboardingLoader {

    /**
     * Merges four sources, so destinations reach the collector in whatever order each source
     * emits. The inner prompt-state flow emits checkPromptState once per collection, while the
     * shipment sources emit per shipment notification.
     */
    override suspend fun loadOnboarding(): Flow<Destination?> {
        val promptStateFlow = k_2.C(flow { emit(checkPromptState()) })
        val flows = arrayOf(promptStateFlow, createOnboardingFlow(), createContactFlow(), checkNotificationPrompt())
        return k_2.T(k_2.u(merge(*flows))) { destination -> destination }
    }

    /**
     * Contributes nothing unless the notification toggle is on and the user is not logged in.
     */
    private suspend fun checkNotificationPrompt(): Flow<Destination?> {
        val shouldPrompt = featureToggleRepository.shouldPromptNotification() &&
                !commonPreferences.isLoggedIn()
        return if (!shouldPrompt) {
            emptyFlow()
        } else {
            onboardingWatcherRepository.observeShipments().map { getZendeNoShipmentPrompt(it) }
        }
    }

    /**
     * Empty only when both flags are set. If just one is set, getBigBoxShipmentPrompt still
     * filters by country: with only isOnboardingComplete true, a Swedish shipment is dropped but a
     * Danish one still prompts.
     */
    private suspend fun createContactFlow(): Flow<Destination?> {
        return if (commonPreferences.isDarkThemeActive && commonPreferences.isOnboardingComplete) {
            emptyFlow()
        } else {
            onboardingWatcherRepository.observeShipments().map { getBigBoxShipmentPrompt(it) }
        }
    }

    /**
     * Each shipment emission re-runs checkPromptState and ignores the emitted value.
     */
    private fun createOnboardingFlow(): Flow<Destination?> {
        return if (commonPreferences.eligibilityChecked &&
            commonPreferences.hasMetEligibilityCriteria &&
            commonPreferences.promptSeen) {
            emptyFlow()
        } else {
            onboardingWatcherRepository.observeShipments().map { checkPromptState() }
        }
    }

    private suspend fun getZendeNoShipmentPrompt(shipmentId: String): Destination? {
        val shipment = onboardingWatcherRepository.getServicePoint(shipmentId) ?: return null

        // Danish addresses get no prompt from this path; every other country gets a
        // BigBoxDestination.
        if (shipment.address.countryCode == SupportedCountry.Denmark.countryCode) return null

        val shipmentNumber = onboardingWatcherRepository.getShipmentId(shipmentId).value

        // Any recorded contact registration forces false. Only when none exists does the signed-in
        // state decide the value.
        val isRegistered: Boolean =
            when {
                onboardingWatcherRepository.hasRegisteredContact(shipmentId) -> false
                onboardingWatcherRepository.getContactRegistration(shipmentId) != null -> false
                else -> encryptedPreferencesRepository.isSignedIn()
            }

        val hasContactDetails = onboardingWatcherRepository.supportsPhoneNumber(shipmentNumber)
        val hasStoredDetails = onboardingWatcherRepository.supportsEmail(shipmentNumber)
        val shipmentDescription = onboardingWatcherRepository.getShipmentDescription(shipmentNumber) ?: shipmentNumber
        onboardingWatcherRepository.observeShipments()
        val name = shipment.name ?: context.getString(StringIds.zendeno)

        // Both capabilities give NumberOrEmail, phone only gives PhoneNumber, email only gives
        // Email, and neither gives null.
        val registerType = when {
            (hasContactDetails && hasStoredDetails) -> RegisterType.NumberOrEmail
            hasContactDetails -> RegisterType.PhoneNumber
            hasStoredDetails -> RegisterType.Email
            else -> null
        }

        val hasDoorKey = onboardingWatcherRepository.getBoxAccessCode(shipmentId)?.code != null

        return Destination.BigBoxDestination(
            shipmentDescription = shipmentDescription,
            shipmentNumber = shipmentNumber,
            name = name,
            isRegistered = isRegistered,
            contactType = registerType,
            hasDoorKey = hasDoorKey)
    }

    private suspend fun getBigBoxShipmentPrompt(shipmentId: String): Destination? {
        val shipment = onboardingWatcherRepository.getServicePoint(shipmentId) ?: return null
        val shipmentNumber = onboardingWatcherRepository.getShipmentId(shipmentId).value

        // Only SE and DK continue. Any other code returns null before registration state is
        // queried.
        val country = when (onboardingWatcherRepository.getCountryCode(shipmentNumber)) {
            "SE" -> Country.Se
            "DK" -> Country.Dk
            else -> null
        } ?: return null

        val isRegistered: Boolean =
            when {
                onboardingWatcherRepository.hasRegisteredContact(shipmentId) -> false
                onboardingWatcherRepository.getContactRegistration(shipmentId) != null -> false
                else -> encryptedPreferencesRepository.isSignedIn()
            }

        val hasContactDetails = onboardingWatcherRepository.supportsPhoneNumber(shipmentNumber)
        val hasStoredDetails = onboardingWatcherRepository.supportsEmail(shipmentNumber)

        // Because && binds tighter than ||, each flag pairs with its own country. Sweden is
        // suppressed by isOnboardingComplete and Denmark by isDarkThemeActive.
        if (country == Country.Se && commonPreferences.isOnboardingComplete
            || country == Country.Dk && commonPreferences.isDarkThemeActive) return null

        val shipmentDescription = onboardingWatcherRepository.getShipmentDescription(shipmentNumber) ?: shipmentNumber
        val name = shipment.name ?: context.getString(StringIds.zendeno)

        val registerType = when {
            hasContactDetails && hasStoredDetails -> RegisterType.NumberOrEmail
            hasContactDetails -> RegisterType.PhoneNumber
            hasStoredDetails -> RegisterType.Email
            else -> null
        }

        return Destination.CleveronDestination(
            country = country,
            shipmentDescription = shipmentDescription,
            shipmentNumber = shipmentNumber,
            name = name,
            isRegistered = isRegistered,
            contactType = registerType,
        )
    }

    /**
     * The first true branch wins and later checks are not called. Example: a user with no user
     * data, no userId and no linked account gets CompletedState, and resetOnboarding and its
     * preference writes never run. Otherwise resetOnboarding runs before any country check.
     */
    private suspend fun checkPromptState(): Destination? {
        val result = when {
            !commonPreferences.hasUserData() && commonPreferences.userId() == null &&
                    !commonPreferences.hasLinkedAccount() -> Destination.CompletedState
            resetOnboarding() -> Destination.UnknownState
            checkDenmarkAllowed() -> Destination.SkippedState
            checkSwedenEligibility() -> Destination.FailedState
            checkDenmarkFlag() -> Destination.ReadyState
            checkDenmarkEligibility() -> Destination.PendingState
            else -> null
        }
        return result
    }

    /**
     * True only for a signed-in user with a Swedish profile who is in the Swedish special-category
     * bundle, has not seen the TelbeZa splash and is not identity verified.
     */
    private suspend fun checkSwedenEligibility(): Boolean {
        val isSwedishBundle = featureToggleRepository.isSwedishBundle() &&
                featureToggleRepository.isSpecialCategory() &&
                !preferencesRepository.readData().hasShownTelbeZaSplash &&
                !encryptedPreferencesRepository.isIdentityVerified()
        return isSwedishBundle && encryptedPreferencesRepository.isSignedIn()
                && commonPreferences.userProfile == SupportedCountry.Sweden
    }

    /**
     * The toggle and preference are checked first, so availableToLevelUpCount is queried only when
     * they pass.
     */
    private suspend fun checkDenmarkEligibility(): Boolean {
        val isLeveledUpTelriTra = featureToggleRepository.isDanishBundle()
                && !preferencesRepository.readData().hasShownAvailableToLevelUpOnboarding
        if (!isLeveledUpTelriTra) return false
        val count = onboardingWatcherRepository.availableToLevelUpCount()
        return count.isPositive() && commonPreferences.userProfile == SupportedCountry.Denmark
    }

    /**
     * checkPromptState tests this before checkDenmarkEligibility, so ReadyState wins over
     * PendingState when both would be true.
     */
    private suspend fun checkDenmarkFlag(): Boolean {
        val isLeveledUpTelriTra = featureToggleRepository.isDanishBundle()
                && !preferencesRepository.readData().hasShownLeveledUpOnboarding
        if (!isLeveledUpTelriTra) return false
        val count = onboardingWatcherRepository.leveledUpCount()
        return count.isPositive() && commonPreferences.userProfile == SupportedCountry.Denmark
    }

    /**
     * The Danish counterpart of checkSwedenEligibility. It is gated on the customized toggle and
     * the TelriTra splash flag.
     */
    private suspend fun checkDenmarkAllowed(): Boolean {
        val isDanishBundle = featureToggleRepository.isDanishBundle() &&
                featureToggleRepository.isCustomized() &&
                !preferencesRepository.readData().hasShownTelriTraSplash &&
                !encryptedPreferencesRepository.isIdentityVerified()
        return isDanishBundle && encryptedPreferencesRepository.isSignedIn()
                && commonPreferences.userProfile == SupportedCountry.Denmark
    }

    /**
     * forceProfileOnboarding is a one-shot request: it is cleared as soon as it is read, so the
     * next call falls through. A signed-in user has profile onboarding marked shown and gets
     * false. Anyone else gets true until hasShownProfileOnboarding becomes true.
     */
    private suspend fun resetOnboarding(): Boolean {
        val data = preferencesRepository.readData()
        return when {
            data.forceProfileOnboarding -> {
                preferencesRepository.updatePreferences {
                    forceProfileOnboarding = false
                }
                true
            }
            encryptedPreferencesRepository.isSignedIn() -> {
                commonPreferences.setProfileOnboardingShown(true)
                false
            }
            else -> !commonPreferences.hasShownProfileOnboarding()
        }
    }
}
