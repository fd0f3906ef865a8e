/*
 * Pairs a shipment-days text value with a flag saying whether it is included.
 */
package com.zendeno.ost.data.extensions

data class OstSeSelectedProductShipmentDays(
  val shipmentDays: String,
  val included: Boolean,
)
