/*
 * Tells whether a country code is one of DK, SE, FI or NO, matching case exactly.
 */
package app.region

object NordicCountries {
    private val NORDIC_CODES = setOf("DK", "SE", "FI", "NO")

    fun isOutsideNordic(countryCode: String): Boolean {
        return countryCode !in NORDIC_CODES
    }

    fun isNordic(countryCode: String): Boolean {
        return countryCode in NORDIC_CODES
    }
}
