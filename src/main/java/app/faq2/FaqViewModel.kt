/*
 * Builds the FAQ article screen state by combining the selected article from FaqArticleStore, chat
 * availability and remote terms config into one StateFlow. Each store emission with an article id
 * triggers a repository fetch. The fetch maps the API article into a FaqArticleItem, keeping only
 * layout items whose name matches faqRepository.validateField() and that carry a non-null value.
 * The flow starts eagerly with a default FaqArticleState, and it re-emits whenever any source
 * changes.
 */
package app.faq2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chat.availability.AvailabilityStatus
import chat.availability.ChatAvailabilityChecker
import com.zendeno.supportchat.ixmerel.FaqRepository
import app.config3.RemoteConfigRepository
import app.dispatch.ApiResult
import app.logging.ErrorLogger
import app.settings3.SettingsStore
import faq.models.ArticleDetails.FieldType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class FaqViewModel(
    chatStatusRepository: ChatAvailabilityChecker,
    stateHolder: FaqArticleStore,
    private val faqRepository: FaqRepository,
    remoteConfigRepository: RemoteConfigRepository,
    private val commonPreferences: SettingsStore,
) : ViewModel() {

    /**
     * Only the two in-app messaging statuses open the chat section. Every other status, including
     * ones added to the enum later, hides it.
     */
    private val chatAvailability: Flow<ChatSection> = chatStatusRepository.getAvailability().map { status ->
        when (status.status()) {
            AvailabilityStatus.MessagingInAppAvailable,
            AvailabilityStatus.MessagingInAppAvailableNotLoggedIn,
            -> ChatSection.Open

            else -> ChatSection.Hidden
        }
    }
    /**
     * A null selection or a null articleId yields a null article with no fetch. Because map runs
     * sequentially, a slow fetch holds back later selections until it returns.
     */
    private val articleFlow: Flow<FaqArticleItem?> = stateHolder.state.map { selection ->
        selection?.articleId?.let { fetchArticle(it) }
    }

    /**
     * combine emits only after all three sources have emitted once, so the default FaqArticleState
     * shows until then. Terms are looked up by the user's country code on every emission, and a
     * missing key gives null terms.
     */
    val state: StateFlow<FaqArticleState> = combine(
        articleFlow,
        chatAvailability,
        remoteConfigRepository.terms,
    ) { item, chat, terms ->
        FaqArticleState(
            articleItem = item,
            chat = chat,
            terms = terms[commonPreferences.userProfile.countryCode]?.toString(),
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, FaqArticleState())

    private suspend fun fetchArticle(articleId: String): FaqArticleItem? {
        return when (val result = faqRepository.getArticle(articleId)) {
            is ApiResult.Success -> {
                // A missing image base URL becomes an empty string rather than null.
                val imageBaseUrl = faqRepository.getImageBaseUrl().orEmpty()
                with(result.value) {
                    FaqArticleItem(
                        id = id,
                        articleNumber = articleNumber,
                        title = title,
                        summary = summary,
                        lastPublishedDate = lastPublishedDate,
                        urlName = urlName,
                        fields = layoutItems
                            .filter { it.name == faqRepository.validateField() }
                            .mapNotNull { layoutItem ->
                                layoutItem.value?.let { value ->
                                    val blockType = when (layoutItem.type) {
                                        // The when is exhaustive over FieldType, so adding a new
                                        // FieldType forces a new BlockType mapping here.
                                        FieldType.TEXT -> BlockType.Text
                                        FieldType.LONG_TEXT_AREA -> BlockType.LongTextArea
                                        FieldType.RICH_TEXT_AREA -> BlockType.RichText
                                        FieldType.TEXT_AREA -> BlockType.TextArea
                                        FieldType.UNKNOWN -> BlockType.Unknown
                                    }
                                    ArticleField(
                                        label = layoutItem.label,
                                        value = value,
                                        type = blockType,
                                    )
                                }
                            },
                        baseUrl = imageBaseUrl,
                    )
                }
            }

            is ApiResult.Failure -> {
                // The failure is logged and the screen gets a null article instead of an error
                // state.
                ErrorLogger.d(result.error, "Failed to get article")
                null
            }
        }
    }
}
