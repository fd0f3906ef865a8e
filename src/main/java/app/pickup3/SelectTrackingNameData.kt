/*
 * Immutable value holding one item's id and shipment id, a direction, and five nullable name
 * fields: consignee and consignor names beside a custom name, custom recipient name and custom
 * sender name.
 */
package app.pickup3

import app.di.Direction
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

public data class SelectTrackingNameData(
  public val itemId: ItemId,
  public val shipmentId: ShipmentId,
  public val consigneeName: String?,
  public val consignorName: String?,
  public val customName: String?,
  public val customRecipientName: String?,
  public val customSenderName: String?,
  public val direction: Direction,
) {
  /**
   * trimMargin drops the blank first and last lines and strips each line up to its bar, so output
   * starts at the class name with fields indented two spaces.
   */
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
