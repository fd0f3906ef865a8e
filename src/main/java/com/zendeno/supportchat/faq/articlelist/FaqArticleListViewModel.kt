/*
 * Turns each FAQ list selection from FaqArticleListStateHolder into repository loads and publishes
 * the outcome as FaqArticleListState through stateFlow. An ArticleList item loads its articles
 * directly. A LoadCategoriesAndArticleList item first fetches the categories, picks one, and then
 * goes through the same article load. Errors other than network errors are sent to error
 * reporting, and each failure path sets isLoading to false. The display name held in the state
 * also labels the trace log written when an article is opened.
 */
package com.zendeno.supportchat.faq.articlelist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import app.errorreporting.ErrorUtils
import com.zendeno.supportchat.faq.common.FaqArticleId
import com.zendeno.supportchat.faq.common.FaqArticleListName
import com.zendeno.supportchat.ixmerel.IxmeRelError
import com.zendeno.supportchat.ixmerel.FaqRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
internal class FaqArticleListViewModel @Inject constructor(
    private val faqRepo: FaqRepository,
    stateHolder: FaqArticleListStateHolder,
) : ViewModel() {
    /**
     * Private mutable source; stateFlow hands the same flow to the UI under the read-only
     * StateFlow type.
     */
    private val mutableState = MutableStateFlow(FaqArticleListState())
    val stateFlow: StateFlow<FaqArticleListState> = mutableState

    /**
     * Reads the label of the list in the current state, so it follows whichever load last set the
     * state.
     */
    val selectedCategoryName: String?
        get() = mutableState.value.articleListDisplayName

    init {
        viewModelScope.launch {
            // collect runs its block for one item at a time, so a new selection is handled only
            // after the current load and its network call return; the else branch resets to a
            // fresh default state.
            stateHolder.selectedCategoryFlow.collect { item ->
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
        // on loading; the previous list's articles are dropped.
        mutableState.value = FaqArticleListState(articleListDisplayName = label)
        when (val result = faqRepo.getArticles(name)) {
            is Either.Error -> {
                // Network errors are not reported; any other error goes to error reporting with
                // the list name.
                if (result.value !is IxmeRelError.NetworkError) {
                    ErrorUtils.reportError(
                        throwable = result.value,
                        message = "Failed to get articles for category: $name",
                    )
                }
                // Loading stops on failure.
                mutableState.update { it.copy(isLoading = false) }
            }
            is Either.Success -> {
                // Maps each repository article to a UI item, wrapping the raw id in FaqArticleId.
                val articles = result.value.map { article ->
                    FaqArticleListItem(
                        articleId = FaqArticleId(article.id),
                        articleNumber = article.articleNumber,
                        title = article.title,
                        summary = article.summary,
                        lastPublished = article.lastPublishedDate,
                        urlName = article.urlName,
                    )
                }
                // update copies over the state set above, so the label stays and only the articles
                // and the loading flag change.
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
            is Either.Error -> {
                if (result.value !is IxmeRelError.NetworkError) {
                    ErrorUtils.reportError(
                        throwable = result.value,
                        message = "Failed to get categories",
                    )
                }
                mutableState.update { it.copy(isLoading = false) }
            }
            is Either.Success -> {
                // Falls back to the first category when no name matches; an empty category list
                // stops loading here.
                val category = (result.value.firstOrNull { it.name == categoryRemoteConfigName }
                    ?: result.value.firstOrNull())
                if (category == null) {
                    mutableState.update { it.copy(isLoading = false) }
                    return
                }
                // Goes through the same article load, so the chosen category's label becomes the
                // display name.
                loadArticles(FaqArticleListName(category.name), category.label)
            }
        }
    }

    /**
     * Traces that an article was opened from this FAQ section: the article title together with the
     * list it was picked from.
     */
    fun traceArticleOpenedFaqSection(articleTitle: String) {
        // When no name is set, orEmpty logs the section as an empty string.
        Timber.tag(TAG_FAQ_TRACE).i("Article opened: $articleTitle, section: ${selectedCategoryName.orEmpty()}")
    }
}

/**
 * Log tag that marks these trace lines.
 */
private const val TAG_FAQ_TRACE = "FaqArticleListTrace"
