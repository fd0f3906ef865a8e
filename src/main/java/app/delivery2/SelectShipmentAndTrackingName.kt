/*
 * An immutable row that joins a shipment's id and search text with consignee, consignor, service,
 * event and custom-name fields. Of its eleven properties, only searchString and shipmentId are
 * non-null, and the rest may be null.
 */
package app.delivery2

import com.zendeno.data.ShipmentId

data class SelectShipmentAndTrackingName(
    val searchString: String,
    val shipmentId: ShipmentId,
    val consigneeCountryCode: String?,
    val consigneeName: String?,
    val consignorCity: String?,
    val consignorPostalCode: String?,
    val consignorCountryCode: String?,
    val serviceCode: String?,
    val customName: String?,
    val additionalServiceCode: String?,
    val eventCode: String?
) {
    /**
     * Prints each property on its own line, and trimMargin removes the indent before every bar.
     */
    override fun toString(): String = """
  |SelectShipmentAndTrackingName [
  |  searchString: $searchString
  |  shipmentId: $shipmentId
  |  consigneeCountryCode: $consigneeCountryCode
  |  consigneeName: $consigneeName
  |  consignorCity: $consignorCity
  |  consignorPostalCode: $consignorPostalCode
  |  consignorCountryCode: $consignorCountryCode
  |  serviceCode: $serviceCode
  |  customName: $customName
  |  additionalServiceCode: $additionalServiceCode
  |  eventCode: $eventCode
  |]
  """.trimMargin()
}
