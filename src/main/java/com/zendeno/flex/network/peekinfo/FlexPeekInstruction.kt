/*
 * Models the instruction variants shown in a peek as a sealed hierarchy, so a `when` over
 * FlexPeekInstruction must cover all four cases. The recipient variant reuses the timeslot and
 * option types nested in DeliveryInstruction rather than defining its own.
 */
package com.zendeno.flex.network.peekinfo

import com.zendeno.common.utils.LocationType
import com.zendeno.flex.network.DeliveryInstruction

sealed class FlexPeekInstruction {
    data class DeliveryToRecipient(
        val timeSlot: DeliveryInstruction.DeliveryToRecipient.FlexTimeSlot,
        val options: DeliveryInstruction.DeliveryToRecipient.DeliveryOptions,
        val optionsRules: DeliveryInstruction.DeliveryToRecipient.DeliveryOptionsRules,
        val hasSelectionLink: Boolean,
        val hasOptionsLink: Boolean,
        val texts: List<String>,
        val modeOfDelivery: String,
    ) : FlexPeekInstruction()

    data class DeliveryToServicePoint(
        val countryCode: String,
        val locationId: String,
        val locationType: LocationType,
    ) : FlexPeekInstruction()

    /**
     * Has the same three fields as DeliveryToServicePoint, so only the type tells the two cases
     * apart.
     */
    data class PickupAtLocation(
        val countryCode: String,
        val locationId: String,
        val locationType: LocationType,
    ) : FlexPeekInstruction()

    data class UnsupportedInstruction(
        val localizedNames: Map<String, String>,
        val modeOfDelivery: String,
    ) : FlexPeekInstruction()
}
