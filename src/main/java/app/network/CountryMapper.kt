package app.network

import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstCountry.BlockedPostalCode
import countries.RemoteCountriesResponse.Country

internal object CountryMapper {

    fun toOstCountry(country: Country) =
        OstCountry(
            code = country.countryCode,
            name = country.name,
            isInEu = country.meta.run { euMemberState ?: false },
            blockedPostalCodes = country.blockedPostalCodes.orEmpty().map {
                BlockedPostalCode(
                    regExp = it.regExp.toRegex(),
                    countryCode = it.countryCode,
                    description = it.description
                )
            }
        )
}
