/*
 * Maps postal code lookup responses to BookingResult rows titled with postcode and city; addresses
 * get a street-and-number subtitle, and bare postal codes get their country's localized name.
 */
package app.postalcode

import android.content.Context
import app.core.SupportedCountry
import postalcode.PostalCodeResponse

internal fun PostalCodeResponse.Address2.toDisplayModel() = BookingResult(
    title = "${postalCode.postalCode} ${postalCode.postalCity}",
    subtitle = when {
        // Null and empty house numbers count the same; for example, numberFrom 3 and numberTo 12
        // give the subtitle "street 3 - 12".
        numberFrom.isNullOrEmpty() && numberTo.isNullOrEmpty() -> street
        numberFrom.isNullOrEmpty().not() && numberTo.isNullOrEmpty() -> "$street ${numberFrom}"
        numberFrom.isNullOrEmpty() && numberTo.isNullOrEmpty().not() -> "$street ${numberTo}"
        else -> "$street $numberFrom - $numberTo"
    },
    country = postalCode.postalCode
)

internal fun PostalCodeResponse.PostalCode.toLocalizedDisplayModel(context: Context) = BookingResult(
    title = "$postalCode $postalCity",
    subtitle = SupportedCountry.fromCountryCode(countryCode)?.localizedName?.let(context::getString).orEmpty(),
    country = postalCode
)
