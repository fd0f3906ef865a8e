/*
 * Bundles consignor name and country, service code, direction and item id into one immutable value
 * where only the three strings may be null.
 */
package com.zendeno.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId

public data class SelectShipmentAddedData(
    public val consignorName: kotlin.String?,
    public val consignorCountryCode: kotlin.String?,
    public val serviceCode: kotlin.String?,
    public val direction: TrackingDirection,
    public val itemId: ItemId
) {
    /**
     * Prints each property on its own line, with direction and itemId rendered through their own
     * toString.
     */
    public override fun toString(): kotlin.String = """
  |SelectShipmentAddedData [
  |  consignorName: $consignorName
  |  consignorCountryCode: $consignorCountryCode
  |  serviceCode: $serviceCode
  |  direction: $direction
  |  itemId: $itemId
  |]
  """.trimMargin()
}
