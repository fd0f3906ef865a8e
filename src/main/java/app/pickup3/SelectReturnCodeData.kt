/*
 * Holds a smaller record of item, shipment, party, naming and QR-code values, with equals,
 * hashCode and copy generated over all twelve properties.
 */
package app.pickup3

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
     * Lists the twelve fields in constructor order, one per line, after trimMargin removes the
     * margins and the outer blank lines. Nulls print as null, and each new property needs its own
     * line here.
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
