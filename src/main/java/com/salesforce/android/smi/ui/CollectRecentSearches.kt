/*
 * Mirrors each emitted recent-search list into the search history adapter; the call suspends until
 * the flow completes or the caller is cancelled.
 */
package com.salesforce.android.smi.ui

import com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel
import com.salesforce.android.smi.ui.internal.conversation.search.SearchHistoryListAdapter
import kotlinx.coroutines.flow.collectLatest

private suspend fun MessageSearchViewModel.collectRecentSearches(adapter: SearchHistoryListAdapter) {
    recentSearchList.collectLatest { list -> adapter.submitList(list) }
}
