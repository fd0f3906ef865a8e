/*
 * Holds an item id with a nullable access code and a nullable CodeType, and carries a nested
 * holder for two column adapters whose types are left open.
 */
package app.delivery2

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter

data class JalleVanAccessCodeData(
    val itemId: ItemId,
    val code: String?,
    val lockType: CodeType?
) {
    override fun toString(): String = """
  |JalleVanAccessCodeData [
  |  itemId: $itemId
  |  code: $code
  |  lockType: $lockType
  |]
  """.trimMargin()

    class JalleVanAccessCodeDataAdapters(
        val itemIdAdapter: ColumnAdapter<*, *>,
        val lockTypeAdapter: ColumnAdapter<*, *>
    )
}
