/*
 * Records an access event for an item: its id, an optional access id, an other string and an
 * UnlockAction.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import com.zendeno.data.ItemId

data class ObletiaAccessEvent(
    val itemId: ItemId,
    val accessId: String?,
    val other: String,
    val event: UnlockAction
) {
    override fun toString(): String {
        return """
  |ObletiaAccessEvent [
  |  itemId: $itemId
  |  accessId: $accessId
  |  other: $other
  |  event: $event
  |]
  """.trimMargin()
    }

    /**
     * Holds the adapters for the two non-primitive columns, with ItemId stored as String and
     * UnlockAction as Long.
     */
    class ObletiaAccessEventAdapters(
        val itemIdAdapter: ColumnAdapter<ItemId, String>,
        val eventAdapter: ColumnAdapter<UnlockAction, Long>
    )
}
