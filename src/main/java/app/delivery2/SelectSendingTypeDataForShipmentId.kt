/*
 * An immutable row of country, service, event and status codes for one shipment. Only direction
 * and searchString are non-null, so any other field may print as null in toString.
 */
package app.delivery2

import app.di.Direction

data class SelectSendingTypeDataForShipmentId(
    val consigneeCountryCode: String?,
    val consignorCountryCode: String?,
    val serviceCode: String?,
    val direction: Direction,
    val searchString: String,
    val eventCode: String?,
    val status: String?,
    val additionalServiceCode: String?,
) {
    /**
     * trimMargin strips each line up to its bar.
     */
    override fun toString(): String = """
  |SelectSendingTypeDataForShipmentId [
  |  consigneeCountryCode: $consigneeCountryCode
  |  consignorCountryCode: $consignorCountryCode
  |  serviceCode: $serviceCode
  |  direction: $direction
  |  searchString: $searchString
  |  eventCode: $eventCode
  |  status: $status
  |  additionalServiceCode: $additionalServiceCode
  |]
  """.trimMargin()
}
