/*
 * One-off screen outcomes: close, an error, or a country change carrying a mismatch.
 */
package app.checkout.state

sealed class ScreenEffect {
    object Closed : ScreenEffect()
    data class Error(val isNetworkError: Boolean) : ScreenEffect()
    data class ChangeDestinationCountry(val data: CountryMatch.NoMatch) : ScreenEffect()
}
