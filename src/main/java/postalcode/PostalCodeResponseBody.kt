/*
 * Serializable result for one postal code: the postal code and country code are required, while
 * city, type and validation result may be null.
 */
package postalcode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.network.postalcode.PostalCodeResponseBody")
data class PostalCodeResponseBody(
    val postalCode: String,
    val city: String?,
    val countryCode: String,
    val postalCodeType: String?,
    val validationResult: String?,
){
    companion object
}
