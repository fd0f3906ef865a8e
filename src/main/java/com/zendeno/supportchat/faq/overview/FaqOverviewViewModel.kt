/*
 * Loads the FAQ overview once, when the view model is created: featured articles first, then
 * categories. Each repository result becomes list items held in its own state flow. These flows
 * and a loading flag are merged into one FaqOverviewState that the screen observes. On a
 * repository error, the matching list is set to empty.
 */
package com.zendeno.supportchat.faq.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.supportchat.faq.common.FaqArticleId
import com.zendeno.supportchat.ixmerel.IxmeRelError
import com.zendeno.supportchat.ixmerel.FaqRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
internal class FaqOverviewViewModel @Inject constructor(
    private val faqRepository: FaqRepository,
) : ViewModel() {

    /**
     * True only while the init coroutine runs both loads, and drops to false once the categories
     * step finishes.
     */
    private val isLoading = MutableStateFlow(false)
    private val categories = MutableStateFlow<List<FaqOverviewCategoryItem>>(emptyList())
    private val featuredArticles = MutableStateFlow<List<FaqOverviewArticleItem>>(emptyList())

    /**
     * The flows are passed by position to the FaqOverviewState constructor, so their order must
     * match its parameters. Eagerly starts collecting at once, so the value stays current even
     * with no subscriber.
     */
    private val viewState: StateFlow<FaqOverviewState> = combine(
        isLoading, featuredArticles, categories, ::FaqOverviewState
    ).stateIn(viewModelScope, SharingStarted.Eagerly, FaqOverviewState())

    init {
        viewModelScope.launch {
            isLoading.value = true
            // Featured articles are loaded first, then the categories, one after the other
            loadFeaturedArticles()
            loadCategories()
            isLoading.value = false
        }
    }

    val viewStateFlow: StateFlow<FaqOverviewState> = viewState

    private suspend fun loadCategories() {
        val result = faqRepository.getCategories()
        when (result) {
            is Either.Success -> {
                categories.value = result.value.map { category ->
                    FaqOverviewCategoryItem(category.name, category.label)
                }
            }

            is Either.Error -> {
                val error = result.value
                // Network errors are not reported and all other errors are logged. Either way, the
                // categories list is set to empty.
                if (error !is IxmeRelError.NetworkError)
                    error.log("Failed to get categories")
                categories.value = emptyList()
            }
        }
    }

    private suspend fun loadFeaturedArticles() {
        val result = faqRepository.getFeaturedArticles()
        when (result) {
            is Either.Success -> {
                // Index is the article's position in the repository result, so the first featured
                // article gets 0 and the third gets 2.
                featuredArticles.value = result.value.mapIndexed { index, article ->
                    FaqOverviewArticleItem(
                        index = index,
                        articleId = FaqArticleId(article.id),
                        title = article.title,
                    )
                }
            }

            is Either.Error -> {
                val error = result.value
                // Handled the same way as categories, but reported through Timber with the error
                // passed as the throwable.
                if (error !is IxmeRelError.NetworkError)
                    Timber.e(error, "Failed to get featured articles")
                featuredArticles.value = emptyList()
            }
        }
    }
}
