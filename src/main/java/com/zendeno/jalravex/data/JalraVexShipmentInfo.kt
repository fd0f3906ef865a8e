/*
 * Shipment details the repository's getShipmentInfo returns for one shipment id.
 */
package com.zendeno.jalravex.data

data class JalraVexShipmentInfo(
    val prettifiedRecipientName: String,
    val consignorPostalCode: String,
    val consignorCity: String,
    val jalraVexServiceType: JalraVexServiceType
)
