/*
 * Maps an OstCountry to a Country picker item, marked selected when its code equals
 * selectedCountryCode.
 */
package app.formatting

import app.payment.compose.Country
import com.zendeno.ost.data.OstCountry

fun OstCountry.toCountryItem(selectedCountryCode: String?): Country {
    return Country(
        countryCode = countryCode,
        name = name,
        flag = flagIcon,
        isSelected = selectedCountryCode == countryCode
    )
}
