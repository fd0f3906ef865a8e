/*
 * Holds per-item flags for photo-ID identification and for whether the item has been seen. Only
 * the item ID has an adapter, mapping it to a string.
 */
package app.delivery2

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter

data class QRCodeData (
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

    class QRCodeDataAdapter(
        val itemIdAdapter: ColumnAdapter<ItemId, String>
    )
}
