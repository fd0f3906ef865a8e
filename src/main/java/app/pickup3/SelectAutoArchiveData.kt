/*
 * Holds an item and shipment identifier together with an optional event time and status, the date
 * added and a manual delivered mark with its optional timestamp. These form an immutable value
 * whose equals, hashCode and toString all cover the same properties in declaration order.
 */
package app.pickup3

import org.threeten.bp.Instant as Timestamp
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

class SelectAutoArchiveData(
    val itemId: ItemId,
    val shipmentId: ShipmentId,
    val eventTime: Timestamp?,
    val eventStatus: String?,
    val dateAdded: Timestamp,
    val manuallyMarkedAsDelivered: Boolean,
    val markedAsDeliveredTimestamp: Timestamp?
) {
    /**
     * Every property takes part. Nullable timestamps and the status match only when both are null
     * or both hold equal values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectAutoArchiveData) return false

        if (itemId != other.itemId) return false
        if (shipmentId != other.shipmentId) return false
        if (eventTime != other.eventTime) return false
        if (eventStatus != other.eventStatus) return false
        if (dateAdded != other.dateAdded) return false
        if (manuallyMarkedAsDelivered != other.manuallyMarkedAsDelivered) return false
        if (markedAsDeliveredTimestamp != other.markedAsDeliveredTimestamp) return false

        return true
    }

    /**
     * Uses the same 31-multiplier fold in equals' order, where null members add 0 and the Boolean
     * adds 1 or 0. Example: an itemId hashing to 2 and a shipmentId hashing to 3 give 31 * 2 + 3 =
     * 65 before the next step.
     */
    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + shipmentId.hashCode()
        result = 31 * result + (eventTime?.hashCode() ?: 0)
        result = 31 * result + (eventStatus?.hashCode() ?: 0)
        result = 31 * result + dateAdded.hashCode()
        result = 31 * result + (if (manuallyMarkedAsDelivered) 1 else 0)
        result = 31 * result + (markedAsDeliveredTimestamp?.hashCode() ?: 0)
        return result
    }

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
