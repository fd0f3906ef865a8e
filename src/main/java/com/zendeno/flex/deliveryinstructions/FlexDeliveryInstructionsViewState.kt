/*
 * Immutable state for a delivery instructions screen: a shipment name plus instruction options,
 * each a sealed subtype that shares a nullable price and map and adds its own fields.
 */
package com.zendeno.flex.deliveryinstructions

import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.data.Price
import org.threeten.bp.OffsetDateTime

/**
 * Instructions default to an empty list, so a state can be built from the name alone.
 */
data class FlexDeliveryInstructionsViewState(
    val shipmentName: String,
    val instructions: List<DeliveryInstruction> = emptyList()
) {

    data class Map(
        val location: LatLng
    )

    data class TimeSlot(
        val from: OffsetDateTime,
        val to: OffsetDateTime
    )

    /**
     * Because the class is sealed, a when over these subtypes can be exhaustive without an else
     * branch.
     */
    sealed class DeliveryInstruction {
        abstract val price: Price?
        abstract val map: Map?

        data class DeliveryToRecipient(
            override val price: Price?,
            override val map: Map?,
            val selectionRequired: Boolean,
            val showTimeSelector: Boolean,
            val canModifyTime: Boolean,
            val canModifyMessageToDriver: Boolean,
            val isDenmark: Boolean,
            val isAttended: Boolean,
            val timeSlot: TimeSlot
        ) : DeliveryInstruction()

        /**
         * Same fields as PickupAtLocation, but a distinct type, so the two compare unequal even
         * with equal values.
         */
        data class DeliveryToServicePoint(
            override val price: Price?,
            override val map: Map?,
            val servicePointName: String?,
            val locationId: String?
        ) : DeliveryInstruction()

        data class PickupAtLocation(
            override val price: Price?,
            override val map: Map?,
            val servicePointName: String?,
            val locationId: String?
        ) : DeliveryInstruction()

        /**
         * Carries only the shared price and map.
         */
        data class DeliveryToOptionalServicePoint(
            override val price: Price?,
            override val map: Map?
        ) : DeliveryInstruction()
    }
}
