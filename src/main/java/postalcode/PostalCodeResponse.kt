/*
 * Models a postal code lookup response as two nullable lists, bare postal codes and street
 * addresses, where each address embeds its own PostalCode. Capitalized JSON keys map to camel-case
 * properties through SerialName.
 */
package postalcode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.network.postalcode.PostalCodeResponse")
data class PostalCodeResponse(
    @SerialName("PostalCodes")
    val postalCodes: List<PostalCode>?,
    @SerialName("Addresses")
    val addresses: List<Address>?,
) {
    @Serializable
    @SerialName("com.example.network.postalcode.PostalCodeResponse.Address")
    data class Address(
        @SerialName("Street")
        val street: String,
        @SerialName("NumberFrom")
        val numberFrom: String?,
        @SerialName("NumberTo")
        val numberTo: String?,
        @SerialName("Postalcode")
        val postalCode: PostalCode,
    ) {
        companion object
    }

    @Serializable
    @SerialName("com.example.network.postalcode.PostalCodeResponse.PostalCode")
    data class PostalCode(
        @SerialName("CountryCode")
        val countryCode: String,
        @SerialName("PostalCode")
        val postalCode: String,
        @SerialName("PostalCity")
        val postalCity: String,
    ){
        companion object
    }

    companion object

}
