/*
 * Holds the immutable state of the delivery instructions screen: a shipment name plus a list of
 * delivery options, empty by default. Each option is one case of a sealed hierarchy that shares a
 * nullable price and an optional map location. Only recipient delivery adds a time slot and a set
 * of boolean flags.
 */
package app.flex.deliveryinstructions

import org.threeten.bp.OffsetDateTime
import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.data.Price

internal data class FlexDeliveryInstructionsViewState(
    val shipmentName: String,
    val instructions: List<DeliveryOption2> = emptyList()
) {
    /**
     * Because this class is sealed, a `when` over options is exhaustive, so adding a case forces
     * every such `when` to handle it.
     */
    sealed class DeliveryOption2 {
        abstract val price: Price?
        abstract val map: Map?

        data class DeliveryToServicePoint(
            override val price: Price?,
            override val map: Map?,
            val servicePointName: String?,
            val locationId: String?
        ) : DeliveryOption2()

        /**
         * Unlike the plain service point case, this one carries no name or location id, only price
         * and map.
         */
        data class DeliveryToOptionalServicePoint(
            override val price: Price?,
            override val map: Map?,
        ) : DeliveryOption2()

        data class PickupAtLocation(
            override val price: Price?,
            override val map: Map?,
            val servicePointName: String?,
            val locationId: String?
        ) : DeliveryOption2()

        data class GroupedDeliveryToLocations(
            override val price: Price?,
            override val map: Map?,
        ) : DeliveryOption2()

        /**
         * All flags are required constructor arguments, and the time slot is not nullable here.
         */
        data class DeliveryToRecipient(
            override val price: Price?,
            override val map: Map?,
            val selectionRequired: Boolean,
            val showTimeSelector: Boolean,
            val canModifyTime: Boolean,
            val canModifyMessageToDriver: Boolean,
            val isDenmark: Boolean,
            val isAttended: Boolean,
            val timeSlot: TimeSlot,
        ) : DeliveryOption2()
    }

    /**
     * Inside this class, the name `Map` refers to this single-`LatLng` wrapper, not to
     * `kotlin.collections.Map`.
     */
    data class Map(
        val location: LatLng
    )

    /**
     * Nothing here checks that `from` comes before `to`.
     */
    data class TimeSlot(
        val from: OffsetDateTime,
        val to: OffsetDateTime,
    )
}
