/*
 * Serializable address payload nested in a remote agreement; id and unit may be null, while all
 * other fields are required.
 */
package com.zendeno.profile.dorvelix.repository.remote

import kotlinx.serialization.Serializable

@Serializable
data class RemoteAddress(
    val country: String,
    val id: String?,
    val street: String,
    val city: String,
    val postalCode: String,
    val unit: String?,
    val streetNumber: String,
    val type: RemoteAddressType
)
