/*
 * Immutable value pairing an item id with a live-track id and an optional status, printable as a
 * labelled multi-line block.
 */
package app.pickup3

import com.zendeno.data.ItemId

public data class SelectActiveItemsWithLiveTracking(
  public val itemId: ItemId,
  public val liveTrackId: String,
  public val status: String?,
) {
  override fun toString(): String = """
  |SelectActiveItemsWithLiveTracking [
  |  itemId: $itemId
  |  liveTrackId: $liveTrackId
  |  status: $status
  |]
  """.trimMargin()
}
