/*
 * Holds a first name, empty by default, and a supported country.
 */
package identification

import app.core.SupportedCountry

data class IdentificationSuccessViewState(
    val firstName: String = "",
    val country: SupportedCountry
)
