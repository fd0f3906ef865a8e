/*
 * Holds one unlock deviation for an item, with an optional access id; toString lists each field on
 * its own line.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import com.zendeno.data.ItemId

data class ObletiaAccessDeviation(
    val itemId: ItemId,
    val accessId: String?,
    val deviation: UnlockError,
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
     * Supplies adapters only for itemId and deviation, since the other columns are plain strings.
     */
    class ObletiaAccessDeviationAdapters(
        val itemIdAdapter: ColumnAdapter<ItemId, String>,
        val deviationAdapter: ColumnAdapter<UnlockError, Long>
    )
}
