/*
 * Represents one tracking event row for an item within a shipment: a row id, item and shipment
 * ids, event time and code, an optional status and description, and optional location fields. Only
 * eventCode, eventTime and status have getters; the other fields feed equals, hashCode and
 * toString alone. Equality and hashing cover all twelve fields in the same order. Two events with
 * the same code and time but different row ids are therefore distinct.
 */
package app.delivery2

import org.threeten.bp.Instant
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.ColumnAdapter

class ItemEvent(
	private val id: Long,
	private val itemId: ItemId,
	private val shipmentId: ShipmentId,
	private val eventTime: Instant,
	private val eventCode: String,
	private val status: String?,
	private val eventDescription: String?,
	private val locationName: String?,
	private val locationId: String?,
	private val locationCity: String?,
	private val locationCountryCode: String?,
	private val locationType: String?,
) {
	fun getEventCode(): String {
		return eventCode
	}

	fun getEventTime(): Instant {
		return eventTime
	}

	fun getStatus(): String? {
		return status
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is ItemEvent) {
			return false
		}
		if (id != other.id) {
			return false
		}
		if (itemId != other.itemId) {
			return false
		}
		if (shipmentId != other.shipmentId) {
			return false
		}
		if (eventTime != other.eventTime) {
			return false
		}
		if (eventCode != other.eventCode) {
			return false
		}
		if (status != other.status) {
			return false
		}
		if (eventDescription != other.eventDescription) {
			return false
		}
		if (locationName != other.locationName) {
			return false
		}
		if (locationId != other.locationId) {
			return false
		}
		if (locationCity != other.locationCity) {
			return false
		}
		if (locationCountryCode != other.locationCountryCode) {
			return false
		}
		return locationType == other.locationType
	}

	/**
	 * Starting from id, each step multiplies by 31 and adds the next field's hash, wrapping
	 * silently on Int overflow. A null nullable field adds 0.
	 */
	override fun hashCode(): Int {
		var i: Int = id.hashCode()
		i = i * 31 + itemId.hashCode()
		i = i * 31 + shipmentId.hashCode()
		i = i * 31 + eventTime.hashCode()
		i = i * 31 + eventCode.hashCode()
		i = i * 31 + (status?.hashCode() ?: 0)
		i = i * 31 + (eventDescription?.hashCode() ?: 0)
		i = i * 31 + (locationName?.hashCode() ?: 0)
		i = i * 31 + (locationId?.hashCode() ?: 0)
		i = i * 31 + (locationCity?.hashCode() ?: 0)
		i = i * 31 + (locationCountryCode?.hashCode() ?: 0)
		return i * 31 + (locationType?.hashCode() ?: 0)
	}

	override fun toString(): String {
		return """
		|ItemEvent [
		|  _id: $id
		|  itemId: $itemId
		|  shipmentId: $shipmentId
		|  eventTime: $eventTime
		|  eventCode: $eventCode
		|  status: $status
		|  eventDescription: $eventDescription
		|  locationName: $locationName
		|  locationId: $locationId
		|  locationCity: $locationCity
		|  locationCountryCode: $locationCountryCode
		|  locationType: $locationType
		|]
		""".trimMargin()
	}

	/**
	 * Only the three columns whose Kotlin types are ItemId, ShipmentId and Instant get an adapter
	 * slot; the Long and String columns have none.
	 */
	class ItemEventAdapters(
		val itemIdAdapter: ColumnAdapter<*, *>,
		val shipmentIdAdapter: ColumnAdapter<*, *>,
		val eventTimeAdapter: ColumnAdapter<*, *>,
	)
}
