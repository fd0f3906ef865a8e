/*
 * Sealed result of a country check: a mismatch with display data, or dismissal.
 */
package app.checkout.state

import com.zendeno.ost.data.OstCountry

sealed class CountryMatch() {
    data class NoMatch(val country: OstCountry,
                       val titleRes: Int,
                       val message: String) : CountryMatch()
    object Dismissed : CountryMatch()
}
