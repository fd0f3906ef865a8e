/*
 * Turns each list of item ids from upstream into a SydaTix onboarding description for a downstream
 * collector. Items are filtered against their delivery point, the shown flags in onboarding
 * preferences and, for Lahiboksi, a feature toggle. One item is then picked, and its delivery
 * point, credentials, access key status, login state and consignee contact data fill the emitted
 * value. All state is read through the model's repositories and preferences, and nothing is kept
 * between emissions.
 */
package com.zendeno.onboardingwatcher.mvp

import com.zendeno.data.ItemId
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterType
import com.zendeno.tutorial.sydatix.SydaTixTutorialType

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream list of item ids to at most one SydaTix onboarding, emitted downstream; an
 * empty or fully filtered list emits nothing.
 */
class SydaTixOnboardingFlowMapCollector(
    private val collector: FlowCollector<OnboardingType.SydaTix>,
    private val model: OnboardingWatcherModelImpl,
) : FlowCollector<List<ItemId>> {

    override suspend fun emit(value: List<ItemId>) {

        // Keep only items whose delivery type onboarding has not been shown yet.
        val itemsForNotRepeatedOnboarding = value.filter {
            // A null delivery point makes all three checks below false, so that item is dropped.
            val deliveryPoint = model.onboardingWatcherRepository.getItemDeliveryPoint(it)

            val isNaerboks =
                deliveryPoint?.isNaerboks() == true && !model.onboardingPreferences.hasShownNaerboksOnboarding
            val isMyBox =
                deliveryPoint?.isMyBox() == true && !model.onboardingPreferences.hasShownMyBoxOnboarding
            // Only Lahiboksi also needs its feature toggle; MyBox and Naerboks items pass on the
            // shown flag alone.
            val isLahiboksi =
                deliveryPoint?.isLahiboksi() == true && model.featureToggleRepository.lahiboksiEnabled() && !model.onboardingPreferences.hasShownLahiboksiOnboarding
            isNaerboks || isMyBox || isLahiboksi
        }

        // Prefer an item without SydaTix credentials, else take the first one.
        val uniqueEligibleItem = itemsForNotRepeatedOnboarding
            .find { !model.onboardingWatcherRepository.hasSydaTixCredentials(it) }
            ?: itemsForNotRepeatedOnboarding.firstOrNull()
            ?: return

        // The shipment id of the chosen item is the key for the phone, email and sender name
        // lookups below.
        val shipmentId = model.onboardingWatcherRepository.getShipmentId(uniqueEligibleItem)
        val deliveryPoint = model.onboardingWatcherRepository.getItemDeliveryPoint(uniqueEligibleItem)

        // If a point reports more than one type, MyBox wins over Naerboks, and Naerboks wins over
        // Lahiboksi. A null point falls back to Naerboks.
        val onboardingType = when {
            deliveryPoint?.isMyBox() == true -> SydaTixTutorialType.MyBox
            deliveryPoint?.isNaerboks() == true -> SydaTixTutorialType.Naerboks
            deliveryPoint?.isLahiboksi() == true -> SydaTixTutorialType.Lahiboksi
            else -> SydaTixTutorialType.Naerboks
        }

        // Don't proceed if onboarding has been shown for this sydatix delivery type.
        if ((onboardingType == SydaTixTutorialType.MyBox && model.onboardingPreferences.hasShownMyBoxOnboarding) ||
            (onboardingType == SydaTixTutorialType.Naerboks && model.onboardingPreferences.hasShownNaerboksOnboarding) ||
            (onboardingType == SydaTixTutorialType.Lahiboksi && model.onboardingPreferences.hasShownLahiboksiOnboarding)
        ) return

        val isAnonymous = if (model.onboardingWatcherRepository.hasSydaTixCredentials(uniqueEligibleItem)) {
            false
        } else {
            // no credentials: a known key status gives false, otherwise the login state decides
            if (model.onboardingWatcherRepository.getSydaTixAccessKeyStatus(uniqueEligibleItem) != null) {
                false
            } else {
                model.encryptedPreferencesRepository.isLoggedIn()
            }
        }

        val hasPhone = model.onboardingWatcherRepository.consigneePhoneNumberExists(shipmentId)
        val hasEmail = model.onboardingWatcherRepository.consigneeEmailExists(shipmentId)
        val senderName = model.onboardingWatcherRepository.getSenderName(shipmentId)
        // Example: a phone and an email give NumberOrEmail, and a phone alone gives PhoneNumber.
        // With neither, the register type is null.
        val registerType = when {
            hasPhone && hasEmail -> BoxTutorialRegisterType.NumberOrEmail
            hasPhone -> BoxTutorialRegisterType.PhoneNumber
            hasEmail -> BoxTutorialRegisterType.Email
            else -> null
        }

        // This is true exactly when the chosen item has a non-null access key status. It matches
        // the check that sets isAnonymous to false for items without credentials.
        val showingSydaTix = model.onboardingWatcherRepository.getSydaTixAccessKeyStatus(uniqueEligibleItem) != null
        collector.emit(
            OnboardingType.SydaTix(
                senderName = senderName,
                isAnonymous = isAnonymous,
                onboardingType = onboardingType,
                registerType = registerType,
                shipmentId = shipmentId,
                showingSydaTix = showingSydaTix
            )
        )
    }
}
