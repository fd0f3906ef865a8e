/*
 * Models a countries payload for kotlinx.serialization: a list of countries, each with a code, a
 * name, metadata holding a nullable EU-membership flag, and nullable blocked postal-code patterns.
 * Fixed serial names keep each class's serialized identity independent of its Kotlin name.
 */
package countries

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.ost.api.countries.RemoteCountriesResponse")
internal data class RemoteCountriesResponse(
    val countries: List<Country>
) {
    @Serializable
    @SerialName("com.zendeno.ost.api.countries.RemoteCountriesResponse.Country")
    data class Country(
        val countryCode: String,
        val name: String,
        val meta: Meta,
        val blockedPostalCodes: List<PostalCode>?
    ) {
        @Serializable
        @SerialName("com.zendeno.ost.api.countries.RemoteCountriesResponse.Country.PostalCode")
        data class PostalCode(
            val regExp: String,
            val countryCode: String,
            val description: String
        )

        @Serializable
        @SerialName("com.zendeno.ost.api.countries.RemoteCountriesResponse.Country.Meta")
        data class Meta(
            val euMemberState: Boolean?
        )
    }
}
