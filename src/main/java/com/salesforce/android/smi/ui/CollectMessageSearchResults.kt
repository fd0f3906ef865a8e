/*
 * Mirrors each emitted list of message search results into the search results adapter, suspending
 * for as long as the flow is collected.
 */
package com.salesforce.android.smi.ui

import com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchListAdapter
import com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel
import kotlinx.coroutines.flow.collectLatest

private suspend fun MessageSearchViewModel.collectMessageSearchResults(adapter: MessageSearchListAdapter) {
    messageSearchResultEntries.collectLatest { list -> adapter.submitList(list) }
}
