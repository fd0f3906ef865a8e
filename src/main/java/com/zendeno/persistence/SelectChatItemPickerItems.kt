/*
 * Immutable record pairing a shipment id and an item id with a nullable direction and five
 * nullable name fields: consignee, consignor and three custom ones.
 */
package com.zendeno.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

data class SelectChatItemPickerItems(
    val shipmentId: ShipmentId,
    val itemId: ItemId,
    val direction: TrackingDirection?,
    val consigneeName: String?,
    val consignorName: String?,
    val customName: String?,
    val customSenderName: String?,
    val customRecipientName: String?
) {
    /**
     * Each property appears on its own two-space-indented line, and nulls render as null.
     */
    override fun toString(): String = """
  |SelectChatItemPickerItems [
  |  shipmentId: $shipmentId
  |  itemId: $itemId
  |  direction: $direction
  |  consigneeName: $consigneeName
  |  consignorName: $consignorName
  |  customName: $customName
  |  customSenderName: $customSenderName
  |  customRecipientName: $customRecipientName
  |]
  """.trimMargin()
}
