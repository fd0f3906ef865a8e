/*
 * Chooses the first flex screen from the latest selection and the list of delivery instructions,
 * and reports the start of the flex flow to analytics.
 */
package com.zendeno.flex.ui

import com.zendeno.flex.analytics.FlexAnalytics
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.FlexObject

internal fun FlexObject.resolveInitialScreen(): FlexScreen {
    val latestSelection = latestSelection
    // A recipient selection with no instructions left goes to confirmation. It goes to
    // SameDayDelivery instead when proof of delivery is required but the rules allow only false,
    // for example proofOfDeliveryRequired = true with allowed values {false}.
    if (latestSelection is DeliveryInstruction.DeliveryToRecipient && deliveryInstructions.isEmpty()) {
        val recipient = latestSelection
        return if (recipient.options.proofOfDeliveryRequired == true && recipient.optionsRules.proofOfDeliveryRequiredValues == setOf(false)) {
            FlexScreen.SameDayDelivery
        } else {
            FlexScreen.DeliveryToRecipientConfirmation
        }
    }
    // all{} is true for an empty list, so the size checks keep an empty list out of both recipient
    // branches.
    return if (deliveryInstructions.all { it is DeliveryInstruction.DeliveryToRecipient } && deliveryInstructions.size > 1) {
        FlexScreen.DeliveryToRecipientTimeSlotSelection
    } else if (deliveryInstructions.all { it is DeliveryInstruction.DeliveryToRecipient } && deliveryInstructions.size == 1) {
        FlexScreen.DeliveryToRecipientConfirmation
    } else {
        // An empty list or a mixed list gives null here and falls through to DeliveryInstructions.
        when (deliveryInstructions.singleOrNull()) {
            is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint -> FlexScreen.ChooseServicePoint

            is DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint,
            is DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint -> FlexScreen.MapConfirmation

            else -> FlexScreen.DeliveryInstructions
        }
    }
}

internal fun FlexObject.logFlexStart(shipmentId: String) {
    // The first argument is true when no earlier selection exists.
    FlexAnalytics.logFlexStart(latestSelection == null, shipmentId, latestSelection?.modeOfDelivery)
}
