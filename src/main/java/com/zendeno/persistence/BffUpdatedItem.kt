/*
 * Records which field of an item was changed; the Adapter maps ItemId to a String column and the
 * updated field to a Long column, each through its own ColumnAdapter.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter

data class BffUpdatedItem(
    val itemId: ItemId,
    val updatedField: PersistedDirtyItemUpdatedField
) {
    override fun toString(): String = """
  |BffUpdatedItem [
  |  itemId: $itemId
  |  updatedField: $updatedField
  |]
  """.trimMargin()

    class Adapter(
      val itemIdAdapter: ColumnAdapter<ItemId, String>,
      val updatedFieldAdapter: ColumnAdapter<PersistedDirtyItemUpdatedField, Long>
    )
}
