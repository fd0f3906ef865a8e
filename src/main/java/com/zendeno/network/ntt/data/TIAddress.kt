/*
 * Holds a city, country code and post code, each nullable, and is encoded and decoded by
 * kotlinx.serialization.
 */
package com.zendeno.network.ntt.data

import kotlinx.serialization.Serializable

@Serializable
data class TIAddress(
    val city: String?,
    val countryCode: String?,
    val postCode: String?
)
