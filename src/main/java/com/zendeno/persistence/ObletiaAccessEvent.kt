/*
 * Models one stored access-event row, printed one field per line by toString.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter

data class ObletiaAccessEvent(
    val itemId: ItemId,
    val accessId: String?,
    val other: String,
    val event: PersistedObletiaAccessEventType
    ) {
    override fun toString(): String = """
  |ObletiaAccessEvent [
  |  itemId: $itemId
  |  accessId: $accessId
  |  other: $other
  |  event: $event
  |]
  """.trimMargin()

    /**
     * Gives SQLDelight the conversions for ItemId, stored as String, and the event type, stored as
     * Long.
     */
    class Adapter(
        val itemIdAdapter: ColumnAdapter<ItemId, String>,
        val eventAdapter: ColumnAdapter<PersistedObletiaAccessEventType, Long>
    )
}
