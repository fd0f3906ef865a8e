package com.salesforce.android.smi.ui

import com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Collects the selected search result from a [MessageSearchViewModel] and invokes the
 * [SelectedSearchResultHandler] to handle it.
 *
 * @property [viewModel] A [MessageSearchViewModel] that holds the selected search result.
 * @property [fragment] A [ConversationOptionsFragment] used to handle the selected search result.
 */
internal class SelectedSearchResultCollector(
    private val viewModel: MessageSearchViewModel,
    private val fragment: ConversationOptionsFragment
) {
    /**
     * Suspends until the collecting scope is cancelled; callers should launch it in a
     * lifecycle-bound scope.
     */
    suspend operator fun invoke() {
        // Null emissions, such as the one after clearSelectedSearchResult, are dropped;
        // collectLatest cancels an unfinished handler when a newer id arrives.
        viewModel.selectedMessageId.filterNotNull().collectLatest { messageId ->
            SelectedSearchResultHandler(fragment, viewModel).invoke(messageId)
        }
    }
}
