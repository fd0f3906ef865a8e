/*
 * Value holding an item's id, shipment id, added date, optional delivery time and event
 * timestamps, compared field by field. All fields are private, so outside code can only compare,
 * hash or print an instance.
 */
package app.delivery

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import org.threeten.bp.Instant as Timestamp

class AutoArchiveData(
    private val itemId: ItemId,
    private val shipmentId: ShipmentId,
    private val dateAdded: Timestamp,
    private val deliveryTimestamp: Timestamp?,
    private val eventTimestamps: List<Timestamp>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutoArchiveData) return false

        // Equality needs all five fields to match; eventTimestamps compares as lists, so the same
        // timestamps in another order make the objects unequal.
        if (itemId != other.itemId) return false
        if (shipmentId != other.shipmentId) return false
        if (dateAdded != other.dateAdded) return false
        if (deliveryTimestamp != other.deliveryTimestamp) return false
        if (eventTimestamps != other.eventTimestamps) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + shipmentId.hashCode()
        result = 31 * result + dateAdded.hashCode()
        // A null delivery time adds 0 to the hash, which matches the null-safe comparison in
        // equals.
        result = 31 * result + (deliveryTimestamp?.hashCode() ?: 0)
        result = 31 * result + eventTimestamps.hashCode()
        return result
    }

    override fun toString(): String = "AutoArchiveData(" +
            "itemId=$itemId, " +
            "shipmentId=$shipmentId, " +
            "dateAdded=$dateAdded, " +
            "deliveryTimestamp=$deliveryTimestamp, " +
            "eventTimestamps=$eventTimestamps" +
            ")"
}
