/*
 * A Hilt view model for a support screen that turns user taps into one-shot navigation signals and
 * into dialog and bottom-sheet state. Login, chat and bottom-tab events are exposed as StateFlows
 * that the UI collects, and each value must be cleared by its matching call (onOpenLogin,
 * onOpenChat, onBottomTabClickHandled) so it is not acted on twice. The dialog and the
 * select-tracking sheet live in one mutable UI state, which is mapped lazily into SupportDkState.
 * Opening a chat checks login first, then whether the user has trackings, and only then emits a
 * chat event, while FAQ article and category picks are passed on to the state holders.
 */
package com.zendeno.supportdk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.data.ItemId
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.supportdk.faqdk.article.FaqDkArticleStateHolder
import com.zendeno.supportdk.faqdk.articlelist.FaqDkArticleListItemData
import com.zendeno.supportdk.faqdk.articlelist.FaqDkArticleListStateHolder
import com.zendeno.supportchat.faq.common.FaqArticleId
import com.zendeno.supportchat.faq.common.FaqArticleListName
import com.zendeno.supportchat.faq.overview.FaqOverviewCategoryItem
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SupportChatViewModel @Inject internal constructor(
    preferencesRepository: PreferencesRepository,
    private val articleListStateHolder: FaqDkArticleListStateHolder,
    private val articleStateHolder: FaqDkArticleStateHolder,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val commonPreferences: CommonPreferences,
) : ViewModel() {

    /**
     * Origin of a pending login navigation; null means nothing is pending.
     */
    private val _shouldOpenLoginFlow = MutableStateFlow<SupportSource?>(null)
    val shouldOpenLoginFlow: StateFlow<SupportSource?> = _shouldOpenLoginFlow

    /**
     * Pending chat navigation, either StartChat or ResumeChat; stays set until onOpenChat resets
     * it.
     */
    private val _shouldOpenChatFlow = MutableStateFlow<OpenChatData?>(null)
    val shouldOpenChatFlow: StateFlow<OpenChatData?> = _shouldOpenChatFlow

    private val _onBottomTabClickedFlow = MutableStateFlow(false)
    val onBottomTabClickedFlow: StateFlow<Boolean> = _onBottomTabClickedFlow

    /**
     * Read once with first() on each open-chat click rather than collected.
     */
    private val shouldShowSelectTrackingFlow: Flow<Boolean> =
        preferencesRepository.preferencesFlow.map {
            !it.isTrackingGlobalEmptyState // we show select tracking if the user has trackings
        }

    private val uiStateFlow = MutableStateFlow(SupportDkUiState())
    /**
     * Lazily starts mapping at the first subscriber and keeps running for the life of
     * viewModelScope; subscribers see the default SupportDkState until then.
     */
    internal val stateFlow: StateFlow<SupportDkState> = uiStateFlow
        .map(::SupportDkState)
        .stateIn(viewModelScope, SharingStarted.Lazily, SupportDkState())

    fun onBottomSheetDismissed() {
        // A null showSelectTracking hides the select-tracking sheet.
        uiStateFlow.update { it.copy(showSelectTracking = null) }
    }

    fun onBottomTabClick() {
        _onBottomTabClickedFlow.value = true
    }

    fun onBottomTabClickHandled() {
        _onBottomTabClickedFlow.value = false
    }

    /**
     * Logged-out users get the sign-up dialog instead of resuming the conversation.
     */
    fun onConversationClicked(source: SupportSource, conversationId: UUID, trackingNumber: String?) {
        viewModelScope.launch {
            if (!encryptedPreferencesRepository.isLoggedIn()) {
                uiStateFlow.update { it.copy(dialogData = DialogData.SignUpForInAppCustomerServiceDialog(source, commonPreferences.country)) }
            } else {
                resumeChat(conversationId, source, trackingNumber)
            }
        }
    }

    fun onDialogDismissed() {
        uiStateFlow.update { it.copy(dialogData = null) }
    }

    fun onOpenChat() {
        _shouldOpenChatFlow.value = null
    }

    fun onOpenChatClicked(source: SupportSource) {
        viewModelScope.launch {
            // The order matters: a logged-out user sees the sign-up dialog even if they have
            // trackings, the select-tracking sheet comes next, and only otherwise does a chat
            // start with no item.
            when {
                !encryptedPreferencesRepository.isLoggedIn() -> {
                    uiStateFlow.update { it.copy(dialogData = DialogData.SignUpForInAppCustomerServiceDialog(source, commonPreferences.country)) }
                    return@launch
                }
                shouldShowSelectTrackingFlow.first() -> {
                    uiStateFlow.update { it.copy(showSelectTracking = ShowSelectTracking(source)) }
                    return@launch
                }
                else -> {
                    openChat(source = source)
                }
            }
        }
    }

    fun onOpenLogin() {
        _shouldOpenLoginFlow.value = null
    }

    /**
     * The dialog is cleared before the login event is emitted, so it is not still showing when the
     * user comes back.
     */
    fun onSignUpClicked(origin: SupportSource) {
        uiStateFlow.update { it.copy(dialogData = null) }
        openLogin(origin)
    }

    /**
     * Called from the select-tracking sheet; a null itemId starts a chat that is not tied to any
     * item.
     */
    fun onTrackingSelected(itemId: String?, source: SupportSource, title: String?) {
        openChat(itemId, source, title)
    }

    fun setCurrentArticle(articleId: FaqArticleId) {
        articleStateHolder.setCurrentArticle(articleId = articleId)
    }

    fun setCurrentCategory(category: FaqOverviewCategoryItem) {
        // The category name is wrapped as the list name and shown with the category label.
        articleListStateHolder.setCurrentCategory(
            itemData = FaqDkArticleListItemData.ArticleList(
                FaqArticleListName(category.name),
                category.label,
            ),
        )
    }

    /**
     * The itemId is wrapped only when it is present, so "123" becomes ItemId("123") and null stays
     * null.
     */
    private fun openChat(itemId: String? = null, source: SupportSource, title: String? = null) {
        viewModelScope.launch {
            _shouldOpenChatFlow.value =
                OpenChatData.StartChat(
                    itemId?.let(::ItemId),
                    source,
                )
        }
    }

    private fun openLogin(origin: SupportSource) {
        _shouldOpenLoginFlow.value = origin
    }

    /**
     * Only the conversation id and origin reach ResumeChat.
     */
    private fun resumeChat(conversationId: UUID, origin: SupportSource, title: String?) {
        viewModelScope.launch {
            _shouldOpenChatFlow.value = OpenChatData.ResumeChat(conversationId, origin)
        }
    }

}
