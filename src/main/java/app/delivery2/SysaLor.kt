/*
 * An immutable record of an item's sysaLor text, creation Timestamp, nullable ApiResultCode status
 * and shared flag, with a nested holder for three column adapters.
 */
package app.delivery2

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant as Timestamp

data class SysaLor(
    val itemId: ItemId,
    val sysaLor: String,
    val created: Timestamp,
    val status: ApiResultCode?,
    val isShared: Boolean
) {
    override fun toString(): String = """
  |SysaLor [
  |  itemId: $itemId
  |  sysaLor: $sysaLor
  |  created: $created
  |  status: $status
  |  isShared: $isShared
  |]
  """.trimMargin()

    /**
     * Star projections leave each adapter's value and column types open.
     */
    class SysaLorColumnAdapters(
        val itemIdAdapter: ColumnAdapter<*, *>,
        val createdAdapter: ColumnAdapter<*, *>,
        val statusAdapter: ColumnAdapter<*, *>
    )
}
