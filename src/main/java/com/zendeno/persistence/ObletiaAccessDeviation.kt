/*
 * Models one stored access-deviation row, printed one field per line by toString.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter

data class ObletiaAccessDeviation(
    val itemId: ItemId,
    val accessId: String?,
    val deviation: PersistedObletiaAccessDeviationType,
    val other: String
    ) {
    override fun toString(): String = """
  |ObletiaAccessDeviation [
  |  itemId: $itemId
  |  accessId: $accessId
  |  deviation: $deviation
  |  other: $other
  |]
  """.trimMargin()

    /**
     * Supplies the conversions SQLDelight needs: ItemId stored as a String column, the deviation
     * type as a Long.
     */
    class Adapter(
        val itemIdAdapter: ColumnAdapter<ItemId, String>,
        val deviationAdapter: ColumnAdapter<PersistedObletiaAccessDeviationType, Long>
    )
}
