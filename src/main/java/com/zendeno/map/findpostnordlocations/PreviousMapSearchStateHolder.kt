/*
 * Keeps the last three distinct search results in memory and exposes them as a flow that emits
 * only after updates pause for 200 ms.
 */
package com.zendeno.map.findpostnordlocations

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce

@Singleton
class PreviousMapSearchStateHolder @Inject constructor() {
    private val searchState: MutableStateFlow<List<SearchResult>> = MutableStateFlow(emptyList())
    /**
     * A new collector also waits 200 ms for the current list, and several quick caches reach
     * collectors only as the final list.
     */
    private val debouncedSearches = searchState.debounce(200)

    val previousSearchesFlow: Flow<List<SearchResult>>
        get() = debouncedSearches

    fun cacheSearchResult(
        searchResult: SearchResult
    ) {
        // Newest first, keeping at most three entries
        val newPreviousSearchList = buildList {
            add(searchResult)
            addAll(
                searchState.value
                    .minus(searchResult)
                    .run { if (size == 3) dropLast(1) else this }
            )
        }

        searchState.value = newPreviousSearchList
    }
}
