/*
 * Drives the support screen: each open-chat or open-conversation tap first checks the login state,
 * and a logged-out user gets a sign-up dialog in the UI state instead of a chat. Navigation
 * requests are one-shot values in nullable StateFlows (chat, login, bottom tab), and the UI must
 * reset each one through its matching handled method after acting on it. Dialog and tracking-sheet
 * state live in one SupportUiState, which is exposed wrapped in SupportState. FAQ article and
 * category picks are passed straight on to their state holders.
 */
package com.zendeno.supportchat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.data.ItemId
import com.zendeno.preferences.CommonPreferences
import com.zendeno.supportchat.faq.article.FaqArticleStateHolder
import com.zendeno.supportchat.faq.articlelist.FaqArticleListItemData
import com.zendeno.supportchat.faq.articlelist.FaqArticleListStateHolder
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
    private val articleListStateHolder: FaqArticleListStateHolder,
    private val articleStateHolder: FaqArticleStateHolder,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val commonPreferences: CommonPreferences
) : ViewModel() {
    /**
     * A non-null value asks the UI to open login for that source. A StateFlow replays its latest
     * value to new collectors, so onOpenLogin must clear it or the request would fire again.
     */
    private val mutableShouldOpenLogin = MutableStateFlow<SupportSource?>(null)
    val shouldOpenLoginFlow: StateFlow<SupportSource?> = mutableShouldOpenLogin

    /**
     * A pending chat navigation, either a start or a resume. It is cleared by onOpenChat for the
     * same replay reason as the login request.
     */
    private val mutableShouldOpenChat = MutableStateFlow<OpenChatData?>(null)
    internal val shouldOpenChatFlow: StateFlow<OpenChatData?> = mutableShouldOpenChat

    /**
     * A StateFlow skips equal values, so a second true emits nothing until onBottomTabClickHandled
     * resets the flag to false.
     */
    private val mutableOnBottomTabClicked = MutableStateFlow(false)
    val onBottomTabClickedFlow: StateFlow<Boolean> = mutableOnBottomTabClicked

    /**
     * True when isTrackingGlobalEmptyState is false. onOpenChatClicked reads it once to decide
     * whether to ask for a tracking before starting the chat.
     */
    private val preferencesFlow: Flow<Boolean> = preferencesRepository.preferencesFlow.map { !it.isTrackingGlobalEmptyState }

    private val mutableUiState: MutableStateFlow<SupportUiState> = MutableStateFlow(SupportUiState())
    /**
     * Lazily starts mapping at the first subscriber and keeps it running for the life of
     * viewModelScope. Until then the value is the default SupportState().
     */
    val stateFlow: StateFlow<SupportState> = mutableUiState.map { SupportState(uiState = it) }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        SupportState()
    )

    /**
     * A null trackingId starts a chat that is not tied to any tracking.
     */
    private fun startChat(trackingId: ItemId?, origin: SupportSource, signedId: String?) {
        viewModelScope.launch {
            mutableShouldOpenChat.value = OpenChatData.StartChat(trackingId, origin)
        }
    }

    private fun requestLogin(origin: SupportSource) {
        mutableShouldOpenLogin.value = origin
    }

    private fun resumeChat(conversationId: UUID, origin: SupportSource, signId: String?) {
        viewModelScope.launch { mutableShouldOpenChat.value = OpenChatData.ResumeChat(conversationId, origin) }
    }

    fun onBottomSheetDismissed() {
        mutableUiState.update { it.copy(showSelectTracking = null) }
    }

    fun onBottomTabClick() {
        mutableOnBottomTabClicked.value = true
    }

    fun onBottomTabClickHandled() {
        mutableOnBottomTabClicked.value = false
    }

    /**
     * When logged out, the dialog carries the source and country and no chat is resumed.
     */
    fun onConversationClicked(source: SupportSource, conversationId: UUID, signId: String?) {
        viewModelScope.launch {
            if (!encryptedPreferencesRepository.isLoggedIn()) {
                mutableUiState.update {
                    it.copy(
                        dialogData = DialogData.SignUpForInAppCustomerServiceDialog(
                            source, commonPreferences.country
                        )
                    )
                }
            } else {
                resumeChat(conversationId, source, signId)
            }
        }
    }

    fun onDialogDismissed() {
        mutableUiState.update { it.copy(dialogData = null) }
    }

    fun onOpenChat() {
        mutableShouldOpenChat.value = null
    }

    fun onOpenChatClicked(source: SupportSource) {
        viewModelScope.launch {
            if (!encryptedPreferencesRepository.isLoggedIn()) {
                mutableUiState.update {
                    it.copy(
                        dialogData = DialogData.SignUpForInAppCustomerServiceDialog(
                            source, commonPreferences.country
                        )
                    )
                }
            } else {
                // first() takes the current preferences value and then stops collecting.
                val trackedItems = preferencesFlow.first()
                // For example, isTrackingGlobalEmptyState false gives true here, so the selection
                // sheet is shown and onTrackingSelected later starts the chat. Otherwise the chat
                // starts with no tracking.
                if (trackedItems) {
                    mutableUiState.update { it.copy(showSelectTracking = ShowSelectTracking(source)) }
                } else {
                    startChat(null, source, null)
                }
            }
        }
    }

    fun onOpenLogin() {
        mutableShouldOpenLogin.value = null
    }

    fun onSignUpClicked(origin: SupportSource) {
        // The dialog is cleared before the login request so it is gone once the login screen
        // opens.
        mutableUiState.update { it.copy(dialogData = null) }
        requestLogin(origin)
    }


    fun onTrackingSelected(
        itemId: ItemId?,
        source: SupportSource,
        title: String?
    ) {
        startChat(itemId, source, title)
    }

    fun setCurrentArticle(articleId: FaqArticleId) {
        articleStateHolder.setCurrentArticle(articleId)
    }

    /**
     * The overview category's name is wrapped as a FaqArticleListName, and its label is passed
     * through unchanged.
     */
    fun setCurrentCategory(category: FaqOverviewCategoryItem) {
        articleListStateHolder.setCurrentCategory(
            FaqArticleListItemData.ArticleList(
                name = FaqArticleListName(category.name),
                label = category.label,
            )
        )
    }
}
