/*
 * Holds one row of the active items by direction query, pairing an item id with its shipment id.
 */
package com.zendeno.persistence.queries

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

data class SelectActiveItemsForDirection(
  val itemId: ItemId,
  val shipmentId: ShipmentId
) {
  /**
   * trimMargin removes each line's indent up to the bar, which prints one field per line.
   */
  override fun toString(): String = """
  |SelectActiveItemsForDirection [
  |  itemId: $itemId
  |  shipmentId: $shipmentId
  |]
  """.trimMargin()
}
