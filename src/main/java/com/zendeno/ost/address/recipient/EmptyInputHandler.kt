/*
 * Reloads previous addresses through the view model only when the query is empty; any other query
 * is ignored.
 */
package com.zendeno.ost.address.recipient

internal class EmptyInputHandler(
    private val viewModel: OstRecipientAddressViewModel,
) {
    suspend fun handle(query: String) {
        if (query.isEmpty()) {
            viewModel.loadPreviousAddresses()
        }
    }
}
