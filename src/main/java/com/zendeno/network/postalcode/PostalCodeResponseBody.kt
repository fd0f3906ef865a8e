/*
 * Carries one postal-code lookup result for kotlinx.serialization; city, postalCodeType and
 * validationResult may be null.
 */
package com.zendeno.network.postalcode

import kotlinx.serialization.Serializable

@Serializable
data class PostalCodeResponseBody(
    val postalCode: String,
    val city: String?,
    val countryCode: String,
    val postalCodeType: String?,
    val validationResult: String?,
)
