/*
 * Loads the FAQ overview once, when the view model is created, and publishes it as one state. The
 * init coroutine sets the loading flag, fetches featured articles and then categories, and clears
 * the flag. Each fetch writes only its own flow, and combine merges loading, featured and
 * categories into FaqOverviewState. A failed fetch empties its list; network errors are skipped,
 * and other errors are reported (categories) or debug-logged (featured).
 */
package app.faq

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch.ApiResult
import app.errorreporting.ErrorUtils
import app.faqarticle.ArticleId
import com.zendeno.supportchat.ixmerel.IxmeRelError
import com.zendeno.supportchat.ixmerel.FaqRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class FaqViewModel(
    faqRepo: FaqRepository
) : ViewModel() {

    private val repository = faqRepo

    private val loading = MutableStateFlow(false)
    private val categories = MutableStateFlow<List<FaqOverviewCategoryItem>>(emptyList())
    private val featured = MutableStateFlow<List<FaqOverviewArticleItem>>(emptyList())

    /**
     * Started eagerly in viewModelScope, so the merged state is kept from construction on; readers
     * see FaqOverviewState() until combine first emits.
     */
    val uiState: StateFlow<FaqOverviewState> = combine(
        loading,
        featured,
        categories,
        ::FaqOverviewState
    ).stateIn(viewModelScope, SharingStarted.Eagerly, FaqOverviewState())

    init {
        viewModelScope.launch {
            loading.value = true
            // The fetches run one after the other, so loading stays true until both have returned,
            // whether they succeed or fail.
            fetchFeatured()
            fetchCategories()
            loading.value = false
        }
    }

    private suspend fun fetchCategories() {
        when (val result = repository.getCategories()) {
            is ApiResult.Error -> {
                // Only non-network errors go to ErrorUtils, so connectivity failures end quietly
                // with an empty list.
                when (val error = result.error) {
                    is IxmeRelError.NetworkError -> Unit
                    else -> ErrorUtils.reportError(throwable = error, "Failed to get categories")
                }
                categories.value = emptyList()
            }
            is ApiResult.Success -> {
                categories.value = result.value.map { FaqOverviewCategoryItem(it.id, it.title) }
            }
        }
    }

    private suspend fun fetchFeatured() {
        when (val result = repository.getFeaturedArticles()) {
            is ApiResult.Error -> {
                when (val error = result.error) {
                    is IxmeRelError.NetworkError -> Unit
                    else -> Timber.d(error, "Failed to get featured articles")
                }
                featured.value = emptyList()
            }
            is ApiResult.Success -> {
                // The list position becomes the item's index, so the first featured article gets 0
                // and the second gets 1.
                featured.value = result.value.mapIndexed { index, item ->
                    FaqOverviewArticleItem(index, ArticleId(item.id), item.title)
                }
            }
        }
    }
}
