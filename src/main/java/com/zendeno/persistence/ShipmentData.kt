/*
 * Holds one stored shipment row as an immutable value. Its Adapter groups the column converters
 * for fields not stored in their Kotlin form, and toString renders the row as multi-line text for
 * logging.
 */
package com.zendeno.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

data class ShipmentData (
    val shipmentId: ShipmentId,
    val searchString: String,
    val customName: String?,
    val customSenderName: String?,
    val customRecipientName: String?,
    val dateAdded: Instant,
    val dateArchived: Instant?,
    val isArchived: Boolean,
    val hasBeenAutoArchived: Boolean,
    val direction: TrackingDirection
) {
     /**
      * The id is stored as String and the dates and direction as Long; the boolean columns need no
      * adapter here.
      */
     class Adapter(
        val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>,
        val dateAddedAdapter: ColumnAdapter<Instant, Long>,
        val dateArchivedAdapter: ColumnAdapter<Instant, Long>,
        val directionAdapter: ColumnAdapter<TrackingDirection, Long>
    )

    override fun toString(): String {
        /**
         * trimMargin strips each line up to its bar and drops the blank first and last lines.
         */
        return """
  |ShipmentData [
  |  shipmentId: $shipmentId
  |  searchString: $searchString
  |  customName: $customName
  |  customSenderName: $customSenderName
  |  customRecipientName: $customRecipientName
  |  dateAdded: $dateAdded
  |  dateArchived: $dateArchived
  |  isArchived: $isArchived
  |  hasBeenAutoArchived: $hasBeenAutoArchived
  |  direction: $direction
  |]
  """.trimMargin()
    }
}
