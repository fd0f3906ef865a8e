/*
 * Holds a postal code search query with an optional country code, null by default.
 */
package postalcode

data class PostalCodeSearchParameter(
    val query: String,
    val countryCode: String? = null,
)
