/*
 * Carries the stored and custom sender and recipient names for one item and shipment, together
 * with its tracking direction; only the ids and the direction are non-null, and toString prints
 * one field per line.
 */
package com.zendeno.persistence.queries

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

data class SelectTrackingNameData(
    val itemId: ItemId,
    val shipmentId: ShipmentId,
    val consigneeName: String?,
    val consignorName: String?,
    val customName: String?,
    val customRecipientName: String?,
    val customSenderName: String?,
    val direction: TrackingDirection,
) {
  override fun toString(): String = """
  |SelectTrackingNameData [
  |  itemId: $itemId
  |  shipmentId: $shipmentId
  |  consigneeName: $consigneeName
  |  consignorName: $consignorName
  |  customName: $customName
  |  customRecipientName: $customRecipientName
  |  customSenderName: $customSenderName
  |  direction: $direction
  |]
  """.trimMargin()
}
