/*
 * Row type wrapping a nullable ItemId, and toString uses trimMargin to produce a bracketed block.
 */
package app.delivery2

import com.zendeno.data.ItemId

public data class SelectItemsForShipmentIdOrItemId(
  public val itemId: ItemId?,
) {
  public override fun toString(): String = """
  |SelectItemsForShipmentIdOrItemId [
  |  itemId: $itemId
  |]
  """.trimMargin()
}
