/*
 * Loads FAQ featured articles and categories from the repository once, when the view model is
 * created, and exposes them with a loading flag as one view state. Three private state flows hold
 * the pieces, and viewStateFlow combines them. Either fetch that fails leaves its list empty, and
 * only non-network errors are logged.
 */
package com.zendeno.supportdk.faqdk.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.supportchat.ixmerel.IxmeRelError
import com.zendeno.supportchat.ixmerel.FaqRepository
import com.zendeno.supportchat.faq.common.FaqArticleId
import com.zendeno.supportchat.faq.overview.FaqOverviewArticleItem
import com.zendeno.supportchat.faq.overview.FaqOverviewCategoryItem
import com.zendeno.supportchat.faq.overview.FaqOverviewState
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
internal class FaqDkOverviewViewModel @Inject constructor(
    private val faqRepo: FaqRepository
) : ViewModel() {
    private val isLoadingFlow = MutableStateFlow(false)
    private val articlesFlow = MutableStateFlow(emptyList<FaqOverviewArticleItem>())
    private val categoriesFlow = MutableStateFlow(emptyList<FaqOverviewCategoryItem>())

    /**
     * Eagerly starts collecting right away in viewModelScope, so the state is kept current even
     * before anyone observes it. Any change to the three flows makes a new state, so observers can
     * see articles filled in while isLoading is still true.
     */
    val viewStateFlow: StateFlow<FaqOverviewState> = combine(
        isLoadingFlow,
        articlesFlow,
        categoriesFlow,
    ) { isLoading, articles, categories ->
        FaqOverviewState(isLoading, articles, categories)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, FaqOverviewState())

    init {
        // The two fetches run one after the other: categories are requested only after the
        // featured-articles call returns. The loading flag is cleared only after both finish.
        viewModelScope.launch {
            isLoadingFlow.value = true
            updateFeaturedArticles()
            updateCategories()
            isLoadingFlow.value = false
        }
    }

    private suspend fun updateCategories() {
        when (val result = faqRepo.getCategories()) {
            is Either.Error -> {
                val error = result.value
                // Network errors are expected and not reported
                if (error !is IxmeRelError.NetworkError) error.log("Failed to get categories")
                // On an error the list is set to empty rather than left unchanged.
                categoriesFlow.value = emptyList()
            }
            is Either.Success -> {
                categoriesFlow.value = result.value.map { FaqOverviewCategoryItem(it.name, it.label) }
            }
        }
    }

    private suspend fun updateFeaturedArticles() {
        when (val result = faqRepo.getFeaturedArticles()) {
            is Either.Error -> {
                val error = result.value
                if (error !is IxmeRelError.NetworkError) Timber.e(error, "Failed to get featured articles")
                articlesFlow.value = emptyList()
            }
            is Either.Success -> {
                // The index is the article's position in the returned list, so the third article
                // gets index 2.
                articlesFlow.value = result.value.mapIndexed { i, article ->
                    FaqOverviewArticleItem(
                        index = i,
                        articleId = FaqArticleId(article.id),
                        title = article.title
                    )
                }
            }
        }
    }
}
