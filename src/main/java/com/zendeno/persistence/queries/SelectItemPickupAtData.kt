/*
 * Carries a required shipment id plus an optional consignee country, service code, item id, code,
 * identification and PIN code as one value.
 */
package com.zendeno.persistence.queries

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.PersistedCleveronIdentification

data class SelectItemPickupAtData(
    val shipmentId: ShipmentId,
    val consigneeCountryCode: String?,
    val serviceCode: String?,
    val itemId: ItemId?,
    val code: String?,
    val cleveronIdentification: PersistedCleveronIdentification?,
    val cleveronPinCode: String?,
) {
    /**
     * Missing values, including a null item id, render as the text null in this multi-line block.
     */
    override fun toString(): String = """
        |SelectItemPickupAtData [
        |  shipmentId: $shipmentId
        |  consigneeCountryCode: $consigneeCountryCode
        |  serviceCode: $serviceCode
        |  itemId: $itemId
        |  code: $code
        |  cleveronIdentification: $cleveronIdentification
        |  cleveronPinCode: $cleveronPinCode
        |]
        """.trimMargin()
}
