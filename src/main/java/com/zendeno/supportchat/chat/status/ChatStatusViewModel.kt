/*
 * Builds the support chat status screen state by combining the chat status, support in-app
 * banners, recent conversations, the total conversation count and the privacy config into one
 * StateFlow. A private MutableStateFlow carries the show-all flag and the latest conversation
 * list. Changing the flag restarts the recent-conversations subscription, and its results are
 * written back into that same state, which in turn re-runs the combine. Tapping show-all only sets
 * the flag, and banner dismissals are handed to the messaging repository.
 */
package com.zendeno.supportchat.chat.status

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.inappmessaging.InAppMessagingRepository
import com.zendeno.inappmessaging.InAppMessagingView
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.supportchat.chatclient.status.ChatStatusRepository
import com.zendeno.supportchat.messaginginapp.SupportChatHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ChatStatusViewModel @Inject constructor(
    chatStatusRepository: ChatStatusRepository,
    private val inAppMessagingRepository: InAppMessagingRepository,
    private val supportChatHolder: SupportChatHolder,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val commonPreferences: CommonPreferences,
) : ViewModel() {

    private val messagesFlow = inAppMessagingRepository.bannerMessagesFlow(InAppMessagingView.Support)

    /**
     * Both the trigger for conversationsFlow, through showAll, and an input to stateFlow, through
     * conversations.
     */
    private val loading = MutableStateFlow(ChatStatusViewModelState())

    /**
     * distinctUntilChanged keeps conversation updates written into loading from restarting this
     * subscription, and transformLatest cancels the old recentConversationsFlow collection
     * whenever showAll does change.
     */
    private val conversationsFlow =
        loading
            .map { it.showAll }
            .distinctUntilChanged()
            .transformLatest { showAll ->
                emitAll(
                    supportChatHolder.recentConversationsFlow(showAll)
                        .map { it.toConversationList() },
                )
            }

    init {
        // Collected for the ViewModel's lifetime, so every new conversation list lands in loading
        // and reaches stateFlow through the combine.
        conversationsFlow
            .onEach { conversations -> loading.update { it.copy(conversations = conversations) } }
            .launchIn(viewModelScope)
    }

    /**
     * Starts eagerly at construction and shows the default ChatStatusState until all five combined
     * flows have emitted at least once.
     */
    val stateFlow: StateFlow<ChatStatusState> =
        combine(
            chatStatusRepository.statusFlow.distinctUntilChanged(),
            messagesFlow,
            loading,
            supportChatHolder.conversationEntriesCountFlow,
            remoteConfigRepository.privacyFlow,
        ) { status, messages, viewModelState, allConversationsCount, privacyMap ->
            val showAllButton = !viewModelState.showAll && allConversationsCount > 5

            // With showAll false, 6 conversations show the button and 5 do not. Country is read
            // from preferences on each emission, not observed, and the privacy URL is null when
            // the map has no entry for its code.
            ChatStatusState(
                inAppMessagingBanners = messages,
                status = status.status,
                conversations = viewModelState.conversations,
                showAllButton = showAllButton,
                country = commonPreferences.country,
                privacyPolicyUrl = privacyMap[commonPreferences.country.countryCode]?.toString(),
            )
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = ChatStatusState(),
            )

    fun onInAppMessageDismissed(id: String) {
        viewModelScope.launch {
            inAppMessagingRepository.onMessageDismissed(id)
        }
    }

    fun onShowAllClicked() {
        // Nothing here sets showAll back to false, so the full list stays for this ViewModel's
        // lifetime.
        loading.update { it.copy(showAll = true) }
    }
}
