/*
 * Holds a search string and shipment id alongside nullable consignee, consignor, service,
 * custom-name and event details, as one immutable value compared over all eleven properties.
 */
package com.zendeno.persistence

import com.zendeno.data.ShipmentId

/**
 * searchString and shipmentId are the only non-null properties, so every instance carries both.
 */
public data class SelectShipmentAndTrackingName(
    public val searchString: kotlin.String,
    public val shipmentId: ShipmentId,
    public val consigneeCountryCode: kotlin.String?,
    public val consigneeName: kotlin.String?,
    public val consignorCity: kotlin.String?,
    public val consignorPostalCode: kotlin.String?,
    public val consignorCountryCode: kotlin.String?,
    public val serviceCode: kotlin.String?,
    public val customName: kotlin.String?,
    public val additionalServiceCode: kotlin.String?,
    public val eventCode: kotlin.String?
) {
    /**
     * The margin bar marks where each output line starts after trimMargin, so source indentation
     * never reaches the text.
     */
    public override fun toString(): kotlin.String = """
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
