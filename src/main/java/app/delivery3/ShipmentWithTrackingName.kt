/*
 * Groups a shipment's nullable naming, sender location and service fields with its event and
 * additional-service code lists.
 */
package app.delivery3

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
