/*
 * Row data for the country picker: code, display name, icon resource, selection flag.
 */
package app.payment.compose

data class SelectDestinationCountryListItem(
    val countryCode: String,
    val countryName: String,
    val iconRes: Int,
    val selected: Boolean,
)
