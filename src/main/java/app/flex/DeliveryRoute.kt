/*
 * Chooses the first flex screen for a shipment from its delivery instructions and latest
 * selection, and reports the flex start to analytics. An empty instruction list with a recipient
 * delivery already selected leads to same-day delivery or to confirmation. Otherwise the count and
 * the type of the instructions decide the route.
 */
package app.flex

import app.tracking2.FlexAnalytics
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.FlexObject

/**
 * Because of this set, hasUnavailableService is false only when the allowed proof-of-delivery
 * values are exactly {false}. A null set or {true, false} counts as unavailable.
 */
private val noUnavailableServices = setOf(false)

internal fun FlexObject.deliveryRouteFor(): FlexRoute {
    return determineRoute(this)
}

internal fun FlexObject.logRouteEvent(trackingNumber: String) {
    logInstruction(this, trackingNumber)
}

private fun determineRoute(flexObject: FlexObject): FlexRoute {
    // Checked top to bottom. Two or more instructions that are all recipient deliveries go to time
    // slot selection, and exactly one goes to confirmation. Any other list is routed by the type
    // of its first instruction, and an empty list with no recipient selection ends at
    // DeliveryInstructions.
    return when {
        // Example: proofOfDeliveryRequired true with values {false} gives SameDayDelivery, while
        // the same option with values {true, false} gives DeliveryToRecipientConfirmation.
        getSingleInstructionDeliveryToRecipientNotAppliedYet(flexObject) != null -> {

            val isEligibleForAutoSelect =
                getSingleInstructionDeliveryToRecipientNotAppliedYet(flexObject)?.options?.proofOfDeliveryRequired == true
            val hasUnavailableService =
                getSingleInstructionDeliveryToRecipientNotAppliedYet(flexObject)?.optionsRules?.proofOfDeliveryRequiredValues != noUnavailableServices
            if (isEligibleForAutoSelect && !hasUnavailableService) {
                FlexRoute.SameDayDelivery
            } else {
                FlexRoute.DeliveryToRecipientConfirmation
            }
        }

        (flexObject.deliveryInstructions.size > 1) && flexObject.deliveryInstructions.all { it is DeliveryInstruction.DeliveryToRecipient } -> FlexRoute.DeliveryToRecipientTimeSlotSelection
        (flexObject.deliveryInstructions.size == 1) && flexObject.deliveryInstructions.all { it is DeliveryInstruction.DeliveryToRecipient } -> FlexRoute.DeliveryToRecipientConfirmation
        else -> when (flexObject.deliveryInstructions.firstOrNull()) {
            is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint -> FlexRoute.ChooseServicePoint
            is DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint -> FlexRoute.MapConfirmation
            is DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint -> FlexRoute.MapConfirmation
            else -> FlexRoute.DeliveryInstructions
        }
    }
}

private fun logInstruction(it: FlexObject, trackingNumber: String) {
    FlexAnalytics.trackFlexStart(
        isInitial = it.latestSelection == null,
        shipmentId = trackingNumber,
        from = it.latestSelection?.modeOfDelivery
    )
}

private fun getSingleInstructionDeliveryToRecipientNotAppliedYet(it: FlexObject): DeliveryInstruction.DeliveryToRecipient? {
    return if (it.deliveryInstructions.isEmpty()) {
        (it.latestSelection as? DeliveryInstruction.DeliveryToRecipient)
    } else {
        null
    }
}
