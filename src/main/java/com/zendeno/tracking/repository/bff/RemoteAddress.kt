package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

/**
 * Address of a consignee or consignor in a BFF tracking. Every field is nullable, so a missing
 * city, country code or post code still decodes.
 */
@Serializable
data class RemoteAddress(
    val city: String?,
    val countryCode: String?,
    val postCode: String?,
)
