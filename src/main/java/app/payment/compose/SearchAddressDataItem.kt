/*
 * Holds the index, company flag, title and subtitle of one address search result.
 */
package app.payment.compose

data class SearchAddressDataItem(
    val index: Int,
    val isCompany: Boolean,
    val title: String,
    val subtitle: String
)
