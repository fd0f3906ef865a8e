/*
 * Holds one item's QR code state: whether photo ID was used for identification and whether the
 * code was seen.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter

data class QRCodeData(
  val itemId: ItemId,
  val hasIdentifiedWithPhotoId: Boolean,
  val isSeen: Boolean
) {
  override fun toString(): String = """
  |QRCodeData [
  |  itemId: $itemId
  |  hasIdentifiedWithPhotoId: $hasIdentifiedWithPhotoId
  |  isSeen: $isSeen
  |]
  """.trimMargin()

  /**
   * Only itemId needs an adapter here; the two Boolean columns have none.
   */
  class Adapter(
    val itemIdAdapter: ColumnAdapter<ItemId, String>
  )
}
