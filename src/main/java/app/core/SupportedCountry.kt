package app.core

import java.util.Currency
import java.util.Locale

/**
 * Restricts Country to Sweden, Denmark and Finland and forwards each property to the wrapped
 * Country, so the values always agree with Country's tables.
 */
enum class SupportedCountry(
    val country: Country
) {

    Sweden(Country.Sweden),
    Denmark(Country.Denmark),
    Finland(Country.Finland);

    fun asCountry(): Country = country

    val countryCode: String
        get() = country.countryCode

    val currency: Currency
        get() = country.currency

    val flag: Int
        get() = country.flag

    val locale: Locale
        get() = country.locale

    val localizedName: Int
        get() = country.localizedName

    val isDenmark: Boolean
        get() = this === Denmark

    val isFinland: Boolean
        get() = this === Finland

    val isSweden: Boolean
        get() = this === Sweden

    companion object {

        val Default: SupportedCountry = Sweden

        /**
         * Matches alpha-2 codes case-sensitively: "DK" finds Denmark, while "dk", "DNK" or "NO"
         * give null. Uppercase output from normalizeCountryCode, such as "DK", matches here.
         */
        fun findByCountryCode(countryCode: String): SupportedCountry? = values().firstOrNull {
            it.countryCode == countryCode
        }
    }

}
