/*
 * Runs the support chat screen for one conversation, with the conversation id and new-conversation
 * flag read from saved state. init asks the chat holder to open the conversation, and only after
 * that succeeds does continueFromInit start the collectors that copy conversation data into the
 * private _stateFlow. _stateFlow is the single mutable state that every user action updates. The
 * public stateFlow merges it with the notification-banner flag into the screen state. Sending,
 * attachments, retries and menu replies go to the chat holder, and analytics are logged through
 * SupportAnalytics.
 */
package com.zendeno.supportdk.messaginginapp.ui

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.common.analytics.SupportAnalytics.AnalyticsChatAttachmentErrorType
import com.zendeno.common.analytics.SupportAnalytics.AnalyticsChatInteractionType
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.manageaccount.DelegateList
import com.zendeno.profile.manageaccount.ManageAccountDelegateListModelImpl
import com.zendeno.supportdk.messaginginapp.SupportChatHolder
import com.zendeno.supportchat.messaginginapp.SupportChatRepository
import com.zendeno.supportdk.messaginginapp.data.AttachmentInfo
import com.zendeno.supportdk.messaginginapp.data.AttachmentType
import com.zendeno.supportdk.messaginginapp.data.ConversationPayload
import com.zendeno.supportchat.messaginginapp.ui.components.AllowNotificationsStateHolder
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
internal class SupportChatViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    allowNotificationsStateHolder: AllowNotificationsStateHolder,
    private val chatHolder: SupportChatHolder,
    private val preferencesRepository: PreferencesRepository,
    private val supportChatRepository: SupportChatRepository,
    delegateListModel: ManageAccountDelegateListModelImpl,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val commonPreferences: CommonPreferences,
    @ApplicationContext
    private val context: Context,
) : ViewModel() {

    /**
     * Both extras must be present; a missing key makes the `!!` throw while the ViewModel is being
     * constructed.
     */
    private val conversationId: UUID = savedStateHandle[EXTRA_CONVERSATION_ID]!!
    private val isNewConversation: Boolean = savedStateHandle[EXTRA_IS_NEW_CONVERSATION]!!

    /**
     * Eager sharing starts collecting as soon as the ViewModel exists, and the value is an empty
     * list until the first emission.
     */
    private val delegates: StateFlow<List<DelegateList.ProfileDelegate>> = delegateListModel.delegateFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, listOf())

    /**
     * The banner shows only when the permission flow reports exactly false and the user has not
     * dismissed it. distinctUntilChanged drops repeated equal values, so stateFlow recomputes only
     * on a real change.
     */
    private val shouldShowEnableNotificationsBannerFlow: Flow<Boolean> = combine(
        allowNotificationsStateHolder.hasNotificationPermissionsEnabled,
        preferencesRepository.preferencesFlow.map { it.hasDismissedSupportNotificationPermissionsBanner },
    ) { hasNotificationsEnabled, hasDismissedBanner ->
        hasNotificationsEnabled == false && !hasDismissedBanner
    }.distinctUntilChanged()

    private val _stateFlow = MutableStateFlow(ChatViewState())
    /**
     * The preferences value is ignored here, but each of its emissions still triggers a recompute.
     * Loading becomes showLoading and Timeout becomes showLoadingTimeout; Done sets both to false.
     */
    val stateFlow: StateFlow<SupportDkChatViewState> = combine(
        _stateFlow,
        shouldShowEnableNotificationsBannerFlow,
        preferencesRepository.preferencesFlow,
    ) { viewState, shouldShowAllowNotificationsBanner, _ ->
        SupportDkChatViewState(
            showLoadingTimeout = viewState.status == ChatLoadingStatus.Timeout,
            failedToStartReason = viewState.failedToStartReason,
            showLoading = viewState.status == ChatLoadingStatus.Loading,
            showAllowNotificationsBanner = shouldShowAllowNotificationsBanner,
            title = viewState.title,
            typingAgentName = viewState.typingAgentName,
            agentIsTyping = viewState.agentIsTyping,
            messages = viewState.messages,
            bottomSheet = viewState.bottomSheet,
            attachmentError = viewState.attachmentError,
            analyticsData = viewState.analyticsData,
            messageDraft = viewState.messageDraft,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SupportDkChatViewState())

    init {
        init()
    }

    /**
     * Runs at construction and again on retry. It launches two independent coroutines: one opens
     * the conversation, the other fills analyticsData.
     */
    @Suppress("MagicNumber")
    private fun init() {
        viewModelScope.launch {
            // Clearing failedToStartReason lets a retry hide a failure shown earlier.
            _stateFlow.update {
                it.copy(
                    status = ChatLoadingStatus.Loading,
                    failedToStartReason = null
                )
            }
            when (val result = chatHolder.initConversation(conversationId, isNewConversation)) {
                is Either.Error -> {
                    Timber.e("Failed to init conversation")
                    val error = result.value
                    // Network failures are only shown to the user; other failures are also
                    // reported with their exception. Status stays Loading in both cases.
                    if (!error.isNetworkError) {
                        error.exception?.log("Failed to init conversation")
                    }
                    _stateFlow.update {
                        it.copy(
                            failedToStartReason = if (error.isNetworkError) {
                                FailedToStartReason.Network
                            } else {
                                FailedToStartReason.Unknown
                            }
                        )
                    }
                }
                is Either.Success -> {
                    continueFromInit()
                }
            }
        }
        // This runs separately from opening the conversation, so analyticsData can still be null
        // when the first message is sent. Logging is then skipped.
        viewModelScope.launch {
            _stateFlow.update {
                it.copy(
                    analyticsData = SupportDkChatAnalyticsData(
                        conversationId,
                        supportChatRepository.getItemIdForConversationId(conversationId),
                    ),
                )
            }
        }
    }

    /**
     * Starts three coroutines: a loading watchdog, a collector that keeps the conversation's
     * update data current, and the collector that copies conversation data into the state.
     */
    private fun continueFromInit() {
        viewModelScope.launch {
            // If no payload and no typing event has arrived after 30 seconds, status changes from
            // Loading to Timeout. The last client error, if any, is then reported as the likely
            // cause.
            delay(30_000L)
            if (_stateFlow.value.status == ChatLoadingStatus.Loading) {
                _stateFlow.update { it.copy(status = ChatLoadingStatus.Timeout) }
                val startError = chatHolder.clientErrorsFlow.value
                // When no client error was recorded, a synthetic RuntimeException is used instead.
                // It is not counted as a network error, so it is always reported.
                val exception = startError?.exception ?: RuntimeException("Unknown start chat error.")
                val isNetworkError = exception is IOException || exception is CancellationException
                if (!isNetworkError) {
                    exception.log("Start chat error due to timeout. Reporting possible cause.")
                }
            }
        }
        viewModelScope.launch {
            // collect() with no action keeps the flow running only for its side effects, for as
            // long as viewModelScope lives.
            chatHolder.updateConversationUpdatedOnEventsFlow(conversationId).collect()
        }
        viewModelScope.launch {
            // Null emissions are skipped. Status moves from Loading to Done on the first data that
            // has payloads or a typing agent, and a Timeout status is kept as it is. Messages are
            // the payloads in reverse order, so [a, b, c] is stored as [c, b, a].
            chatHolder.conversationDataFlow(conversationId)
                .filterNotNull()
                .collect { conversationData ->
                    _stateFlow.update { viewState ->
                        viewState.copy(
                            status = if (viewState.status == ChatLoadingStatus.Loading && (conversationData.payloads.isNotEmpty() || conversationData.isAgentTyping)) ChatLoadingStatus.Done else viewState.status,
                            title = conversationData.title,
                            typingAgentName = conversationData.typingAgentName,
                            agentIsTyping = conversationData.isAgentTyping,
                            messages = conversationData.payloads.asReversed(),
                        )
                    }
                }
        }
    }

    /**
     * Every menu button item in the list is disabled, not just the clicked one, before the reply
     * is sent. The next conversationDataFlow emission replaces messages with fresh payloads, which
     * overrides these local flags.
     */
    fun onMenuButtonClicked(menuButton: ConversationPayload.MenuButtonItem) {
        viewModelScope.launch {
            _stateFlow.update { viewState ->
                viewState.copy(
                    messages = viewState.messages.map { item ->
                        if (item is ConversationPayload.MenuButtonItem) {
                            item.copy(enabled = false)
                        } else {
                            item
                        }
                    }
                )
            }
            chatHolder.sendMenuButtonReply(conversationId, menuButton)
        }
    }

    /**
     * The draft is captured and cleared before sending, so the input empties at once. An empty
     * draft is still sent, but logChatMessage logs nothing for it.
     */
    fun onSendClicked() {
        val messageDraft = _stateFlow.value.messageDraft
        _stateFlow.update { it.copy(messageDraft = MessageDraft()) }

        val analyticsData = _stateFlow.value.analyticsData
        if (analyticsData != null) {
            logChatMessage(analyticsData, messageDraft)
        }

        // Sending runs on the IO dispatcher and does not wait for the analytics data.
        viewModelScope.launch(Dispatchers.IO) {
            chatHolder.sendMessageAndAttachments(conversationId, messageDraft.text, messageDraft.attachments)
        }
    }

    fun onUpdateMessageDraft(updatedMessageDraft: MessageDraft) {
        _stateFlow.update {
            it.copy(messageDraft = updatedMessageDraft)
        }
    }

    /**
     * The stored flag reaches shouldShowEnableNotificationsBannerFlow through preferencesFlow,
     * which hides the banner.
     */
    fun onDismissEnableNotificationsBannerClicked() {
        viewModelScope.launch {
            preferencesRepository.update { preferences ->
                preferences.copy(hasDismissedSupportNotificationPermissionsBanner = true)
            }
        }
    }

    fun onUserIsTyping() {
        viewModelScope.launch {
            chatHolder.sendTypingEvent(conversationId)
        }
    }

    fun onAttachmentClicked() {
        _stateFlow.update { it.copy(bottomSheet = BottomSheetViewData.SelectAttachmentType) }
    }

    /**
     * 5_242_880 is 5 × 1024 × 1024 bytes. A file of exactly that size is accepted, and anything
     * larger sets an error and is left out of the draft.
     */
    fun onAttachmentSelected(attachmentInfo: AttachmentInfo) {
        // 5 MB
        if (attachmentInfo.file.length() > 5_242_880L) {
            logAttachmentFailedError(AnalyticsChatAttachmentErrorType.FileOverSize)
            _stateFlow.update { viewState ->
                viewState.copy(attachmentError = AttachmentError.FileOverMaxSize)
            }
            return
        }
        // The attachment is appended to the draft, and the same attachment can be added more than
        // once.
        _stateFlow.update { viewState ->
            viewState.copy(messageDraft = viewState.messageDraft.run { copy(attachments = attachments + attachmentInfo) })
        }
    }

    /**
     * The type stored here is what logAttachmentFailedError reports, and null turns that logging
     * off.
     */
    fun onAttachmentTypeSelected(attachmentType: AttachmentType?) {
        _stateFlow.update { viewState -> viewState.copy(attachmentType = attachmentType) }
    }

    /**
     * Calls init again, which launches new initialization and analytics coroutines.
     */
    fun onRetryConversationClicked() {
        init()
    }

    fun onRetryMessage(entryId: String) {
        viewModelScope.launch {
            chatHolder.retryMessage(conversationId, entryId)
        }
    }

    fun onDismissError() {
        _stateFlow.update { viewState ->
            viewState.copy(attachmentError = null)
        }
    }

    /**
     * Returns without logging when no attachment type has been selected or analyticsData has not
     * loaded yet.
     */
    fun logAttachmentFailedError(status: AnalyticsChatAttachmentErrorType) {
        val attachmentAnalyticsData = _stateFlow.value.analyticsData
        val type = _stateFlow.value.attachmentType ?: return
        if (attachmentAnalyticsData != null) {
            SupportAnalytics.logChatAttachmentError(
                chatUid = attachmentAnalyticsData.conversationId,
                itemId = attachmentAnalyticsData.itemId,
                type = when (type) {
                    AttachmentType.Image -> AnalyticsChatInteractionType.Image
                    AttachmentType.PDF -> AnalyticsChatInteractionType.PDF
                },
                status = status,
            )
        }
    }

    companion object {
        const val EXTRA_CONVERSATION_ID = "extra_conversation_id"
        const val EXTRA_IS_NEW_CONVERSATION = "extra_is_new_conversation"
    }
}

/**
 * Classifies a sent draft for analytics. index is 1 when the text is not blank. With no
 * attachments, blank text logs nothing and other text logs Text. With one attachment it logs
 * TextAndInlinePreview with text, or Image or PDF without. With two or more it logs
 * TextMultiAttachment with text, or MultiAttachment without. For example, "hi" with three
 * attachments logs TextMultiAttachment.
 */
private fun logChatMessage(
    chatAnalyticsData: SupportDkChatAnalyticsData,
    inputMessage: MessageDraft,
) {
    var index = 0
    val containsTextMessage = inputMessage.text.isNotBlank()
    if (containsTextMessage) {
        index += 1
    }

    val type = when (inputMessage.attachments.size) {
        0 -> {
            if (index == 1) AnalyticsChatInteractionType.Text else return
        }

        1 -> {
            if (index == 1) {
                AnalyticsChatInteractionType.TextAndInlinePreview
            } else {
                when (
                    requireNotNull(inputMessage.attachments.firstOrNull()).type
                ) {
                    AttachmentType.Image -> AnalyticsChatInteractionType.Image
                    AttachmentType.PDF -> AnalyticsChatInteractionType.PDF
                }
            }
        }

        else -> {
            if (index == 1) AnalyticsChatInteractionType.TextMultiAttachment else AnalyticsChatInteractionType.MultiAttachment
        }
    }

    SupportAnalytics.logChatAttachment(
        supportChatUid = chatAnalyticsData.conversationId,
        itemId = chatAnalyticsData.itemId,
        type = type,
    )
}
