package com.salesforce.android.smi.ui

import com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects a [MessageSearchViewModel]'s search bar text and submits the data to a
 * [SearchBarTextHandler].
 *
 * @property [viewModel] Retrieves search bar text from a [MessageSearchViewModel].
 * @property [fragment] Used to access the search bar, which is attached to a
 * [ConversationOptionsFragment].
 */
internal class SearchBarTextCollector(
    private val viewModel: MessageSearchViewModel,
    private val fragment: ConversationOptionsFragment,
) {
    /**
     * Every emission, including an empty string, reaches the handler; a newer value cancels a
     * handler still running.
     */
    suspend operator fun invoke() {
        // Suspends for the life of the collecting scope and returns only on cancellation or flow
        // completion.
        viewModel.searchBarText.collectLatest { searchBarText ->
            SearchBarTextHandler(fragment).invoke(searchBarText)
        }
    }
}
