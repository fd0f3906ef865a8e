/*
 * Acts as a flow collector that sends every emitted query string to the view model's address
 * search.
 */
package com.zendeno.ost.address.recipient

import kotlinx.coroutines.flow.FlowCollector

internal class QueryEmitter(
    private val viewModel: OstRecipientAddressViewModel,
) : FlowCollector<String> {
    override suspend fun emit(query: String) {
        handleQuery(query)
    }

    private suspend fun handleQuery(query: String) {
        viewModel.searchAddress(searchTerm = query)
    }
}
