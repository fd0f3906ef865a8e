/*
 * Holds one query result row: a shipment, its latest event time as a raw nullable Long, and the
 * Instant it was added, with value equality over all three.
 */
package app.delivery2

import org.threeten.bp.Instant
import com.zendeno.data.ShipmentId

class SelectLatestEventTime(
	private val shipmentId: ShipmentId,
	private val latestEventTime: Long?,
	private val dateAdded: Instant,
) {
	fun getDateAdded(): Instant {
		return dateAdded
	}

	fun getLatestEventTime(): Long? {
		return latestEventTime
	}

	fun getShipmentId(): ShipmentId {
		return shipmentId
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is SelectLatestEventTime) {
			return false
		}
		if (shipmentId != other.shipmentId) {
			return false
		}
		if (latestEventTime != other.latestEventTime) {
			return false
		}
		return dateAdded == other.dateAdded
	}

	override fun hashCode(): Int {
		var i: Int = shipmentId.hashCode()
		// A null latestEventTime adds 0, so it hashes the same as 0L. equals still tells the two
		// apart.
		i = i * 31 + (latestEventTime?.hashCode() ?: 0)
		return i * 31 + dateAdded.hashCode()
	}

	override fun toString(): String {
		return """
		|SelectLatestEventTime [
		|  shipmentId: $shipmentId
		|  latestEventTime: $latestEventTime
		|  dateAdded: $dateAdded
		|]
		""".trimMargin()
	}
}
