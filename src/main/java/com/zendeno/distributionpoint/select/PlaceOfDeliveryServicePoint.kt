/*
 * Holds one delivery point after filtering; name, street name, country code and distance are
 * always present.
 */
package com.zendeno.distributionpoint.select

data class PlaceOfDeliveryServicePoint(
    val servicePointId: String?,
    val isPakkeboks: Boolean,
    val name: String,
    val streetName: String,
    val streetNumber: String?,
    val postalCode: String?,
    val city: String?,
    val countryCode: String,
    val distance: Int
)
