/*
 * Holds a shipment's nullable details plus non-null lists of event codes and additional services;
 * as a data class, instances compare by value.
 */
package com.zendeno.data

data class ShipmentWithTrackingName(
    val customName: String?,
    val consigneeName: String?,
    val consignorCity: String?,
    val consignorPostalCode: String?,
    val consignorCountryCode: String?,
    val serviceCode: String?,
    val shipmentEventCodes: List<String>,
    val shipmentAdditionalServices: List<String>,
    val deliveryCountryCode: String?,
)
