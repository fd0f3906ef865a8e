/*
 * Groups country, service, event, status and additional-service codes with a direction and search
 * string into one immutable value whose equality and hash cover all eight properties.
 */
package com.zendeno.persistence

import com.zendeno.TrackingDirection

public data class SelectSendingTypeDataForShipmentId(
    public val consigneeCountryCode: kotlin.String?,
    public val consignorCountryCode: kotlin.String?,
    public val serviceCode: kotlin.String?,
    public val direction: TrackingDirection,
    public val searchString: kotlin.String,
    public val eventCode: kotlin.String?,
    public val status: kotlin.String?,
    public val additionalServiceCode: kotlin.String?
) {
    /**
     * trimMargin drops everything up to each leading bar, so output starts with the class name and
     * lists one property per line, with null shown as null.
     */
    public override fun toString(): kotlin.String = """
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
