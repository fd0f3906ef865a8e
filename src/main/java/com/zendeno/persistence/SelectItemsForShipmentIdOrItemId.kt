/*
 * Wraps one nullable ItemId, printed by toString as a three-line bracketed block.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId

data class SelectItemsForShipmentIdOrItemId(
    val itemId: ItemId?,
) {
    override fun toString(): String = """
  |SelectItemsForShipmentIdOrItemId [
  |  itemId: $itemId
  |]
  """.trimMargin()
}
