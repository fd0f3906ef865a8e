/*
 * Row type for send data: an item id and two flags recording where it was printed.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter

data class SendData(
  val itemId: ItemId,
  val hasPrintedAtServicePoint: Boolean,
  val hasPrintedAtHome: Boolean
) {
  override fun toString(): String = """
  |SendData [
  |  itemId: $itemId
  |  hasPrintedAtServicePoint: $hasPrintedAtServicePoint
  |  hasPrintedAtHome: $hasPrintedAtHome
  |]
  """.trimMargin()

  /**
   * Carries the column adapter that stores ItemId as a String.
   */
  class Adapter(val itemIdAdapter: ColumnAdapter<ItemId, String>)
}
