/*
 * Drives the support chat screen for one conversation, whose id and new-or-existing flag come from
 * the saved state. On creation it asks the chat holder to initialise the conversation, and only on
 * success does it start collectors that copy conversation data into a private mutable UI state and
 * arm a 30 second timeout. That UI state is combined with a notification-banner flag and the
 * preferences flow into the exposed view state. User actions either edit the draft, attachment,
 * error or sheet fields of the UI state directly or launch suspend calls on the chat holder for
 * the same conversation id.
 */
package com.zendeno.supportchat.messaginginapp.ui

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.manageaccount.ManageAccountDelegateListModel
import com.zendeno.supportchat.messaginginapp.SupportChatHolder
import com.zendeno.supportchat.messaginginapp.SupportChatRepository
import com.zendeno.supportchat.messaginginapp.data.AttachmentInfo
import com.zendeno.supportchat.messaginginapp.data.AttachmentType
import com.zendeno.supportchat.messaginginapp.data.ConversationPayload
import com.zendeno.supportchat.messaginginapp.ui.components.AllowNotificationsStateHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class SupportChatViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    allowNotificationsStateHolder: AllowNotificationsStateHolder,
    private val chatHolder: SupportChatHolder,
    private val preferencesRepository: PreferencesRepository,
    private val supportChatRepository: SupportChatRepository,
    delegateListModel: ManageAccountDelegateListModel,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val commonPreferences: CommonPreferences,
    @ApplicationContext private val context: Context
) : ViewModel() {
    companion object {
        const val EXTRA_CONVERSATION_ID = "extra_conversation_id"
        const val EXTRA_IS_NEW_CONVERSATION = "extra_is_new_conversation"
    }

    /**
     * Both extras must be present in the saved state; a missing value throws a
     * NullPointerException while the view model is being constructed.
     */
    private val conversationId: UUID = savedStateHandle.get<UUID>(EXTRA_CONVERSATION_ID)!!
    private val isNewConversation: Boolean = savedStateHandle.get<Boolean>(EXTRA_IS_NEW_CONVERSATION)!!

    /**
     * Collected eagerly in viewModelScope, so the latest delegate list is held from creation
     * onward, starting from an empty list.
     */
    private val delegateItems = delegateListModel.delegateFlow.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = listOf()
    )

    /**
     * The banner shows only when the permission value is exactly false and the user has not
     * dismissed it; distinctUntilChanged stops repeat emissions when unrelated preference fields
     * change but the result stays the same.
     */
    private val bannerPreferencesFlow = combine(
        allowNotificationsStateHolder.getHasNotificationPermissionsEnabled(),
        preferencesRepository.preferencesFlow.map { it.hasDismissedSupportNotificationPermissionsBanner }
        ) { hasNotificationPermissionsEnabled, hasDismissedSupportNotificationPermissionsBanner ->
            val shouldShowBanner = hasNotificationPermissionsEnabled == false
                && !hasDismissedSupportNotificationPermissionsBanner
            shouldShowBanner
    }.distinctUntilChanged()

    private val uiState = MutableStateFlow(SupportChatUiState())

    /**
     * The third input is ignored but makes the state recompute on every preference emission; the
     * timeout and loading booleans both derive from the single loadState, so at most one of them
     * is true.
     */
    internal val stateFlow: StateFlow<SupportChatViewState> = combine(
        uiState,
        bannerPreferencesFlow,
        preferencesRepository.preferencesFlow
    ) { it, shouldShowNotificationsBanner, _ ->
        SupportChatViewState(
            it.loadState == LoadState.Timeout,
            it.failedReason,
            it.loadState == LoadState.Loading,
            shouldShowNotificationsBanner,
            it.title,
            it.typingAgentName,
            it.isAgentTyping,
            it.messages,
            it.bottomSheet,
            it.attachmentError,
            it.analyticsData,
            it.messageDraft,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SupportChatViewState())

    /**
     * Init blocks run in declaration order, so uiState and stateFlow above already exist when
     * init() starts updating them.
     */
    init {
        init()
    }

    private fun startObservers() {
        viewModelScope.launch {
            // If nothing moved the state out of Loading within 30 seconds, for example an empty
            // conversation where no agent is typing, it becomes Timeout and the last client error
            // is reported.
            delay(30_000)
            if (uiState.value.loadState == LoadState.Loading) {
                uiState.update { it.copy(loadState = LoadState.Timeout) }
                val error = chatHolder.clientErrorsFlow.value
                // Falls back to a generic exception so a report still has something to log when
                // the holder recorded no error.
                val exception = error?.exception ?: RuntimeException("Unknown start chat error.")

                // Network and cancellation errors are not reported
                if (exception !is IOException && exception !is CancellationException) {
                    log(exception, "Start chat error due to timeout. Reporting possible cause.")
                }
            }
        }

        viewModelScope.launch {
            // collect() with no action runs the flow only for the work it does upstream.
            chatHolder.updateConversationUpdatedOnEventsFlow(conversationId).collect()
        }

        viewModelScope.launch {
            chatHolder
                .conversationDataFlow(conversationId)
                .filterNotNull()
                .collect { conversationData ->
                    uiState.update {
                        // asReversed gives a reversed view of the payload list, so the messages
                        // list holds the payloads in the opposite order from the one the holder
                        // supplies.
                        val messages = conversationData.payloads.asReversed()
                        it.copy(
                            loadState = if (it.loadState == LoadState.Loading
                                && (messages.isNotEmpty() || conversationData.isAgentTyping)) {
                                LoadState.Done
                            } else {
                                it.loadState
                            },
                            title = conversationData.title,
                            typingAgentName = conversationData.typingAgentName,
                            isAgentTyping = conversationData.isAgentTyping,
                            messages = messages,
                        )
                    }
                }
        }
    }

    private fun init() {
        viewModelScope.launch {
            // Resetting here lets a retry start from Loading with no stale failure reason.
            uiState.update { it.copy(loadState = LoadState.Loading, failedReason = null) }

            when (val initResult = chatHolder.initConversation(conversationId, isNewConversation)) {
                is Either.Success -> {
                    // Successful init, continue
                    startObservers()
                }

                is Either.Error -> {
                    val error = initResult.value
                    Timber.e("Failed to init conversation")
                    // Only non-network errors that carry an exception are sent to error reporting;
                    // network failures are only written to Timber.
                    if (!error.isNetworkError) {
                        error.exception?.let {
                            log(it, "Failed to init conversation")
                        }
                    }

                    // Only failedReason is set and loadState stays Loading, so the view state
                    // shows loading and a failure reason together.
                    uiState.update {
                        it.copy(
                            failedReason = if (error.isNetworkError) {
                                FailedToStartReason.Network
                            } else {
                                FailedToStartReason.Unknown
                            }
                        )
                    }
                }
            }
        }

        viewModelScope.launch {
            // Runs in its own coroutine, independent of the init result, so analytics data may
            // arrive before or after initialisation finishes, and even if it fails.
            uiState.update { it.copy(analyticsData = SupportChatAnalyticsData(conversationId, supportChatRepository.getItemIdForConversationId(conversationId))) }
        }
    }

    fun logAttachmentFailedError(status: SupportAnalytics.AnalyticsChatAttachmentErrorType) {
        val data = uiState.value.analyticsData
        // Returns silently when no attachment type has been chosen; nothing is logged either when
        // analytics data has not loaded yet.
        val attachmentType = uiState.value.attachmentType ?: return
        if (data != null) {
            SupportAnalytics.logChatAttachmentError(
                data.conversationId,
                data.itemId?.id,
                when (attachmentType) {
                    AttachmentType.PDF -> SupportAnalytics.AnalyticsChatInteractionType.PDF
                    AttachmentType.Image -> SupportAnalytics.AnalyticsChatInteractionType.Image
                },
                status,
            )
        }
    }

    fun onAttachmentClicked() {
        uiState.update { it.copy(bottomSheet = BottomSheetViewData.SelectAttachmentType) }
    }

    internal fun onAttachmentSelected(attachmentInfo: AttachmentInfo) {
        // The limit is 5 * 1024 * 1024 = 5,242,880 bytes: a file of exactly that size is accepted,
        // one byte more is rejected and the draft is left unchanged.
        if (attachmentInfo.file.length() > 5 * 1024 * 1024) {
            logAttachmentFailedError(SupportAnalytics.AnalyticsChatAttachmentErrorType.FileOverSize)
            uiState.update { it.copy(attachmentError = AttachmentError.FileOverMaxSize) }
        } else {
            uiState.update {
                it.copy(
                    messageDraft = it.messageDraft.copy(
                        attachments = it.messageDraft.attachments + attachmentInfo
                    )
                )
            }
        }
    }

    internal fun onAttachmentTypeSelected(attachmentType: AttachmentType?) {
        uiState.update {
            it.copy(attachmentType = attachmentType)
        }
    }


    /**
     * Only the stored flag changes; the banner hides because bannerPreferencesFlow observes that
     * preference.
     */
    fun onDismissEnableNotificationsBannerClicked() {
        viewModelScope.launch {
            preferencesRepository.update {
                it.copy(hasDismissedSupportNotificationPermissionsBanner = true)
            }
        }
    }

    fun onDismissError() {
        uiState.update { it.copy(attachmentError = null) }
    }

    fun onMenuButtonClicked(menuButton: ConversationPayload.MenuButtonItem) {
        viewModelScope.launch {
            uiState.update { uiState ->
                uiState.copy(
                    messages = uiState.messages.map {
                        if (it is ConversationPayload.MenuButtonItem) {
                            it.copy(enabled = false)
                        } else {
                            it
                        }
                    }
                )
            }
            chatHolder.sendMenuButtonReply(conversationId, menuButton)
        }
    }

    fun onRetryConversationClicked() {
        // Re-runs the full start sequence, including a fresh analytics data lookup.
        init()
    }

    fun onRetryMessage(entryId: String) {
        viewModelScope.launch {
            chatHolder.retryMessage(conversationId, entryId)
        }
    }

    fun onSendClicked() {
        // The draft is read before clearing so the send and analytics use what the user composed,
        // while the UI gets an empty draft right away.
        val messageDraft = uiState.value.messageDraft
        uiState.update {
            it.copy(messageDraft = MessageDraft())
        }
        uiState.value.analyticsData?.let { data ->
            data.logChatMessageAnalytics(messageDraft)
        }

        // Sending runs on the IO dispatcher, after the draft has already been cleared, so the
        // clear does not wait for the send to finish.
        viewModelScope.launch(Dispatchers.IO) {
            chatHolder.sendMessageAndAttachments(conversationId, messageDraft.text, messageDraft.attachments)
        }
    }

    internal fun onUpdateMessageDraft(updatedMessageDraft: MessageDraft) {
        uiState.update {
            it.copy(messageDraft = updatedMessageDraft)
        }
    }

    fun onUserIsTyping() {
        // Each call launches a separate typing event; no throttling happens here.
        viewModelScope.launch {
            chatHolder.sendTypingEvent(conversationId)
        }
    }
}
