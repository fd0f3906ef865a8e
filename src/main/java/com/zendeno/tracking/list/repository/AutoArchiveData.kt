/*
 * Groups an item's and shipment's ids with its added time, an optional delivery time and its event
 * times.
 */
package com.zendeno.tracking.list.repository

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import org.threeten.bp.Instant

data class AutoArchiveData(
    val itemId: ItemId,
    val shipmentId: ShipmentId,
    val dateAdded: Instant,
    val deliveryTimestamp: Instant?,
    val eventTimestamps: List<Instant>
)
