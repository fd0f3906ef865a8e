package com.salesforce.android.smi.ui

import androidx.navigation.fragment.findNavController

import com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel

/**
 * Handles selected search result events from a [MessageSearchViewModel].
 * When a selected search result is found, highlights the selected message, clears the selected
 * search result, hides the keyboard, and navigates back to the parent fragment.
 *
 * @property [fragment] A [ConversationOptionsFragment] used to manage the conversation options and search functionality.
 * @property [viewModel] A [MessageSearchViewModel] used to manage the search results and selected search result.
 */
internal class SelectedSearchResultHandler(
    private val fragment: ConversationOptionsFragment,
    private val viewModel: MessageSearchViewModel
) {
    /**
     * Runs on the caller's coroutine; each step assumes the fragment is still attached, since
     * popBackStack needs its nav controller.
     */
    suspend operator fun invoke(messageId: String) {
        // Skipped without error when conversationViewModel is null, so no highlight is set but the
        // search result is still cleared and navigation still happens.
        fragment.conversationViewModel?.setHighLightMessage(messageId)
        // Clearing resets selectedMessageId so the same result is not handled again when
        // collection restarts.
        viewModel.clearSelectedSearchResult()
        fragment.hideKeyboard()
        fragment.findNavController().popBackStack()
    }
}
