/*
 * Serializable address where zipcode is required and every other field defaults to null when
 * absent.
 */
package renvaren

import kotlinx.serialization.Serializable

@Serializable
data class RemoteRenvaRenAddress(
    val type: String? = null,
    val street: String? = null,
    val number: String? = null,
    val zipcode: Int,
    val city: String? = null,
    val entrance: String? = null,
    val box: Int? = null,
)
