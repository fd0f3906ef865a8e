package app.errors

import com.zendeno.data.ShipmentId

/**
 * Immutable value holding a shipment's id, name, optional location fields, reminder text and
 * optional credentials.
 */
data class FlexShipmentInfo(
	val shipmentId: ShipmentId,
	val shipmentName: String,
	val city: String?,
	val countryCode: String?,
	val postalCode: String?,
	val identificationReminderText: String,
	val flexCredentials: CleveronData?,
)
