/*
 * Holds the state behind one support chat screen and turns user actions into calls on the chat
 * holder. Setup runs once at construction and again on retry: it marks the screen as loading and
 * asks the holder to start the conversation. Only when that succeeds does it start a 30-second
 * timeout and two long-running collectors. One of those collectors copies conversation data into
 * the private state. Every screen action edits the private `SupportDkChatState` through `update`.
 * `stateFlow` combines that state with the notification banner decision and the preferences into
 * the `SupportDkChatViewState` the screen reads.
 */
package com.zendeno.supportdk.messaginginapp.ui

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.supportdk.messaginginapp.ChatError
import com.zendeno.supportdk.messaginginapp.SupportDkChatHolder
import com.zendeno.supportdk.messaginginapp.SupportDkChatRepository
import com.zendeno.supportdk.messaginginapp.data.AttachmentInfo
import com.zendeno.supportdk.messaginginapp.data.AttachmentType
import com.zendeno.supportdk.messaginginapp.data.ConversationPayload
import com.zendeno.supportchat.messaginginapp.ui.components.AllowNotificationsStateHolder
import com.salesforce.android.smi.core.events.CoreEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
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
class SupportDkChatViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    allowNotificationsStateHolder: AllowNotificationsStateHolder,
    private val chatHolder: SupportDkChatHolder,
    private val preferencesRepository: PreferencesRepository,
    private val supportDkChatRepository: SupportDkChatRepository,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    companion object {
        /**
         * Keys under which the conversation id and the new-conversation flag are read from the
         * `SavedStateHandle`; both must be present.
         */
        const val EXTRA_CONVERSATION_ID = "extra_conversation_id"
        const val EXTRA_IS_NEW_CONVERSATION = "extra_is_new_conversation"

        /**
         * 5 MiB, which is 5,242,880 bytes; a file of 6,000,000 bytes is rejected, while one of
         * exactly 5,242,880 bytes is accepted.
         */
        private const val MAX_ATTACHMENT_FILE_SIZE = 1024 * 1024 * 5

        /**
         * Milliseconds to wait after a successful init before a still-loading screen switches to
         * the timeout state.
         */
        private const val CONVERSATION_START_TIMEOUT = 30_000L
    }

    /**
     * `!!` throws at construction if the key is absent, so the screen cannot open without both
     * values.
     */
    private val conversationId = savedStateHandle.get<UUID>(EXTRA_CONVERSATION_ID)!!
    private val isNewConversation = savedStateHandle.get<Boolean>(EXTRA_IS_NEW_CONVERSATION)!!

    /**
     * The banner shows only when permission is explicitly `false` and the dismissed flag is
     * explicitly `false`; `distinctUntilChanged` stops repeated equal values from reaching the
     * combined view state.
     */
    private val shouldShowEnableNotificationsBannerFlow: Flow<Boolean> = combine(
        allowNotificationsStateHolder.hasNotificationPermissionsEnabled,
        preferencesRepository.preferencesFlow.map { it.hasDismissedSupportNotificationPermissionsBanner },
    ) { hasAllowedNotificationPermissions, hasDismissedBanner ->
        hasAllowedNotificationPermissions == false && hasDismissedBanner == false
    }
        .distinctUntilChanged()

    /**
     * Mutable source of truth for the screen; all changes go through `update`, which atomically
     * replaces the whole copy.
     */
    private val _stateFlow = MutableStateFlow(SupportDkChatState())
    /**
     * The preferences value itself is ignored here; each new preferences emission only re-runs the
     * mapping. `Eagerly` starts collecting as soon as the view model exists, with an empty view
     * state until the first combination.
     */
    val stateFlow: StateFlow<SupportDkChatViewState> =
        combine(
            _stateFlow,
            shouldShowEnableNotificationsBannerFlow,
            preferencesRepository.preferencesFlow,
        ) { state, shouldShowEnableNotificationsBanner, _ ->
            SupportDkChatViewState(
                showTimeout = state.loadingState == LoadingState.Timeout,
                showFailedToStartError = state.failedToStartReason,
                showLoading = state.loadingState == LoadingState.Loading,
                showEnableNotificationsBanner = shouldShowEnableNotificationsBanner,
                title = state.title,
                typingAgentName = state.typingAgentName,
                isAgentTyping = state.isAgentTyping,
                payloads = state.payloads,
                bottomSheetData = state.bottomSheetData,
                attachmentError = state.attachmentError,
                analyticsData = state.analyticsData,
                messageDraft = state.messageDraft,
            )
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, SupportDkChatViewState())

    init {
        init()
    }

    /**
     * Logs only when both an attachment type and analytics data are known, so nothing is sent
     * before `onAttachmentTypeSelected` or before the item id lookup in `init` has finished.
     */
    fun logAttachmentFailedError(status: SupportAnalytics.AnalyticsChatAttachmentErrorType) {
        val analyticsData = _stateFlow.value.analyticsData
        val lastAttachment = _stateFlow.value.attachmentType

        if (lastAttachment != null && analyticsData != null) {
            SupportAnalytics.logChatAttachmentError(
                conversationId = analyticsData.conversationId,
                itemId = analyticsData.itemId,
                attachmentType = when (lastAttachment) {
                    AttachmentType.PDF -> SupportAnalytics.AnalyticsChatInteractionType.PDF
                    AttachmentType.Image -> SupportAnalytics.AnalyticsChatInteractionType.Image
                },
                errorType = status
            )
        }
    }

    /**
     * Opens the sheet where the user picks an attachment kind; the picked kind arrives through
     * `onAttachmentTypeSelected`.
     */
    fun onAttachmentClicked() {
        _stateFlow.update {
            it.copy(bottomSheetData = BottomSheetViewData.SelectAttachmentType)
        }
    }

    fun onAttachmentSelected(attachmentInfo: AttachmentInfo) {
        // Files over the limit are logged and flagged for the screen, and they never enter the
        // draft.
        if (attachmentInfo.file.length() > MAX_ATTACHMENT_FILE_SIZE) {
            logAttachmentFailedError(SupportAnalytics.AnalyticsChatAttachmentErrorType.FileOverSize)
            _stateFlow.update { it.copy(attachmentError = AttachmentError.FileOverMaxSize) }
            return
        }

        // Accepted files are appended, so several attachments can build up in one draft until it
        // is sent.
        _stateFlow.update {
            it.copy(
                messageDraft = it.messageDraft.copy(
                    attachments = it.messageDraft.attachments + attachmentInfo,
                ),
            )
        }
    }

    /**
     * The stored type is what `logAttachmentFailedError` reports; passing null turns that logging
     * off.
     */
    fun onAttachmentTypeSelected(attachmentType: AttachmentType?) {
        _stateFlow.update { it.copy(attachmentType = attachmentType) }
    }

    /**
     * Only the preference is written here; the banner disappears once `preferencesFlow` emits the
     * new value into `shouldShowEnableNotificationsBannerFlow`.
     */
    fun onDismissEnableNotificationsBannerClicked() {
        viewModelScope.launch {
            preferencesRepository.update { it.copy(hasDismissedSupportNotificationPermissionsBanner = true) }
        }
    }

    fun onDismissError() {
        _stateFlow.update {
            it.copy(
                attachmentError = null,
            )
        }
    }

    /**
     * Every menu button item in the list is disabled, not just the tapped one, before the reply is
     * sent. A later conversation-data emission replaces `payloads` as a whole.
     */
    fun onMenuButtonClicked(menuButton: ConversationPayload.MenuButtonItem) {
        viewModelScope.launch {
            _stateFlow.update {
                it.copy(
                    payloads = it.payloads.map { payload ->
                        if (payload is ConversationPayload.MenuButtonItem) {
                            payload.copy(enabled = false)
                        } else {
                            payload
                        }
                    },
                )
            }

            chatHolder.sendMenuButtonReply(conversationId, menuButton)
        }
    }

    /**
     * Runs the full setup again, which clears `failedToStartReason` and starts over from loading.
     */
    fun onRetryConversationClicked() {
        init()
    }

    fun onRetryMessage(entryId: String) {
        viewModelScope.launch {
            chatHolder.retryMessage(conversationId, entryId)
        }
    }

    /**
     * The draft is read before it is cleared, so the sent text and attachments are the ones the
     * user saw. The input resets right away, whatever the send result.
     */
    fun onSendClicked() {
        val messageDraftToSend = _stateFlow.value.messageDraft

        _stateFlow.update { it.copy(messageDraft = MessageDraft()) }
        _stateFlow.value.analyticsData?.also {
            logChatMessageDraft(it, messageDraftToSend)
        }

        // The send runs on the IO dispatcher, apart from the main-thread state updates above.
        viewModelScope.launch(Dispatchers.IO) {
            chatHolder.sendMessageAndAttachments(
                conversationId = conversationId,
                text = messageDraftToSend.text,
                attachments = messageDraftToSend.attachments,
            )
        }
    }

    fun onUpdateMessageDraft(updatedMessageDraft: MessageDraft) {
        _stateFlow.update { it.copy(messageDraft = updatedMessageDraft) }
    }

    fun onUserIsTyping() {
        viewModelScope.launch {
            chatHolder.sendTypingEvent(conversationId)
        }
    }

    /**
     * Called only after `initConversation` succeeds, so the timeout and both collectors start only
     * for a conversation that started.
     */
    private fun continueFromInit() {
        viewModelScope.launch {
            // `delay` suspends, so cancelling `viewModelScope` also ends this wait.
            delay(CONVERSATION_START_TIMEOUT)

            // The timeout applies only if no payload or typing event has moved the state out of
            // `Loading` in 30 seconds.
            if (_stateFlow.value.loadingState == LoadingState.Loading) {
                _stateFlow.update { it.copy(loadingState = LoadingState.Timeout) }

                // If timeout reaches check if client error...
                val clientError: CoreEvent.Error? = chatHolder.clientErrorsFlow.value
                // Uses whatever client error the holder currently holds, or a generic exception
                // when it holds none, so something is always available to log.
                val timeoutException = clientError?.exception
                    ?: RuntimeException("Unknown start chat error.")

                // ...and report it as possible cause unless it is a network or cancellation error
                val isNetworkError = timeoutException is IOException
                val isCancellation = timeoutException is CancellationException
                if (!isNetworkError && !isCancellation) {
                    timeoutException.log("Start chat error due to timeout. Reporting possible cause.")
                }
            }
        }

        viewModelScope.launch {
            // Collecting with no action keeps this flow active for the life of the view model, so
            // its side effects keep running.
            chatHolder.updateConversationUpdatedOnEventsFlow(conversationId).collect()
        }

        viewModelScope.launch {
            chatHolder.conversationDataFlow(conversationId)
                .filterNotNull()
                .collect { conversationData ->
                    _stateFlow.update { state ->
                        val newPayloads = conversationData.payloads.asReversed()
                        // A screen leaves `Loading` for `Done` once the first payload or
                        // agent-typing signal arrives. An empty, not-typing update keeps it
                        // loading, and a screen already in `Timeout` stays there even after data
                        // arrives.
                        val shouldHideBannerAndTimeout = state.loadingState == LoadingState.Loading &&
                            (newPayloads.isNotEmpty() || conversationData.isAgentTyping)

                        state.copy(
                            loadingState = if (shouldHideBannerAndTimeout) {
                                LoadingState.Done
                            } else {
                                state.loadingState
                            },
                            title = conversationData.title,
                            typingAgentName = conversationData.typingAgentName,
                            isAgentTyping = conversationData.isAgentTyping,
                            payloads = newPayloads,
                        )
                    }
                }
        }
    }

    private fun init() {
        viewModelScope.launch {
            _stateFlow.update {
                it.copy(
                    loadingState = LoadingState.Loading,
                    failedToStartReason = null,
                )
            }

            // On failure, `loadingState` stays `Loading` and no timeout is started, so the screen
            // shows both the loading state and the failure reason until a retry.
            when (val initConversationResult = chatHolder.initConversation(conversationId, isNewConversation)) {
                is Either.Error -> {
                    val errorDetails = initConversationResult.value

                    Timber.e("Failed to init conversation")
                    // Network failures are only written to Timber; other failures with an
                    // exception are also reported through `log`.
                    if (errorDetails.isNetworkError.not()) {
                        errorDetails.exception?.let {
                            it.log("Failed to init conversation")
                        }
                    }

                    _stateFlow.update {
                        it.copy(
                            failedToStartReason = if (errorDetails.isNetworkError) {
                                FailedToStartReason.Network
                            } else {
                                FailedToStartReason.Unknown
                            },
                        )
                    }
                }

                is Either.Success -> {
                    continueFromInit()
                }
            }
        }

        // Attach the item id of the conversation to the analytics data
        viewModelScope.launch {
            _stateFlow.update {
                it.copy(
                    analyticsData = SupportDkChatAnalyticsData(
                        conversationId = conversationId,
                        itemId = supportDkChatRepository.getItemIdForConversationId(conversationId),
                    ),
                )
            }
        }
    }
}
