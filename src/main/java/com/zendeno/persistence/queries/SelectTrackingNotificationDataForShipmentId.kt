/*
 * Holds the per-shipment values used for tracking notifications: direction, archive flag, the time
 * it was added as a threetenbp Instant, and an optional consignee country code, while
 * lastEventTime stays a nullable raw Long rather than an Instant.
 */
package com.zendeno.persistence.queries

import com.zendeno.TrackingDirection
import org.threeten.bp.Instant

data class SelectTrackingNotificationDataForShipmentId(
    val direction: TrackingDirection,
    val isArchived: Boolean,
    val dateAdded: Instant,
    val lastEventTime: Long?,
    val consigneeCountryCode: String?,
) {
  override fun toString(): String = """
  |SelectTrackingNotificationDataForShipmentId [
  |  direction: $direction
  |  isArchived: $isArchived
  |  dateAdded: $dateAdded
  |  lastEventTime: $lastEventTime
  |  consigneeCountryCode: $consigneeCountryCode
  |]
  """.trimMargin()
}
