/*
 * Picks the onboarding screen to show by merging one preference-based decision with three streams
 * driven by the user's active incoming items. The single decision is computed when the returned
 * flow is collected. It walks an ordered list of checks and the first one that passes wins; some
 * of these checks write preferences as a side effect. The SydaTix, Cleveron and BigBox streams
 * each turn every emission of item ids into at most one onboarding, taken from the first item that
 * qualifies. Their outer "already shown" gates are read when onboardingTypeFlow builds them, not
 * on later emissions.
 */
package com.zendeno.onboardingwatcher.mvp

import android.content.Context
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.onboardingwatcher.OnboardingWatcherRepository
import com.zendeno.onboardingwatcher.isValidParcelCount
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tutorial.cleveron.CleveronOnboardingType
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterType
import com.zendeno.tutorial.sydatix.SydaTixTutorialType
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

/**
 * Every field is an injected val, so the class keeps no mutable state of its own; each decision
 * reads the preferences and repositories at the moment it runs.
 */
@FragmentScoped
class OnboardingWatcherModelImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val commonPreferences: CommonPreferences,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val preferencesRepository: PreferencesRepository,
    private val onboardingWatcherRepository: OnboardingWatcherRepository,
    private val featureToggleRepository: FeatureToggleRepository,
) : OnboardingWatcherModel {

    override suspend fun onboardingTypeFlow(): Flow<OnboardingType> {
        // onboardingType() runs lazily, once per collector, while the three item streams below are
        // built immediately when this method is called; filterNotNull drops the null that means no
        // check passed.
        val onboardingTypeFlow = flow {
            emit(onboardingType())
        }.filterNotNull()

        // merge emits values from all four sources in arrival order with no priority between them.
        // distinctUntilChanged drops only a value equal to the one just emitted, so the sequence
        // A, A, B reaches the UI as A, B, while A, B, A still emits three times.
        return merge(
            onboardingTypeFlow,
            sydaTixOnboardingFlow(),
            cleveronOnboardingFlow(),
            bigBoxOnboardingFlow()
        )
            .distinctUntilChanged()
            .onEach { onboardingType ->
                if (onboardingType == OnboardingType.Profile) {
                    // Profile is recorded as shown when it is emitted, not when the user finishes
                    // it. A later evaluation will therefore not pick Profile again unless
                    // forceProfileOnboarding is set.
                    commonPreferences.hasShownProfileOnboarding = true
                }
            }
    }

    /**
     * Only the first true branch runs, so checks further down, and the preference writes inside
     * shouldShowProfileOnboarding, are skipped whenever an earlier branch wins. For example, a
     * user who needs the country picker never reaches the profile check.
     */
    private suspend fun onboardingType(): OnboardingType? {
        return when {
            // Not able to determine country, show the country picker
            notAbleToDetermineCountry() -> OnboardingType.CountryPicker

            shouldShowProfileOnboarding() -> OnboardingType.Profile
            shouldShowTelriTraSplash() -> OnboardingType.TelriTraSplash
            shouldShowTelbeZaSplash() -> OnboardingType.TelbeZaSplash
            shouldShowSysaLorTelriTraHasBeenLeveledUp() -> OnboardingType.SysaLorTelriTraHasBeenLeveledUp
            shouldShowSysaLorTelriTraAvailableToLevelUp() -> OnboardingType.SysaLorTelriTraAvailableToLevelUp

            else -> null
        }
    }

    /**
     * Returns true only when all three conditions hold; a seen picker, a stored country name or a
     * possible qualified guess is each enough on its own to skip the picker.
     */
    private fun notAbleToDetermineCountry(): Boolean {
        return with(commonPreferences) {
            !hasSeenCountryPicker
                    && persistedCountryName == null
                    && !canMakeQualifiedCountryGuess
        }
    }

    private suspend fun shouldShowProfileOnboarding(): Boolean {
        return when {
            // A forced request is consumed by clearing the flag before returning true, so the next
            // evaluation falls back to the normal rules below.
            preferencesRepository.currentPreferences().forceProfileOnboarding -> {
                preferencesRepository.update { it.copy(forceProfileOnboarding = false) }
                true
            }

            // A logged-in user never gets Profile unless it is forced. The flag is also stored as
            // shown, so the else branch keeps returning false even after the user logs out.
            encryptedPreferencesRepository.isLoggedIn() -> {
                commonPreferences.hasShownProfileOnboarding = true
                false
            }

            else -> commonPreferences.hasShownProfileOnboarding.not()
        }
    }

    /**
     * Returns true only for a logged-in user in Denmark, with both toggles on, the splash not yet
     * recorded and the user not levelled up. This method only reads and does not record the splash
     * as shown.
     */
    private suspend fun shouldShowTelriTraSplash(): Boolean {
        if (featureToggleRepository.isDKSysaLorEnabled().not()) return false
        if (featureToggleRepository.showTelriTraSplash().not()) return false
        if (preferencesRepository.currentPreferences().hasShownTelriTraSplash) return false
        if (encryptedPreferencesRepository.isLevelledUp()) return false
        return encryptedPreferencesRepository.isLoggedIn() && commonPreferences.country == ZendeNoCountry.Denmark
    }

    /**
     * This mirrors shouldShowTelriTraSplash, but it uses the Swedish toggle and country.
     */
    private suspend fun shouldShowTelbeZaSplash(): Boolean {
        if (featureToggleRepository.levelUpSeEnabled().not()) return false
        if (featureToggleRepository.showTelbeZaSplash().not()) return false
        if (preferencesRepository.currentPreferences().hasShownTelbeZaSplash) return false
        if (encryptedPreferencesRepository.isLevelledUp()) return false
        return encryptedPreferencesRepository.isLoggedIn() && commonPreferences.country == ZendeNoCountry.Sweden
    }

    /**
     * Needs the toggle, the onboarding not yet recorded, Denmark, and a verified count that passes
     * isValidParcelCount. Unlike the splash checks, it does not require login or look at
     * isLevelledUp.
     */
    private suspend fun shouldShowSysaLorTelriTraHasBeenLeveledUp(): Boolean {
        if (featureToggleRepository.isDKSysaLorEnabled().not()) return false
        if (preferencesRepository.currentPreferences().hasShownLeveledUpOnboarding) return false
        return onboardingWatcherRepository.getVerifiedTelriTraSysaLorParcelCount()
            .isValidParcelCount()
                && commonPreferences.country == ZendeNoCountry.Denmark
    }

    /**
     * Same shape as the check above, but it uses the unverified count. Because onboardingType
     * tests HasBeenLeveledUp first, a user who qualifies for both gets that one.
     */
    private suspend fun shouldShowSysaLorTelriTraAvailableToLevelUp(): Boolean {
        if (featureToggleRepository.isDKSysaLorEnabled().not()) return false
        if (preferencesRepository.currentPreferences().hasShownAvailableToLevelUpOnboarding) return false
        return onboardingWatcherRepository.getUnverifiedTelriTraSysaLorParcelCount()
            .isValidParcelCount()
                && commonPreferences.country == ZendeNoCountry.Denmark
    }

    /**
     * If all three SydaTix types are already shown when the flow is built, no repository flow is
     * subscribed at all. Otherwise the filter at the end re-reads which types are still unshown on
     * every emission.
     */
    private fun sydaTixOnboardingFlow(): Flow<OnboardingType> =
        if (
            commonPreferences.hasShownNaerboksOnboarding
            && commonPreferences.hasShownMyBoxOnboarding
            && commonPreferences.hasShownLahiboksiOnboarding
        ) {
            emptyFlow()
        } else {
            // Each emission of item ids is reduced to at most one SydaTix onboarding. Emissions
            // with no item that matches an unshown area are dropped.
            onboardingWatcherRepository.activeIncomingItemsFlow()
                .mapNotNull { itemIds ->
                    itemIds.distinct()
                        .mapNotNull { itemId ->
                            val deliveryPoint = onboardingWatcherRepository.getItemDeliveryPoint(itemId)
                                ?: return@mapNotNull null
                            // The list mapNotNull is eager, so a full candidate, including every
                            // repository lookup, is built for each distinct item that has a
                            // delivery point before firstOrNull chooses one.
                            val shipmentId = onboardingWatcherRepository.getShipmentId(itemId)

                            // figure out if phone or e-mail was used to deposit
                            val registrationHint = when {
                                // Phone takes precedence here. Unlike Cleveron and BigBox, SydaTix
                                // never produces NumberOrEmail.
                                onboardingWatcherRepository.consigneePhoneNumberExists(shipmentId) -> BoxTutorialRegisterType.PhoneNumber
                                onboardingWatcherRepository.consigneeEmailExists(shipmentId) -> BoxTutorialRegisterType.Email
                                else -> null
                            }

                            // Any service point id other than the two listed maps to MyBox.
                            // senderName falls back to the shipment id string.
                            // requiresRegistration is true only for a logged-in user whose item
                            // has no SydaTix credentials and no access key status.
                            OnboardingType.SydaTix(
                                // get correct onboarding type based on service point
                                tutorialType = when (deliveryPoint.servicePointId) {
                                    "a700h-se" -> SydaTixTutorialType.Naerboks
                                    "a700n-se" -> SydaTixTutorialType.Lahiboksi
                                    else -> SydaTixTutorialType.MyBox
                                },
                                senderName = onboardingWatcherRepository.getSenderName(shipmentId)
                                    ?: shipmentId.id,
                                shipmentId = shipmentId,
                                requiresRegistration = onboardingWatcherRepository.hasSydaTixCredentials(itemId).not()
                                    && onboardingWatcherRepository.getSydaTixAccessKeyStatus(itemId) == null
                                    && encryptedPreferencesRepository.isLoggedIn(),
                                registerType = registrationHint,
                                isOwnedByUser = onboardingWatcherRepository.isOwnedByUser(itemId),
                            )
                        }
                        .firstOrNull { sydaTixOnboardingType ->
                            when (sydaTixOnboardingType.tutorialType) {
                                // The first candidate in list order whose type is still unshown
                                // wins. For example, items mapping to [MyBox (shown), Naerboks
                                // (unshown)] yield the Naerboks onboarding, and the emission is
                                // dropped if no candidate qualifies.
                                SydaTixTutorialType.Lahiboksi -> !commonPreferences.hasShownLahiboksiOnboarding
                                SydaTixTutorialType.MyBox -> !commonPreferences.hasShownMyBoxOnboarding
                                SydaTixTutorialType.Naerboks -> !commonPreferences.hasShownNaerboksOnboarding
                            }
                        }
                }
        }

    /**
     * Same gating idea as SydaTix, using the Danish and Swedish Cleveron flags.
     */
    private suspend fun cleveronOnboardingFlow(): Flow<OnboardingType> =
        if (
            commonPreferences.hasShownCleveronDkOnboarding
            && commonPreferences.hasShownCleveronSeOnboarding
        ) {
            // This gate is read once when the flow is built. The per-country shown flags are
            // checked again for each item inside cleveronOnboardingType.
            emptyFlow()
        } else {
            // Items are tried in order and the first non-null Cleveron result is used; later items
            // in that emission are not examined.
            onboardingWatcherRepository.activeIncomingItemsFlow()
                .mapNotNull { itemIds ->
                    itemIds.distinct().firstNotNullOfOrNull { itemId -> itemId.cleveronOnboardingType() }
                }
        }

    private suspend fun bigBoxOnboardingFlow(): Flow<OnboardingType> =
        when {
            // Both gates are read only when the flow is built. bigBoxOnboardingType has no shown
            // check of its own, so this stream keeps offering BigBox for qualifying items until
            // the flow is built again.
            featureToggleRepository.bigBoxEnabled()
                .not() -> emptyFlow()

            commonPreferences.hasShownBigBoxOnboarding -> emptyFlow()

            else -> onboardingWatcherRepository.activeIncomingItemsFlow()
                .mapNotNull { itemIds ->
                    itemIds.distinct().firstNotNullOfOrNull { itemId -> itemId.bigBoxOnboardingType() }
                }
        }

    /**
     * Returns null when the item has no delivery point, when the shipment's delivery country code
     * is not exactly "DK" or "SE", or when that country's onboarding was already shown.
     */
    private suspend fun ItemId.cleveronOnboardingType(): OnboardingType.Cleveron? {
        val servicePoint = onboardingWatcherRepository.getItemDeliveryPoint(this) ?: return null

        val shipmentId = onboardingWatcherRepository.getShipmentId(this)

        val cleveronOnboardingType =
            when (onboardingWatcherRepository.getDeliveryCountryCode(shipmentId)) {
                "DK" -> CleveronOnboardingType.Dk
                "SE" -> CleveronOnboardingType.Se
                else -> return null
            }

        // Uses the same registration rule as SydaTix: the user must be logged in, and the item
        // must have no credentials and no access key status.
        val requiresRegistration = onboardingWatcherRepository.hasSydaTixCredentials(this).not()
            && onboardingWatcherRepository.getSydaTixAccessKeyStatus(this) == null
            && encryptedPreferencesRepository.isLoggedIn()

        // figure out if phone or e-mail was used to deposit
        val phoneNumberExists = onboardingWatcherRepository.consigneePhoneNumberExists(shipmentId)
        val emailExists = onboardingWatcherRepository.consigneeEmailExists(shipmentId)

        // exclude types that we have seen onboarding for already
        if (cleveronOnboardingType == CleveronOnboardingType.Se && commonPreferences.hasShownCleveronSeOnboarding
            || cleveronOnboardingType == CleveronOnboardingType.Dk && commonPreferences.hasShownCleveronDkOnboarding
        ) return null

        // Falls back to the shipment id string when no sender name is known.
        val consigneeName = onboardingWatcherRepository.getSenderName(shipmentId) ?: shipmentId.id

        val registrationHint =
            when {
                // Unlike SydaTix, having both contact types yields NumberOrEmail. Phone only gives
                // PhoneNumber, email only gives Email, and neither gives null.
                phoneNumberExists && emailExists -> BoxTutorialRegisterType.NumberOrEmail
                phoneNumberExists -> BoxTutorialRegisterType.PhoneNumber
                emailExists -> BoxTutorialRegisterType.Email
                else -> null
            }

        // When the delivery point has no name, the localized R.string.zendeno text is used as the
        // service point name.
        return OnboardingType.Cleveron(
            onboardingType = cleveronOnboardingType,
            senderName = consigneeName,
            shipmentId = shipmentId,
            servicePointName = servicePoint.name ?: context.getString(R.string.zendeno),
            requiresRegistration = requiresRegistration,
            registerType = registrationHint
        )
    }

    private suspend fun ItemId.bigBoxOnboardingType(): OnboardingType.BigBox? {
        // The Denmark exclusion compares the delivery point's address country code, not the
        // shipment's delivery country code that the Cleveron check uses.
        val deliveryPoint = onboardingWatcherRepository.getItemDeliveryPoint(this) ?: return null

        // BigBox is not available in Denmark
        if (deliveryPoint.address.countryCode == ZendeNoCountry.Denmark.countryCode) return null

        val shipmentId = onboardingWatcherRepository.getShipmentId(this)
        // Same registration rule as Cleveron and SydaTix.
        val requiresRegistration = onboardingWatcherRepository.hasSydaTixCredentials(this).not()
            && onboardingWatcherRepository.getSydaTixAccessKeyStatus(this) == null
            && encryptedPreferencesRepository.isLoggedIn()
        val phoneNumberExists = onboardingWatcherRepository.consigneePhoneNumberExists(shipmentId)
        val emailExists = onboardingWatcherRepository.consigneeEmailExists(shipmentId)
        val consigneeName = onboardingWatcherRepository.getSenderName(shipmentId)
            ?: shipmentId.id
        // The returned flow is not used here
        onboardingWatcherRepository.activeIncomingItemsFlow()
        // Same precedence as Cleveron: both contact types give NumberOrEmail, otherwise whichever
        // single one exists, otherwise null.
        val registrationHint = when {
            phoneNumberExists && emailExists -> BoxTutorialRegisterType.NumberOrEmail
            phoneNumberExists -> BoxTutorialRegisterType.PhoneNumber
            emailExists -> BoxTutorialRegisterType.Email
            else -> null
        }
        // isDoorCode is true only when a BigBox access key status exists and its code is non-null;
        // when there is no status, it is false.
        return OnboardingType.BigBox(
            senderName = consigneeName,
            shipmentId = shipmentId,
            servicePointName = deliveryPoint.name ?: context.getString(R.string.zendeno),
            requiresRegistration = requiresRegistration,
            registerType = registrationHint,
            isDoorCode = onboardingWatcherRepository.getBigBoxAccessKeyStatus(this)?.code != null
        )
    }
}
