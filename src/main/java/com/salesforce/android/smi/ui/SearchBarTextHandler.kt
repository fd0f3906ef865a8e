package com.salesforce.android.smi.ui

/**
 * Handles changes to the search bar text for a [MessageSearchViewModel].
 * Whenever a new [searchBarText] value is emitted and the search bar is blank, the new text is
 * appended to the search bar.
 *
 * @property [fragment] A [ConversationOptionsFragment] used to manage the conversation viewModel and search bar.
 */
internal class SearchBarTextHandler(
    private val fragment: ConversationOptionsFragment,
) {
    /**
     * Does nothing when the binding or search view is gone, as happens once the view is destroyed.
     */
    suspend operator fun invoke(searchBarText: String) {
        fragment.binding?.searchResultContainer?.searchView?.let { searchView ->
            if (searchView.editText.text.isBlank()) {
                searchView.editText.append(searchBarText)
            }
        }
    }
}
