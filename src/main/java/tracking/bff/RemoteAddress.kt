/*
 * Serializable address with nullable city, country code and post code.
 */
package tracking.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteAddress(
    val city: String?,
    val countryCode: String?,
    val postCode: String?,
)
