package com.zendeno.flex.network

import com.zendeno.data.ShipmentId

/**
 * Immutable snapshot of one shipment's display and location details; location parts and
 * credentials may be null.
 */
data class FlexShipmentInfo(
    val shipmentId: ShipmentId,
    val shipmentName: String,
    val city: String?,
    val countryCode: String?,
    val postalCode: String?,
    val identificationReminderText: String,
    val flexCredentials: FlexCredentials?,
)
