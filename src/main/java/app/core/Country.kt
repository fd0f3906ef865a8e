/*
 * Lists the countries the app knows and derives each one's dialing code, ISO code, currency, flag,
 * locale, label and hint from when expressions. These have no else branch, so adding a constant
 * forces every property to handle it.
 */
package app.core

import app.resources2.StringIds
import app.support.DENMARK
import app.support.FINLAND
import app.support.NORWAY
import app.support.SWEDEN
import java.util.Currency
import java.util.Locale

enum class Country {
    Sweden,
    Denmark,
    Finland,
    Norway;

    val callingCode: Int
        get() = when (this) {
            Sweden -> 46
            Denmark -> 45
            Finland -> 358
            Norway -> 47
        }
    val callingCodeString: String
        get() = "+%d".format(Locale.ROOT, callingCode)

    val countryCode: String
        get() = when (this) {
            Sweden -> "SE"
            Denmark -> "DK"
            Finland -> "FI"
            Norway -> "NO"
        }

    val currency: Currency
        get() = Currency.getInstance(locale)

    val flag: Int
        get() = when (this) {
            Sweden -> IconResources.ic_flag_sweden
            Denmark -> IconResources.ic_flag_denmark
            Finland -> IconResources.ic_flag_finland
            Norway -> IconResources.ic_flag_norway
        }

    val locale: Locale
        get() = when (this) {
            Sweden -> SWEDEN
            Denmark -> DENMARK
            Finland -> FINLAND
            Norway -> NORWAY
        }

    val localizedName: Int
        get() = when (this) {
            Sweden -> StringIds.country_sweden_label
            Denmark -> StringIds.country_denmark_label
            Finland -> StringIds.country_finland_label
            Norway -> StringIds.country_norway_label
        }

    val phoneHint: String
        get() = when (this) {
            // These are fixed display strings; nothing shown here parses or validates them.
            Sweden -> "(0) 70 123 45 67"
            Denmark -> "12 34 56 78"
            Finland -> "(0) 50 123 45 67"
            Norway -> "401 23 456"
        }

    companion object {
        val Default: Country = Sweden
    }
}
