package com.zendeno.supportchat.faq.articlelist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apiresult.ApiResult
import app.errorreporting.ErrorUtils
import app.gate.FaqArticleListItem
import app.gate.FaqArticleListItemStore
import app.gate.FaqArticleListState
import faqarticle.ArticleId
import com.zendeno.supportchat.faq.common.FaqArticleListName
import com.zendeno.supportchat.ixmerel.IxmeRelError
import com.zendeno.supportchat.ixmerel.FaqRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class FaqArticleListViewModel(
    private val faqRepo: FaqRepository,
    stateHolder: FaqArticleListItemStore,
) : ViewModel() {
    private val mutableState = MutableStateFlow(FaqArticleListState())
    val state: StateFlow<FaqArticleListState> = mutableState

    val selectedCategoryName: String?
        get() = mutableState.value.articleListDisplayName

    /**
     * Each new item from the store replaces the current list; any other item value resets to an
     * empty default state.
     */
    init {
        viewModelScope.launch {
            stateHolder.item.collect { item ->
                when (item) {
                    is FaqArticleListItemData.ArticleList -> loadArticles(item.name, item.label)
                    is FaqArticleListItemData.LoadCategoriesAndArticleList -> loadCategoriesAndSelect(item.categoryRemoteConfigName)
                    else -> mutableState.value = FaqArticleListState()
                }
            }
        }
    }

    private suspend fun loadArticles(
        name: FaqArticleListName,
        label: String,
    ) {
        // The label is shown at once, before the network call finishes, so the title does not wait
        // on loading.
        mutableState.update { it.copy(articleListDisplayName = label) }
        when (val result = faqRepo.getArticles(name)) {
            is ApiResult.Failure -> {
                // Network errors are expected when offline and are not reported; every other
                // failure is.
                if (result.error !is IxmeRelError.NetworkError) {
                    ErrorUtils.reportError(
                        exception = result.error,
                        message = "Failed to get articles for category: $name",
                    )
                }
                // Loading stops on failure while any previous articles stay in place.
                mutableState.update { it.copy(isLoading = false) }
            }
            is ApiResult.Success -> {
                val articles = result.value.map { article ->
                    FaqArticleListItem(
                        articleId = ArticleId(article.articleId),
                        articleNumber = article.articleNumber,
                        title = article.title,
                        summary = article.summary,
                        publishedDate = article.lastPublishedDate,
                        slug = article.urlName,
                    )
                }
                mutableState.update {
                    it.copy(
                        articles = articles,
                        isLoading = false,
                    )
                }
            }
        }
    }

    private suspend fun loadCategoriesAndSelect(categoryRemoteConfigName: String) {
        when (val result = faqRepo.getCategories()) {
            is ApiResult.Failure -> {
                if (result.error !is IxmeRelError.NetworkError) {
                    ErrorUtils.reportError(
                        exception = result.error,
                        message = "Failed to get categories",
                    )
                }
                mutableState.update { it.copy(isLoading = false) }
            }
            is ApiResult.Success -> {
                // Falls back to the first category when no name matches; an empty category list
                // throws here.
                val category = (result.value.firstOrNull { it.name == categoryRemoteConfigName }
                    ?: result.value.firstOrNull())!!
                // Reuses the article path, so the display label comes from the chosen category.
                loadArticles(FaqArticleListName(category.name), category.label)
            }
        }
    }
}
