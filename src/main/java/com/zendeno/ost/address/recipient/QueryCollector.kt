/*
 * Forwards each query to the view model to show address search for that term.
 */
package com.zendeno.ost.address.recipient

internal class QueryCollector(
    private val viewModel: OstRecipientAddressViewModel,
) {
    suspend fun handle(query: String) {
        viewModel.showAddressSearch(searchTerm = query)
    }
}
