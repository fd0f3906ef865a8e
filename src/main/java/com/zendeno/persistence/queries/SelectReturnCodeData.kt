/*
 * Holds one row of return-code data: the item and shipment ids, party names and country codes,
 * whether a consignee phone number and email exist (flags only, not the values), archive state,
 * custom names and an optional outgoing QR code.
 */
package com.zendeno.persistence.queries

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

data class SelectReturnCodeData(
    val itemId: ItemId,
    val shipmentId: ShipmentId,
    val consignorName: String?,
    val consignorCountryCode: String?,
    val consigneeName: String?,
    val consigneeCountryCode: String?,
    val consigneePhoneNumberExists: Boolean,
    val consigneeEmailExists: Boolean,
    val isArchived: Boolean,
    val customName: String?,
    val customSenderName: String?,
    val outgoingQrCode: String?,
) {
  /**
   * Replaces the data-class one-line form with one field per line, because trimMargin strips
   * everything up to each leading pipe; null fields print as the text null.
   */
  override fun toString(): String = """
  |SelectReturnCodeData [
  |  itemId: $itemId
  |  shipmentId: $shipmentId
  |  consignorName: $consignorName
  |  consignorCountryCode: $consignorCountryCode
  |  consigneeName: $consigneeName
  |  consigneeCountryCode: $consigneeCountryCode
  |  consigneePhoneNumberExists: $consigneePhoneNumberExists
  |  consigneeEmailExists: $consigneeEmailExists
  |  isArchived: $isArchived
  |  customName: $customName
  |  customSenderName: $customSenderName
  |  outgoingQrCode: $outgoingQrCode
  |]
  """.trimMargin()
}
