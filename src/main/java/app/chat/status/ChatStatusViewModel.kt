/*
 * Builds the chat status screen state by combining chat availability, support banners, local view
 * state, the unread count and remote terms. A private state flow holds the show-all flag and the
 * conversation list. An init coroutine refills the list from the support chat manager and restarts
 * that subscription when the flag flips. showAllConversations sets the flag, which reloads the
 * full list and hides the show-all button.
 */
package app.chat.status

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.support.SupportChatManager
import app.config3.RemoteConfigRepository
import app.settings3.SettingsStore
import chat.availability.ChatAvailabilityChecker
import com.zendeno.inappmessaging.DeepLinkTarget
import com.zendeno.inappmessaging.InAppMessageRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChatStatusViewModel(
    chatStatusRepository: ChatAvailabilityChecker,
    private val inAppMessagingRepository: InAppMessageRepository,
    private val supportChatHolder: SupportChatManager,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val commonPreferences: SettingsStore,
) : ViewModel() {

    /**
     * Only banners for the Support deep-link target reach the UI.
     */
    private val supportBanners = inAppMessagingRepository.observeViewMessages(DeepLinkTarget.Support)

    private val state = MutableStateFlow(ChatStatusViewModelState())

    // Re-subscribes to the conversation list whenever the "show all" flag changes
    private val unreadStatus = state
        .map { it.showAll }
        .distinctUntilChanged()
        .transformLatest { showAll ->
            emitAll(supportChatHolder.observeConversations(showAll).map { toChatStatusConversations(it) })
        }

    init {
        viewModelScope.launch {
            unreadStatus.collect {
                // Only conversations change here; showAll is kept, so the upstream
                // distinctUntilChanged filters this write out.
                state.update { state -> state.copy(conversations = it) }
            }
        }
    }

    /**
     * Started eagerly in viewModelScope, it shows an empty ChatStatusState until each of the five
     * flows has emitted once.
     */
    val uiState = combine(
        chatStatusRepository.availability.distinctUntilChanged(),
        supportBanners,
        state,
        supportChatHolder.unreadCountFlow,
        remoteConfigRepository.terms,
    ) { chatStatus, banners, state, chatUnread, terms ->
        val chatStatus = chatStatus.status
        val statusConversations = state.conversations
        // With showAll false, 6 unread shows the button and 5 hides it; once showAll is true it
        // never shows.
        val showAllButton = state.showAll.not() && chatUnread > 5
        // The profile is read on each recomputation, so a change appears only after some combined
        // flow emits.
        val chatCountry = commonPreferences.getUserProfile()
        // A terms map lacking the profile's country code yields a null URL, so no link is shown.
        val privacyPolicyUrl = terms[commonPreferences.getUserProfile().countryCode]?.toString()

        ChatStatusState(
            inAppMessagingBanners = banners,
            status = chatStatus,
            conversations = statusConversations,
            showAllButton = showAllButton,
            country = chatCountry,
            privacyPolicyUrl = privacyPolicyUrl
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ChatStatusState())

    fun markConversationRead(id: String) {
        viewModelScope.launch {
            // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared.
            inAppMessagingRepository.markMessageSeen(id)
        }
    }

    fun showAllConversations() {
        // One-way: no method sets showAll back to false.
        state.update { it.copy(showAll = true) }
    }

}
