/*
 * Holds one row pairing an item id with a live track id and an optional status.
 */
package com.zendeno.persistence.queries

import com.zendeno.data.ItemId

/**
 * status may be null even when a live track id is present.
 */
data class SelectActiveItemsWithLiveTracking(
  val itemId: ItemId,
  val liveTrackId: String,
  val status: String?
) {
  /**
   * Prints one field per line, and a missing status shows as the text null.
   */
  override fun toString(): String = """
  |SelectActiveItemsWithLiveTracking [
  |  itemId: $itemId
  |  liveTrackId: $liveTrackId
  |  status: $status
  |]
  """.trimMargin()
}
