/*
 * Pairs formatted shipment-days text with whether those days are included, as built by
 * getShipmentDays.
 */
package ost.product

internal data class OstSeSelectedProductShipmentDays(
    val shipmentDays: String,
    val included: Boolean,
)
