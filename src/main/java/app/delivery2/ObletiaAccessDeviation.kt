package app.delivery2

import com.squareup.sqldelight.ColumnAdapter as a_2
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
     * Only itemId and deviation need conversion; accessId and other are stored as plain strings.
     */
    class ObletiaAccessDeviationAdapters(
        val itemIdAdapter: a_2<ItemId, String>,
        val deviationAdapter: a_2<UnlockError, Long>
    )
}
