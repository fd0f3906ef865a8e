/*
 * Carries the postal code and country code sent for validation; the repository trims the country
 * code to two characters.
 */
package com.zendeno.network.postalcode

import kotlinx.serialization.Serializable

/**
 * Serializable so kotlinx.serialization can encode it as a request body.
 */
@Serializable
data class PostalCodeRequestBody(
    val countryCode: String,
    val postalCode: String
)
