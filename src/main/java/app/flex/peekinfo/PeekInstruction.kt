/*
 * Holds the app-side delivery instruction variants that toPeekInstruction builds from network
 * nodes; being sealed, a when over these four cases can be exhaustive.
 */
package app.flex.peekinfo

import app.core.PickupLocationType
import com.zendeno.flex.network.DeliveryInstruction

sealed class PeekInstruction {
    data class DeliveryToRecipient(
        val timeSlot: DeliveryInstruction.DeliveryToRecipient.FlexTimeSlot,
        val options: DeliveryInstruction.DeliveryToRecipient.DeliveryOptions,
        val optionsRules: DeliveryInstruction.DeliveryToRecipient.DeliveryOptionsRules,
        val hasSelectionLink: Boolean,
        val hasOptionsLink: Boolean,
        val texts: List<String>,
        val modeOfDelivery: String,
    ) : PeekInstruction()

    /**
     * Both required and optional service point nodes map here; locationId is non-null, so optional
     * nodes lacking it never produce one.
     */
    data class DeliveryToServicePoint(
        val countryCode: String,
        val locationId: String,
        val locationType: PickupLocationType,
    ) : PeekInstruction()

    data class PickupAtLocation(
        val countryCode: String,
        val locationId: String,
        val locationType: PickupLocationType,
    ) : PeekInstruction()

    data class UnsupportedInstruction(
        val localizedNames: Map<String, String>,
        val modeOfDelivery: String,
    ) : PeekInstruction()
}
