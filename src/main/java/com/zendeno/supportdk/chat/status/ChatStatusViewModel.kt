/*
 * Builds the support chat status screen's state by merging chat availability, in-app banners,
 * recent conversations, the conversation count and a notification-banner flag into one StateFlow.
 * A private MutableStateFlow holds the showAll choice and the loaded conversations: showAll picks
 * which recent-conversations source is collected, and the init block writes each result back into
 * that same state. The stateFlow property then re-emits whenever any source changes. The click
 * handlers only write preferences, repository or local state and rely on those flows to update the
 * screen.
 */
package com.zendeno.supportdk.chat.status

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.data.InAppMessageId
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.inappmessaging.InAppMessagingRepository
import com.zendeno.inappmessaging.InAppMessagingView
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.supportdk.chatclient.status.ChatStatus
import com.zendeno.supportdk.chatclient.status.ChatStatusRepository
import com.zendeno.supportchat.messaginginapp.SupportChatHolder
import com.zendeno.supportchat.messaginginapp.ui.components.AllowNotificationsStateHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
internal class ChatStatusViewModel @Inject constructor(
    chatStatusRepository: ChatStatusRepository,
    allowNotificationsStateHolder: AllowNotificationsStateHolder,
    private val inAppMessagingRepository: InAppMessagingRepository,
    private val supportChatHolder: SupportChatHolder,
    private val preferencesRepository: PreferencesRepository,
    private val featureToggleRepository: FeatureToggleRepository,
    private val commonPreferences: CommonPreferences
) : ViewModel() {
    private val inAppMessagingBannersFlow: Flow<List<InAppMessagingData>> = inAppMessagingRepository.bannerMessagesFlow(
        InAppMessagingView.Support
    )

    private val viewModelStateFlow = MutableStateFlow(ChatStatusViewModelState())

    // The SDK feature toggle is only queried once the cheaper conditions already hold.
    private val shouldShowEnableNotificationsBannerFlow: Flow<Boolean> = combine(
        allowNotificationsStateHolder.getHasNotificationPermissionsEnabled(),
        preferencesRepository.preferencesFlow.map {
            it.hasDismissedSupportNotificationPermissionsBanner
        },
        chatStatusRepository.statusFlow,
    ) { notificationPermissionEnabled, bannerDismissed, statusResult ->
        notificationPermissionEnabled == false &&
            !bannerDismissed &&
            statusResult.status == ChatStatus.MessagingInAppAvailable &&
            !featureToggleRepository.isSalesforceMessagingInAppCoreSdkEnabled()
    }.distinctUntilChanged()

    @OptIn(ExperimentalCoroutinesApi::class)
    private val conversationsFlow: Flow<List<ChatStatusConversation>> = viewModelStateFlow
        .map { it.showAll }
        .distinctUntilChanged()
        .flatMapLatest { showAll ->
            supportChatHolder.recentConversationsFlow(showAll = showAll)
                .map { it.toConversations() }
        }

    /**
     * Must stay below conversationsFlow, because initializers run in declaration order and the
     * flow would not be set yet when collection starts.
     */
    init {
        viewModelScope.launch {
            conversationsFlow.collect { conversations ->
                viewModelStateFlow.update {
                    it.copy(conversations = conversations)
                }
            }
        }
    }

    /**
     * Eagerly starts collecting at construction, and the default ChatStatusState() is shown until
     * all five sources have emitted at least once. The country is read on each emission rather
     * than observed, so a change appears only with the next emission from another source.
     */
    val stateFlow: StateFlow<ChatStatusState> = combine(
        chatStatusRepository.statusFlow.distinctUntilChanged(),
        inAppMessagingBannersFlow,
        viewModelStateFlow,
        supportChatHolder.conversationEntriesCountFlow,
        shouldShowEnableNotificationsBannerFlow
    ) { statusResult, inAppMessagingBanners, viewModelState, conversationsCount, shouldShowEnableNotificationsBanner ->
        ChatStatusState(
            showAllowNotificationsBanner = shouldShowEnableNotificationsBanner,
            inAppMessagingBanners = inAppMessagingBanners,
            status = statusResult.status,
            conversations = viewModelState.conversations,
            showAllButton = !viewModelState.showAll && conversationsCount > 5,
            country = commonPreferences.country,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ChatStatusState())

    fun onDismissEnableNotificationsBannerClicked() {
        viewModelScope.launch {
            // The banner disappears once preferencesFlow emits the dismissed flag and
            // shouldShowEnableNotificationsBannerFlow recomputes.
            preferencesRepository.update {
                it.copy(hasDismissedSupportNotificationPermissionsBanner = true)
            }
        }
    }

    fun onInAppMessageDismissed(id: InAppMessageId) {
        viewModelScope.launch {
            inAppMessagingRepository.onMessageDismissed(id = id.id)
        }
    }

    fun onShowAllClicked() {
        // This changes only showAll, which makes conversationsFlow switch to the showAll = true
        // source.
        viewModelStateFlow.update { it.copy(showAll = true) }
    }
}
