/*
 * Converts a remote country into an OstCountry, compiling each blocked postal code pattern into a
 * Regex.
 */
package app.network

import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstCountry.BlockedPostalCode
import countries.RemoteCountriesResponse.Country

internal object CountryMapper {

    fun toOstCountry(country: Country) =
        OstCountry(
            countryCode = country.countryCode,
            name = country.name,
            euMemberState = country.meta.run { euMemberState ?: false },
            blockedPostalCodes = country.blockedPostalCodes.orEmpty().map {
                BlockedPostalCode(
                    regExp = it.regExp.toRegex(),
                    countryCode = it.countryCode,
                    description = it.description
                )
            }
        )
}
