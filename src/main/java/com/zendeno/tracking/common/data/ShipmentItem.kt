/*
 * Holds one shipment item's tracking data and derives values from its event list: the newest
 * event, that event's time, a delivery point and status lookups. The derived properties are
 * computed once, when the object is constructed, from the events passed in.
 */
package com.zendeno.tracking.common.data

import com.zendeno.data.ItemId
import com.zendeno.data.ReturnCodeType
import org.threeten.bp.Instant

data class ShipmentItem(
    val itemId: ItemId,
    val events: List<ItemEvent>,
    val status: String,
    val returnDate: Instant?,
    val bookedDeliveryDateFrom: Instant?,
    val bookedDeliveryDateTo: Instant?,
    val estimatedTimeOfArrival: Instant?,
    val statusHeader: String?,
    val statusBody: String?,
    val acceptorName: String?,
    val dimensions: ItemDimensions?,
    val weight: ItemWeight?,
    val liveTrackId: String?,
    val finnishShelfId: String?,
    val isPlacedInRetailJalleVan: Boolean,
    val isStoppedInCustoms: Boolean,
    val deliveryImageAvailable: Boolean,
    val outgoingQrCode: String?,
    val returnCodeType: ReturnCodeType,
    val cuReference: String?,
    val deviationImageAvailable: Boolean,
    val swanEco: Boolean,
    val fossilBO: Boolean
) {

    /**
     * The !! makes construction throw if any event lacks an eventTime. The result is null when the
     * event list is empty.
     */
    val lastEvent = events.maxByOrNull { it.eventTime!! }

    /**
     * Falls back to 0 when there are no events.
     */
    val lastEventTime: Long = lastEvent?.eventTime?.toEpochMilli() ?: 0

    // Location of the newest run of delivered/available events, if that run ends in an "available for delivery" event
    val deliveryEventLocation: DeliveryPoint? = events
        .sortedByDescending { it.eventTime }
        .takeWhile { event -> event.isDeliveredOrOther || event.isAvailableForDelivery }
        .lastOrNull()
        ?.takeIf { it.isAvailableForDelivery }
        ?.let {
            val locationId = it.locationId
            val locationCountryCode = it.locationCountryCode
            // A delivery point is built only when both the location id and the country code are
            // present.
            if (locationId != null && locationCountryCode != null) {
                DeliveryPoint(locationId, locationCountryCode)
            } else {
                null
            }
        }

    fun getEventTimeForStatus(status: String): Long {
        // Picks the last match in list order, not in time order, and returns 0 when no event
        // matches or its time is null.
        return events
            .lastOrNull { it.status == status }
            ?.eventTime
            ?.toEpochMilli()
            ?: 0
    }

    /**
     * An item whose own status is not "OTHER" keeps it; otherwise the newest event whose status is not
     * "OTHER" wins, falling back to defaultStatus.
     */
    fun getLastValidStatus(defaultStatus: String): String {
        if (status != "OTHER") {
            return status
        }

        // Events with a null eventTime sort last here; for example, OTHER at t3 and DELIVERED at
        // t2 yields DELIVERED.
        return events
            .asSequence()
            .sortedByDescending { it.eventTime }
            .firstOrNull { it.status != "OTHER" }
            ?.status
            ?: defaultStatus
    }
}
