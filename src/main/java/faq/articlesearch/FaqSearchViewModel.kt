/*
 * Turns typed search terms into FAQ article results exposed as one uiState. setSearchTerm sets the
 * query and the loading flag. The query flow drops null and repeated values and waits 300 ms of
 * quiet. Each term that gets through is then searched in FaqRepository and mapped to list items.
 * combine merges the raw query, the latest results and the loading flag, and it is started eagerly
 * in viewModelScope, so searches run even with no collector.
 */
package faq.articlesearch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bx.ArticleIdMapper
import com.zendeno.supportchat.ixmerel.IxmeRelError
import com.zendeno.supportchat.ixmerel.FaqRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.stateIn
import app.analytics2.SupportLogger
import timber.log.Timber
import app.dispatch.ApiResult
import app.gate.FaqArticleListItem

internal class FaqSearchViewModel(
    private val faqRepo: FaqRepository
) : ViewModel() {

    /**
     * Null means no term has been entered yet, and it is filtered out so that no search runs at
     * start.
     */
    private val searchQuery: MutableStateFlow<String?> = MutableStateFlow(null)
    private val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Typing "a", "ab" and "abc" each within 300 ms of the last gives a single search for "abc".
     */
    private val debouncedQuery = searchQuery
        .filterNotNull()
        .distinctUntilChanged()
        .debounce(300)

    /**
     * Terms are searched one after another inside a single collect, and each result list is
     * emitted when its search ends.
     */
    private val debouncedSearch = flow {
        debouncedQuery.collect { query ->
            val articles = searchArticles(query)
            emit(articles)
        }
    }.onEmpty { emit(emptyList()) }

    /**
     * combine emits only after every source has emitted once, so uiState keeps the default
     * ArticleSearchViewState until the first search returns. After that, the query text is taken
     * from the undebounced searchQuery so it follows typing at once.
     */
    val uiState = combine(
        searchQuery,
        debouncedSearch,
        isLoading
    ) { query, articleList, reportLoading ->
        ArticleSearchViewState(
            reportLoading = reportLoading,
            searchQuery = query ?: "",
            articleList = articleList
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        ArticleSearchViewState()
    )

    private suspend fun searchArticles(searchTerm: String): List<FaqArticleListItem> {
        val articles = faqRepo.getArticles(searchTerm)

        // Both branches clear loading and log the search. A failure counts as zero results and
        // gives the list an empty result.
        return when (articles) {
            is ApiResult.Failure -> {
                val error = articles.error
                // Network failures are expected and not worth logging
                if (error !is IxmeRelError.NetworkError) Timber.d(error, "Failed to get articles")
                isLoading.value = false
                SupportLogger.instance.logSearch(
                    query = searchTerm,
                    resultCount = 0
                )

                emptyList()
            }
            is ApiResult.Success -> {
                val unwrappedArticles = articles.data
                isLoading.value = false
                SupportLogger.instance.logSearch(
                    query = searchTerm,
                    resultCount = unwrappedArticles.size
                )

                // Each repository article is copied field by field, and only articleId is changed,
                // through ArticleIdMapper.
                unwrappedArticles.map {
                    FaqArticleListItem(
                        lastPublishedDate = it.lastPublishedDate,
                        title = it.title,
                        summary = it.summary,
                        articleId = ArticleIdMapper.map(it.articleId),
                        urlName = it.urlName,
                        articleNumber = it.articleNumber
                    )
                }
            }
        }
    }

    /**
     * Loading is set before the query so the state shows loading for the whole debounce window.
     * Because the query is deduplicated, repeating the last term runs no search, so it leaves
     * loading as it is.
     */
    internal fun setSearchTerm(searchTerm: String) {
        if (searchTerm != searchQuery.value) isLoading.value = true
        searchQuery.value = searchTerm
    }
}
