package com.zendeno.map.findpostnordlocations

import androidx.compose.ui.text.input.TextFieldValue

/**
 * What the search screen shows: the previous searches while the field is empty, a no-results
 * block, or the matching ZendeNo locations and map places. [searchTerm] is the text in the field.
 */
sealed class SearchViewState {
    abstract val searchTerm: TextFieldValue

    /**
     * Empty search field; a missing list of previous searches shows as an empty one.
     */
    class Default(previousSearches: List<SearchResult>? = null) : SearchViewState() {
        val previousSearches: List<SearchResult> = previousSearches.orEmpty()
        override val searchTerm: TextFieldValue = TextFieldValue()
    }

    data class NoResults(val searchBarValue: TextFieldValue) : SearchViewState() {
        override val searchTerm: TextFieldValue get() = searchBarValue
    }

    data class Results(
        val searchBarValue: TextFieldValue,
        val zendeNoLocations: List<SearchResult>,
        val mapLocations: List<SearchResult>,
    ) : SearchViewState() {
        override val searchTerm: TextFieldValue get() = searchBarValue
    }
}
