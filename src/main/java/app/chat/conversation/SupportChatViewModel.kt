/*
 * Drives a support chat screen for one conversation, whose id and new-or-existing flag are read
 * from the saved state. Construction starts the conversation through the chat manager, and only a
 * successful start launches the timeout watcher and the typing and conversation collectors, which
 * copy title, typing info and messages into one private mutable state. That state is combined with
 * a notification-banner flag into the public view state, which is shared eagerly in the ViewModel
 * scope. User actions either edit the draft, attachments and menu buttons in that state or forward
 * a call to the chat manager with the conversation id.
 */
package app.chat.conversation

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.SupportLogger
import app.chat.AttachmentType
import app.chat.ChatEntry
import app.chat.PageRequest
import app.chat.support.ConversationStore
import app.chat.support.SupportChatManager
import app.dispatch.ApiResult
import app.errorreporting.ErrorUtils
import app.preferences.OrderService
import app.settings3.SettingsStore
import app.supportchat.banner.ObservableState
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.ErrorLogger

/**
 * ViewModel for support chat.
 */
class SupportChatViewModel(
    savedStateHandle: SavedStateHandle,
    allowNotificationsStateHolder: ObservableState,
    private val chatHolder: SupportChatManager,
    private val preferencesRepository: OrderService,
    private val supportChatRepository: ConversationStore,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val commonPreferences: SettingsStore,
    private val context: Context,
) : ViewModel() {

    /**
     * The `!!` throws when the key was never put into the saved state, so the screen must always
     * be opened with both extras from the companion object.
     */
    private val conversationId = savedStateHandle.get<UUID>(EXTRA_CONVERSATION_ID)!!

    private val isNewConversation = savedStateHandle.get<Boolean>(EXTRA_IS_NEW_CONVERSATION)!!

    /**
     * The banner is wanted only when the permission state is exactly false and the banner has not
     * been dismissed; a null permission state or an earlier dismissal both hide it.
     */
    private val notificationsAllowed = combine(
        allowNotificationsStateHolder.state,
        preferencesRepository.state.map { it.hasDismissedSupportNotificationPermissionsBanner },
    ) { notificationsAllowed, hasDismissedSupportNotificationPermissionBanner ->
        notificationsAllowed == false && !hasDismissedSupportNotificationPermissionBanner
    }
        .distinctUntilChanged()

    /**
     * Single source of truth that every action and collector updates through `update`, so
     * concurrent changes from different coroutines do not overwrite each other.
     */
    private val uiState = MutableStateFlow(SupportChatViewModelState())

    /**
     * UI state for the support chat screen.
     */
    val uiStateFlow = combine(
        uiState,
        notificationsAllowed,
        preferencesRepository.state,
    ) { state, showAllowNotificationsBanner, _ ->
        SupportChatViewState(
            showLoadingTimeout = state.loadingState == RequestState.Timeout,
            showFailedToStartReason = state.showFailedToStartReason,
            isLoading = state.loadingState == RequestState.Loading,
            showAllowNotificationsBanner = showAllowNotificationsBanner,
            title = state.title,
            typingAgentName = state.typingAgentName,
            agentIsTyping = state.isAgentTyping,
            messages = state.messages,
            bottomSheet = state.bottomSheet,
            attachmentError = state.attachmentError,
            analyticsData = state.analyticsData,
            messageDraft = state.messageDraft,
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = SupportChatViewState(),
        )

    init {
        initializeConversation()
    }

    /**
     * Runs only after a successful start, so the 30-second timeout is counted from that point and
     * not from construction.
     */
    private fun startObservers() {
        /*
         * Switches to the timeout state if start chat is still loading after [START_CHAT_TIMEOUT].
         */
        viewModelScope.launch {
            // `delay` takes milliseconds, so 30_000 is 30 seconds.
            delay(START_CHAT_TIMEOUT)
            if (uiState.value.loadingState == RequestState.Loading) {
                uiState.update {
                    it.copy(loadingState = RequestState.Timeout)
                }

                // Falls back to a generic exception so that a report is still sent when the
                // manager recorded no start error.
                val cause =
                    chatHolder.startChatError.value?.exception
                        ?: RuntimeException("Unknown start chat error.")
                // Network and cancellation failures are expected conditions and are left out of
                // error reporting.
                if (cause !is IOException && cause !is CancellationException) {
                    ErrorUtils.reportError(cause, message = "Start chat error due to timeout. Reporting possible cause.")
                }
            }
        }

        viewModelScope.launch {
            // Collected without a handler, so the flow's own side effects are what keep typing
            // status flowing into the observed conversation.
            chatHolder.observeTypingStatus(conversationId).collect()
        }

        viewModelScope.launch {
            // Null conversations are skipped, so the state keeps its last values until real data
            // arrives.
            chatHolder.observeConversation(conversationId).filterNotNull().collect { conversation ->
                uiState.update { state ->
                    val newMessages = conversation.payloads.toList()
                    // Loading only moves to Done once the conversation has at least one message or
                    // an agent is typing. With empty payloads and no typing it stays Loading, so
                    // the timeout watcher can still switch it to Timeout.
                    state.copy(
                        loadingState = if (
                            state.loadingState == RequestState.Loading &&
                            (newMessages.isNotEmpty() || conversation.isAgentTyping)
                        ) {
                            RequestState.Done
                        } else {
                            state.loadingState
                        },
                        title = conversation.title,
                        typingAgentName = conversation.typingAgentName,
                        isAgentTyping = conversation.isAgentTyping,
                        messages = newMessages,
                    )
                }
            }
        }
    }

    /**
     * Launches two independent coroutines, so the analytics lookup may finish before or after the
     * start call.
     */
    private fun initializeConversation() {
        viewModelScope.launch {
            // Clears any earlier failure reason so that a retry shows loading again and not the
            // old error.
            uiState.update {
                it.copy(
                    loadingState = RequestState.Loading,
                    showFailedToStartReason = null,
                )
            }

            when (val result = chatHolder.startConversation(conversationId, isNewConversation)) {
                is ApiResult.Failure -> {
                    val err = result.error
                    ErrorLogger.log("Failed to init conversation")
                    if (!err.isIoFailure) {
                        err.exception?.let { ErrorUtils.reportError(it, "Failed to init conversation") }
                    }

                    uiState.update {
                        it.copy(
                            showFailedToStartReason = if (err.isIoFailure) ErrorSource.Network else ErrorSource.Unknown,
                        )
                    }
                }
                is ApiResult.Success -> startObservers()
            }
        }

        // `analyticsData` stays null until this lookup finishes, and until then the analytics
        // calls in `sendMessage` and `updateAttachmentStatus` are skipped.
        viewModelScope.launch {
            uiState.update {
                it.copy(
                    analyticsData = SupportChatAnalyticsData(
                        conversationId = conversationId,
                        itemId = supportChatRepository.findItemIdByConversationId(conversationId),
                    ),
                )
            }
        }
    }

    fun deleteEntry(entryId: String) {
        viewModelScope.launch {
            chatHolder.deleteEntry(
                conversationId = conversationId,
                entryId = entryId,
            )
        }
    }

    fun sendMessage() {
        // The draft is captured before it is cleared, so the text and attachments sent are the
        // ones typed, while the input resets at once.
        val draft = uiState.value.messageDraft
        uiState.update {
            it.copy(
                messageDraft = MessageDraft(),
            )
        }

        uiState.value.analyticsData?.let {
            SupportChatActions.sendMessage(
                supportChatAnalyticsData = it,
                messageDraft = draft,
            )
        }

        // Sending runs on the IO dispatcher and its result is not read here; the sent message
        // reaches the screen through the conversation collector.
        viewModelScope.launch(Dispatchers.IO) {
            chatHolder.sendMessage(
                conversationId = conversationId,
                text = draft.text,
                attachments = draft.attachments,
            )
        }
    }

    fun updateMessageDraft(updatedMessageDraft: MessageDraft) {
        uiState.update {
            it.copy(
                messageDraft = updatedMessageDraft,
            )
        }
    }

    fun endConversation() {
        viewModelScope.launch {
            chatHolder.endConversation(conversationId)
        }
    }

    fun updateAttachmentStatus(
        status: SupportLogger.AttachmentStatus,
    ) {
        // Logs only when both an attachment type has been chosen and analytics data is loaded;
        // otherwise the status is dropped.
        val analytics = uiState.value.analyticsData
        uiState.value.selectedAttachmentType?.let { type ->
            analytics?.let {
                SupportLogger.logAttachmentError(
                    conversationId = analytics.conversationId,
                    itemId = analytics.itemId,
                    attachmentType = type.toAnalyticsType(),
                    status = status,
                )
            }
        }
    }

    fun dismissError() {
        uiState.update {
            it.copy(
                bottomSheet = SealedChatEvent.NoEvent,
            )
        }
    }

    fun addAttachment(attachmentInfo: PageRequest) {
        // The limit is 5 * 1024 * 1024 = 5,242,880, compared with `content.length`, so content of
        // exactly that length is still accepted.
        if (attachmentInfo.content.length > MAX_ATTACHMENT_SIZE) {
            updateAttachmentStatus(SupportLogger.AttachmentStatus.FileOverSize)
            // An oversize file is not added to the draft; it only sets the attachment error and
            // logs the FileOverSize status.
            uiState.update {
                it.copy(
                    attachmentError = SealedChatState.Idle,
                )
            }
        } else {
            uiState.update {
                it.copy(
                    messageDraft = it.messageDraft.copy(
                        attachments = it.messageDraft.attachments + attachmentInfo,
                    ),
                )
            }
        }
    }

    fun setAttachmentType(
        type: AttachmentType,
    ) {
        uiState.update {
            it.copy(
                selectedAttachmentType = type,
            )
        }
    }

    fun updateSettings() {
        viewModelScope.launch {
            // Persisting the dismissal makes the banner flag false through the combined
            // preferences flow.
            preferencesRepository.updatePreferences {
                it.copy(hasDismissedSupportNotificationPermissionsBanner = true)
            }
        }
    }

    fun resetAttachmentState() {
        uiState.update {
            it.copy(
                attachmentError = null,
            )
        }
    }

    fun performMenuAction(menuButton: ChatEntry.MenuButtonItem) {
        viewModelScope.launch {
            // Every menu button in the list is disabled, not only the tapped one, before the
            // action is sent. A later conversation emission replaces `messages` with fresh
            // payloads and overrides this.
            uiState.update { state ->
                state.copy(messages = state.messages.map {
                    when (it) {
                        is ChatEntry.MenuButtonItem -> it.copy(enabled = false)
                        else -> it
                    }
                })
            }
            chatHolder.performMenuAction(conversationId, menuButton)
        }
    }

    fun retry() {
        // Runs the whole start sequence again, including a fresh analytics lookup.
        initializeConversation()
    }

    /**
     * Exhaustive `when`, so adding a value to `AttachmentType` forces a matching analytics mapping
     * here.
     */
    private fun AttachmentType.toAnalyticsType(): SupportLogger.AttachmentType2 {
        return when (this) {
            AttachmentType.PDF -> SupportLogger.AttachmentType2.PDF
            AttachmentType.Image -> SupportLogger.AttachmentType2.Image
        }
    }

    companion object {
        const val EXTRA_CONVERSATION_ID = "extra_conversation_id"
        const val EXTRA_IS_NEW_CONVERSATION = "extra_is_new_conversation"
        const val MAX_ATTACHMENT_SIZE = 5L * 1024L * 1024L
        const val START_CHAT_TIMEOUT = 30_000L
    }
}
