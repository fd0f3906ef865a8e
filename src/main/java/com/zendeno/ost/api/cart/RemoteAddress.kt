/*
 * A serializable address for cart requests; only countryCode is required, and the other fields
 * default to null.
 */
package com.zendeno.ost.api.cart

import kotlinx.serialization.Serializable

@Serializable
data class RemoteAddress(
    val street: String? = null,
    val zipCode: String? = null,
    val city: String? = null,
    val co: String? = null,
    val countryCode: String,
)
