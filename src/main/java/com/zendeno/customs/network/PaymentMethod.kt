/*
 * Serializable record of one payment method, where name and type are required and brands, funding
 * source, issuers and configuration may be null.
 */
package com.zendeno.customs.network

import customs.network.Configuration
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethod(
    var brands: List<String>?,
    var fundingSource: String?,
    var name: String,
    var type: String,
    var issuers: List<Issuer>?,
    var configuration: Configuration?
)
