/*
 * Coordinates the support chat and FAQ screen. It exposes read-only StateFlows for origin, pending
 * chat action, tracking visibility, history loading status and UI state, and each is backed by a
 * private MutableStateFlow that only this class writes. The methods that start or resume a chat
 * first check customer-service sign-up in a coroutine. When the user is not signed up, they put a
 * sign-up dialog into the UI state instead of emitting an action. Consumers reset transient values
 * themselves through clearEvent, clearOrigin, clearDialogData and hideSelectTracking, while FAQ
 * navigation is passed straight to the article and article-list stores.
 */
package app.support.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import app.chat.support.SupportChatManager
import app.faq.FaqOverviewCategoryItem
import app.faq2.FaqArticleStore
import app.gate.FaqArticleListItemStore
import app.preferences.PreferencesRepository
import app.settings3.SettingsStore
import account.EncryptedPreferencesRepository
import com.zendeno.supportchat.faq.articlelist.FaqArticleListItemData
import com.zendeno.supportchat.faq.common.FaqArticleListName
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class SupportChatViewModel(
    preferencesRepository: PreferencesRepository,
    private val articleListStateHolder: FaqArticleListItemStore,
    private val articleStateHolder: FaqArticleStore,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val commonPreferences: SettingsStore,
    private val chatHolder: SupportChatManager,
) : ViewModel() {
    /**
     * Stays null until selectOrigin sets a value, and clearOrigin sets it back to null.
     */
    private val originState = MutableStateFlow<ChatOrFaqTarget?>(null)
    val origin: StateFlow<ChatOrFaqTarget?> = originState

    fun clearOrigin() {
        originState.value = null
    }

    /**
     * Holds the pending chat action. A StateFlow does not re-emit a value equal to its current
     * one, so clearEvent must reset this to null before an equal action can reach collectors
     * again.
     */
    private val eventState = MutableStateFlow<ChatAction?>(null)
    val events: StateFlow<ChatAction?> = eventState

    private val trackingVisibleState = MutableStateFlow(false)
    val trackingVisible: StateFlow<Boolean> = trackingVisibleState

    /**
     * True when the preferences report isTrackingGlobalEmptyState as false; onSourceSelected reads
     * only its current value.
     */
    private val chatMessages: Flow<Boolean> =
        preferencesRepository.state.map { it.isTrackingGlobalEmptyState.not() }

    private val supportUiState = MutableStateFlow(SupportUiState())

    /**
     * Shared eagerly in viewModelScope, so the mapping runs from construction and collectors
     * always receive a value, starting with an empty SupportState.
     */
    val uiState: StateFlow<SupportState> = supportUiState.map {
        SupportState(it)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SupportState())

    /**
     * Starts as Dismissed and becomes Accepted each time a history refresh finishes.
     */
    private val historyState = MutableStateFlow<ServiceEvent>(ServiceEvent.Dismissed)
    val history: StateFlow<ServiceEvent> = historyState

    /**
     * Clears any pending dialog before recording the origin, so a dialog shown earlier is dropped
     * once an origin is chosen.
     */
    fun selectOrigin(origin: ChatOrFaqTarget) {
        this.supportUiState.update {
            it.copy(
                dialogData = null,
            )
        }

        setOrigin(origin)
    }

    fun openArticle(
        articleId: String?,
        source: ChatOrFaqTarget,
        extra: String?
    ) {
        emitArticle(
            articleId,
            source,
            extra
        )
    }

    private fun emitConversation(conversationId: UUID, source: ChatOrFaqTarget, extra: String?) {
        viewModelScope.launch {
            eventState.value = ChatAction.ResumeChat(
                conversationId, source
            )
        }
    }

    /**
     * When called with its defaults, as onSourceSelected does, the StartChat action carries a null
     * article id.
     */
    private fun emitArticle(
        articleId: String? = null,
        source: ChatOrFaqTarget,
        extra: String? = null
    ) {
        viewModelScope.launch {
            eventState.value = ChatAction.StartChat(
                articleId, source
            )
        }
    }

    private fun setOrigin(origin: ChatOrFaqTarget) {
        originState.value = origin
    }

    fun showArticle(articleId: String) {
        articleStateHolder.selectArticle(articleId)
    }

    /**
     * Replaces the article-list store's item with the category's name, wrapped as
     * FaqArticleListName, together with its label.
     */
    fun showCategory(category: FaqOverviewCategoryItem) {
        articleListStateHolder.item = FaqArticleListItemData.ArticleList(
            FaqArticleListName(
                category.name
            ),
            category.label
        )
    }

    /**
     * Suspends for as long as chatHolder.refreshHistory runs, so callers must invoke it from a
     * coroutine.
     */
    suspend fun updateChatHistory() {
        Timber.tag("update chat history").i("start fetching history")
        // Reset to Dismissed first, so observers see loading start again even when the previous
        // refresh ended as Accepted.
        historyState.value = ServiceEvent.Dismissed
        val start = System.currentTimeMillis()
        // If this throws, the Accepted state and the analytics log are skipped, and history stays
        // Dismissed.
        chatHolder.refreshHistory()
        // Wall-clock difference: a start of 1000 and an end of 1450 give 450 ms, which is logged
        // and also sent as loading_time.
        val elapsed = System.currentTimeMillis() - start
        historyState.value = ServiceEvent.Accepted
        Timber.tag("update chat history").i("took $elapsed ms")
        AnalyticsTracker.log(AnalyticsEvent.SysaLorRemoveFail) {
            putLong("loading_time", elapsed)
        }
    }

    /**
     * Dismisses the tracking-selection prompt that onSourceSelected sets.
     */
    fun hideSelectTracking() {
        this.supportUiState.update {
            it.copy(
                showSelectTracking = null,
            )
        }
    }

    fun clearDialogData() {
        this.supportUiState.update {
            it.copy(
                dialogData = null,
            )
        }
    }

    fun showTracking() {
        this.trackingVisibleState.value = true
    }

    fun hideTracking() {
        this.trackingVisibleState.value = false
    }

    /**
     * Emits ResumeChat only for users signed up for customer service. Other users get a sign-up
     * dialog carrying the source and user profile, and no event is emitted.
     */
    fun checkAndOpenConversation(
        source: ChatOrFaqTarget,
        conversationId: UUID,
        extra: String?
    ) {
        viewModelScope.launch {
            if (encryptedPreferencesRepository.isSignedUpForCustomerService().not()) {
                supportUiState.update {
                    it.copy(
                        dialogData = DialogAction.SignUpForInAppCustomerServiceDialog(
                            origin = source,
                            commonPreferences.userProfile
                        )
                    )
                }
                return@launch
            }
            emitConversation(
                conversationId, source, extra
            )
        }
    }

    fun clearEvent() {
        eventState.value = null
    }


    /**
     * After the same sign-up check, this prompts a tracking choice when chatMessages is true and
     * otherwise starts a chat with no article id.
     */
    fun onSourceSelected(source: ChatOrFaqTarget) {
        viewModelScope.launch {
            if (encryptedPreferencesRepository.isSignedUpForCustomerService().not()) {
                supportUiState.update {
                    it.copy(
                        dialogData = DialogAction.SignUpForInAppCustomerServiceDialog(
                            origin = source,
                            commonPreferences.userProfile
                        )
                    )
                }
                return@launch
            }
            // first() takes the current preference value once and does not follow later changes.
            if (chatMessages.first()) {
                this@SupportChatViewModel.supportUiState.update {
                    it.copy(
                        showSelectTracking = ShowSelectTracking(source)
                    )
                }
            } else {
                emitArticle(source = source)
            }
        }
    }
}
