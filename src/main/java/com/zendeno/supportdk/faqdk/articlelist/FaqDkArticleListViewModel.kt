/*
 * Turns the selections emitted by the injected state holder into an FAQ article list state that
 * the UI reads as a StateFlow. Each emission is handled by its kind. A named article list is
 * fetched directly. A remote-config category name first resolves a category from the repository
 * and then fetches that category's articles. Any other value resets the state. Both fetch paths
 * write only to the one private MutableStateFlow, log errors other than network errors, and on
 * failure just clear the loading flag.
 */
package com.zendeno.supportdk.faqdk.articlelist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.supportchat.ixmerel.IxmeRelError
import com.zendeno.supportchat.ixmerel.FaqRepository
import com.zendeno.supportchat.faq.common.FaqArticleId
import com.zendeno.supportchat.faq.common.FaqArticleListName
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
internal class FaqDkArticleListViewModel @Inject constructor(
    private val faqRepo: FaqRepository,
    stateHolder: FaqDkArticleListStateHolder,
) : ViewModel() {
    /**
     * This is the view model's only mutable state; callers see it through the read-only stateFlow
     * below.
     */
    private val _stateFlow = MutableStateFlow(FaqDkArticleListState())
    val stateFlow: StateFlow<FaqDkArticleListState> = _stateFlow

    init {
        // The collect lambda suspends until each fetch returns, so selections are processed one at
        // a time, in emission order, and collection is cancelled with viewModelScope.
        viewModelScope.launch {
            stateHolder.selectedCategoryFlow
                .collect { data ->
                    when (data) {
                        is FaqDkArticleListItemData.ArticleList -> getArticles(data.name, data.label)
                        is FaqDkArticleListItemData.LoadCategoriesAndArticleList -> getCategoriesAndArticles(
                            data.categoryRemoteConfigName
                        )
                        else -> _stateFlow.value = FaqDkArticleListState()
                    }
                }
        }
    }

    private suspend fun getArticles(articleListName: FaqArticleListName, articleListDisplayName: String) {
        // Builds a fresh default state instead of copying the current one, so articles from the
        // previously shown list disappear as soon as the new load starts.
        _stateFlow.update { FaqDkArticleListState().copy(articleListDisplayName = articleListDisplayName, isLoading = true) }
        when (val result = faqRepo.getCategoryArticles(articleListName.name)) {
            is Either.Error -> {
                val error = result.value
                // Network errors are expected and are not logged; every error type still ends the
                // loading state below.
                if (error !is IxmeRelError.NetworkError) {
                    error.log("Failed to get articles for category: $articleListName")
                }
                // On failure only isLoading is cleared; the previous list's articles were already
                // dropped when this load began.
                _stateFlow.update { state -> state.copy(isLoading = false) }
            }
            is Either.Success -> {
                val articles = result.value
                // Wraps each raw id in FaqArticleId while mapping repository articles to list
                // items.
                _stateFlow.update { state ->
                    state.copy(
                        articles = articles.map { article ->
                            FaqDkArticleListItem(
                                articleId = FaqArticleId(article.id),
                                articleNumber = article.articleNumber,
                                title = article.title,
                                summary = article.summary,
                                lastPublished = article.lastPublishedDate,
                                urlName = article.urlName
                            )
                        },
                        isLoading = false
                    )
                }
            }
        }
    }

    internal suspend fun getCategoriesAndArticles(categoryRemoteConfigName: String) {
        when (val result = faqRepo.getCategories()) {
            is Either.Error -> {
                val error = result.value
                if (error !is IxmeRelError.NetworkError) {
                    error.log("Failed to get categories")
                }

                _stateFlow.update { state -> state.copy(isLoading = false) }
            }
            is Either.Success -> {
                // For example, with categories [A, B], the name "B" loads B's articles and an
                // unknown name "C" loads A's.
                val categories = result.value
                // Fall back to the first category when the configured one isn't found
                val category = (categories.find { category -> category.name == categoryRemoteConfigName }
                    ?: categories.firstOrNull())
                    ?: run {
                        // With an empty category list, nothing is fetched; loading is cleared and
                        // the method returns early.
                        _stateFlow.update { state -> state.copy(isLoading = false) }
                        return
                    }
                getArticles(FaqArticleListName(category.name), category.label)
            }
        }
    }

    /**
     * Reads the label held in the current state, which stays at the default until a list load has
     * started.
     */
    fun getArticleListName(): String = _stateFlow.value.articleListDisplayName
}
