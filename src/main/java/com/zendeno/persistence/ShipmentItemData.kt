/*
 * Models one stored row of per-item delivery state with an indented text form; its nested Adapter
 * holds the conversions that store ItemId as String and Instant as Long.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

public data class ShipmentItemData(
  public val itemId: ItemId,
  public val manuallyMarkedAsDelivered: Boolean,
  public val hasSubmittedFeedback: Boolean,
  public val markedAsDeliveredTimestamp: Instant?
) {
  /**
   * trimMargin removes each line's leading whitespace up to the | margin, so the fields print two
   * spaces in under the "ShipmentItemData [" header.
   */
  public override fun toString(): String = """
  |ShipmentItemData [
  |  itemId: $itemId
  |  manuallyMarkedAsDelivered: $manuallyMarkedAsDelivered
  |  hasSubmittedFeedback: $hasSubmittedFeedback
  |  markedAsDeliveredTimestamp: $markedAsDeliveredTimestamp
  |]
  """.trimMargin()

  public class Adapter(
    public val itemIdAdapter: ColumnAdapter<ItemId, String>,
    public val markedAsDeliveredTimestampAdapter: ColumnAdapter<Instant, Long>
  )
}
