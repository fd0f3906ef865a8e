/*
 * Serializable request body pairing a country code with a postal code, both required non-null
 * strings.
 */
package postalcode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.network.postalcode.PostalCodeRequestBody")
data class PostalCodeRequestBody(
    val countryCode: String,
    val postalCode: String,
) {
    companion object
}
