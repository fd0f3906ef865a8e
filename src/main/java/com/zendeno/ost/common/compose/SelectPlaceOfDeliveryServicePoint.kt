/*
 * Holds one service point offered for delivery; only name, street name and the pakkeboks flag are
 * non-null.
 */
package com.zendeno.ost.common.compose

data class SelectPlaceOfDeliveryServicePoint(
    val servicePointId: String?,
    val isPakkeboks: Boolean,
    val name: String,
    val streetName: String,
    val streetNumber: String?,
    val postalCode: String?,
    val city: String?,
    val countryCode: String?,
    val distance: Int?
)
