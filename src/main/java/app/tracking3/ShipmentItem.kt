/*
 * Holds the tracking data of one shipment item and, once at construction, derives its latest
 * event, that event's time and a pickup location from the event list. Derived values live in the
 * class body, so data class equality and copy use only the constructor fields, and copy recomputes
 * them.
 */
package app.tracking3

import ab0.d_2
import app.delivery3.LabelType
import com.zendeno.data.ItemId

@Suppress("LongParameterList")
data class ShipmentItem(
    val itemId: ItemId,
    val events: List<ItemEvent>,
    val status: String,
    val returnDate: d_2?,
    val bookedDeliveryDateFrom: d_2?,
    val bookedDeliveryDateTo: d_2?,
    val estimatedTimeOfArrival: d_2?,
    val statusHeader: String?,
    val statusBody: String?,
    val acceptorName: String?,
    val dimensions: ItemDimensions?,
    val weight: Quantity?,
    val liveTrackId: String?,
    val finnishShelfId: String?,
    val isPlacedInRetailJalleVan: Boolean,
    val isStoppedInCustoms: Boolean,
    val deliveryImageAvailable: Boolean,
    val outgoingQrCode: String?,
    val returnCodeType: LabelType,
    val cuReference: String?,
    val deviationImageAvailable: Boolean,
    val swanEco: Boolean,
    val fossilBO: Boolean
) {

    /**
     * Set in init by a fold that keeps the event with the greatest eventTime. The strict < keeps
     * the earlier list entry on ties. With two or more events, every eventTime must be non-null,
     * or !! throws.
     */
    val latestEvent: ItemEvent?
    val latestEventTime: Long
    /**
     * Events newest first [Delivered, Available at A, InTransit] give the run [Delivered,
     * Available at A], whose last entry yields DeliveryPoint(A). If the newest event is neither
     * kind, the run is empty and the value is null.
     */
    val pickupLocation: DeliveryPoint?

    init {
        latestEvent = events.fold<ItemEvent, ItemEvent?>(null) { cornerCaseEvent, itemEvent ->
            if (cornerCaseEvent == null || cornerCaseEvent.eventTime!! < itemEvent.eventTime!!) itemEvent
            else cornerCaseEvent
        }
        // 0 when there are no events or the latest event has no time.
        latestEventTime = latestEvent?.eventTime?.V() ?: 0L

        val eventsByMostRecent = events.sortedByDescending { it.eventTime }

        // The oldest of the most recent delivered/available events, used only if it is available for delivery
        pickupLocation = eventsByMostRecent.takeWhile {
            (it.isDeliveredOrOther || it.isAvailableForDelivery)
        }
            .lastOrNull()
            ?.takeIf { it.isAvailableForDelivery }
            ?.takeIf { it.locationId != null && it.locationCountryCode != null }
            ?.let { DeliveryPoint(it.locationId!!, it.locationCountryCode!!) }
    }
}
