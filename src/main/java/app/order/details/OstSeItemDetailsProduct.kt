/*
 * Carries an item's price, optional quantity, destination country name and type, and a valid-days
 * text flag.
 */
package app.order.details

import app.checkout.FullPrice

data class OstSeItemDetailsProduct(
    val price: FullPrice,
    val quantity: Int?,
    val showValidDaysText: Boolean,
    val destinationCountryName: String,
    val destinationType: String
)
