package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter

data class StepUpBasicInfo(
    val itemId: ItemId,
    val obletiaAccessId: String?,
    val type: PersistedStepUpBoxType?,
    val jalleVanKey: String
) {
    /**
     * The generated toString prints every column, jalleVanKey included, so logging this object
     * writes the key out.
     */
    override fun toString(): String = """
  |StepUpBasicInfo [
  |  itemId: $itemId
  |  obletiaAccessId: $obletiaAccessId
  |  type: $type
  |  jalleVanKey: $jalleVanKey
  |]
  """.trimMargin()

    /**
     * Holds the column adapters the database needs to map ItemId and the box type to stored
     * columns.
     */
    class Adapter(
        val itemIdAdapter: ColumnAdapter<ItemId, String>,
        val typeAdapter: ColumnAdapter<PersistedStepUpBoxType, Long>
    )
}
