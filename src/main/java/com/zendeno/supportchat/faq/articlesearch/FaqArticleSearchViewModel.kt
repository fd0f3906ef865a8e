/*
 * Turns typed terms into FAQ article results for a search screen. onSearchTermChanged stores the
 * raw term and raises the loading flag. The term then passes a 300 ms debounce before
 * searchArticles queries the repository, maps each hit to a list item, clears loading and logs the
 * search. The raw term, latest results and loading flag are combined into one eagerly started
 * state flow, so the shown term changes on every keystroke while results wait for the debounce.
 */
package com.zendeno.supportchat.faq.articlesearch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.common.either.Either
import com.zendeno.supportchat.faq.articlelist.FaqArticleListItem
import com.zendeno.supportchat.faq.common.FaqArticleId
import com.zendeno.supportchat.ixmerel.IxmeRelError
import com.zendeno.supportchat.ixmerel.FaqRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber
import javax.inject.Inject

@HiltViewModel
internal class FaqArticleSearchViewModel @Inject constructor(
    private val faqRepository: FaqRepository,
) : ViewModel() {

    /**
     * Null until the first keystroke, so filterNotNull keeps any search from running for the
     * initial state.
     */
    private val searchQuery = MutableStateFlow<String?>(null)
    private val loadingState = MutableStateFlow(false)

    /**
     * Only a term left unchanged for 300 ms reaches the search; terms replaced sooner are dropped.
     */
    private val debouncedQuery = searchQuery
        .filterNotNull()
        .distinctUntilChanged()
        .debounce(300)


    /**
     * The leading empty list lets combine emit a state before any search has finished.
     */
    private val results = debouncedQuery.map { searchArticles(it) }.onStart { emit(emptyList()) }

    val viewStateFlow = combine(
        searchQuery, results, loadingState
    ) { query, results, loading -> ArticleSearchViewState(loading, query ?: "", results) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ArticleSearchViewState())

    private suspend fun searchArticles(searchTerm: String): List<FaqArticleListItem> =
        when (val articlesResult = faqRepository.searchArticles(searchTerm)) {
            is Either.Success -> {
                loadingState.value = false
                val results = articlesResult.value.map {
                    FaqArticleListItem(
                        articleId = FaqArticleId(it.id),
                        articleNumber = it.articleNumber,
                        title = it.title,
                        summary = it.summary,
                        lastPublished = it.lastPublishedDate,
                        urlName = it.urlName,
                    )
                }
                SupportAnalytics.logFaqSearch(
                    searchTerm = searchTerm,
                    searchResultsCount = results.size,
                )
                results
            }
            is Either.Error -> {
                val failure = articlesResult.value
                // Network failures skip the error log, while every other failure is logged; both
                // branches clear loading and record the search, with a count of zero on failure.
                if (failure !is IxmeRelError.NetworkError) {
                    Timber.e(failure, "Failed to get articles")
                }
                loadingState.value = false
                SupportAnalytics.logFaqSearch(
                    searchTerm = searchTerm,
                    searchResultsCount = 0,
                )
                emptyList()
            }
        }

    fun onSearchTermChanged(searchTerm: String) {
        // Loading turns on at once per keystroke and stays on until a search completes; an
        // unchanged term never triggers a search, so it leaves loading as it is.
        if (searchTerm != searchQuery.value) loadingState.value = true
        searchQuery.value = searchTerm
    }
}
