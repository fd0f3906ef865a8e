/*
 * Serializable cart sender in which only address is required; the other fields default to null, so
 * input may leave them out.
 */
package com.zendeno.ost.api.cart

import kotlinx.serialization.Serializable

@Serializable
data class RemoteSender(
    val name: String? = null,
    val company: Company? = null,
    val email: String? = null,
    val address: RemoteAddress,
    val pickup: Pickup? = null,
) {
    @Serializable
    data class Company(
        val name: String,
        val organizationNumber: String?
    )

    @Serializable
    data class Pickup(
        val locationInstruction: String
    )
}
