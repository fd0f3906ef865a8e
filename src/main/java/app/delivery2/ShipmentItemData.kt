/*
 * Holds an item's manual-delivery and feedback flags plus the optional time it was marked
 * delivered. Adapters map the item ID and that timestamp to strings.
 */
package app.delivery2

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant as Timestamp

data class ShipmentItemData (
    val itemId: ItemId,
    val manuallyMarkedAsDelivered: Boolean,
    val hasSubmittedFeedback: Boolean,
    val markedAsDeliveredTimestamp: Timestamp?
) {
    /**
     * trimMargin strips each line up to its leading '|' and drops the blank first and last lines,
     * so output starts with "ShipmentItemData ["; a null timestamp prints as "null".
     */
    override fun toString(): String = """
  |ShipmentItemData [
  |  itemId: $itemId
  |  manuallyMarkedAsDelivered: $manuallyMarkedAsDelivered
  |  hasSubmittedFeedback: $hasSubmittedFeedback
  |  markedAsDeliveredTimestamp: $markedAsDeliveredTimestamp
  |]
  """.trimMargin()

    class ShipmentItemDataAdapter(
        val itemIdAdapter: ColumnAdapter<ItemId, String>,
        val markedAsDeliveredTimestampAdapter: ColumnAdapter<Timestamp, String>
    )
}
