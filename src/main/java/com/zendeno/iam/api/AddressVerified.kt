/*
 * Serializable address record whose fields may all be null; postalCode maps to the serialized name
 * postalcode.
 */
package com.zendeno.iam.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddressVerified(
    val unit: String?,
    val street: String?,
    val country: String?,
    @SerialName("postalcode")
    val postalCode: String?,
    val number: String?,
    val city: String?,
)
