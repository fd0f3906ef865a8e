/*
 * Groups an item and its shipment with nullable event time and status, the date added, and the
 * manual-delivered flag with its nullable timestamp.
 */
package com.zendeno.persistence.queries

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import org.threeten.bp.Instant

data class SelectAutoArchiveData(
    val itemId: ItemId,
    val shipmentId: ShipmentId,
    val eventTime: Instant?,
    val eventStatus: String?,
    val dateAdded: Instant,
    val manuallyMarkedAsDelivered: Boolean,
    val markedAsDeliveredTimestamp: Instant?
) {
    /**
     * trimMargin drops the blank first and last lines and each indent up to the bar; a null field
     * prints as the text null.
     */
    override fun toString(): String = """
  |SelectAutoArchiveData [
  |  itemId: $itemId
  |  shipmentId: $shipmentId
  |  eventTime: $eventTime
  |  eventStatus: $eventStatus
  |  dateAdded: $dateAdded
  |  manuallyMarkedAsDelivered: $manuallyMarkedAsDelivered
  |  markedAsDeliveredTimestamp: $markedAsDeliveredTimestamp
  |]
  """.trimMargin()
}
