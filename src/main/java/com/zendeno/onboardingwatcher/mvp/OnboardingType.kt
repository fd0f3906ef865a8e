/*
 * Sealed set of onboarding cases, so a `when` over it can be exhaustive. Three variants carry
 * shipment and registration data; the six objects carry none.
 */
package com.zendeno.onboardingwatcher.mvp

import com.zendeno.data.ShipmentId
import com.zendeno.tutorial.cleveron.CleveronOnboardingType
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterType
import com.zendeno.tutorial.sydatix.SydaTixTutorialType

sealed class OnboardingType {
    /**
     * Only this variant allows a null sender name, and only this one records whether the user owns
     * the shipment.
     */
    data class SydaTix(
        val senderName: String?,
        val shipmentId: ShipmentId,
        val requiresRegistration: Boolean,
        val tutorialType: SydaTixTutorialType,
        val registerType: BoxTutorialRegisterType?,
        val isOwnedByUser: Boolean,
    ) : OnboardingType()

    /**
     * Unlike SydaTix, the sender and service point names here are non-null.
     */
    data class Cleveron(
        val onboardingType: CleveronOnboardingType,
        val senderName: String,
        val shipmentId: ShipmentId,
        val servicePointName: String,
        val requiresRegistration: Boolean,
        val registerType: BoxTutorialRegisterType?,
    ) : OnboardingType()

    /**
     * Same fields as Cleveron except its onboardingType, plus isDoorCode.
     */
    data class BigBox(
        val senderName: String,
        val shipmentId: ShipmentId,
        val servicePointName: String,
        val requiresRegistration: Boolean,
        val registerType: BoxTutorialRegisterType?,
        val isDoorCode: Boolean,
    ) : OnboardingType()

    object Profile : OnboardingType()
    object CountryPicker : OnboardingType()
    object TelriTraSplash : OnboardingType()
    object TelbeZaSplash : OnboardingType()
    object SysaLorTelriTraAvailableToLevelUp : OnboardingType()
    object SysaLorTelriTraHasBeenLeveledUp : OnboardingType()
}
