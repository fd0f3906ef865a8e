/*
 * Drives a messaging conversation screen: it wraps one conversation client from the core client,
 * turns that client's paged entries into UI entries and exposes screen state as StateFlow,
 * SharedFlow and LiveData for the view to observe. Paged entries are combined with the latest
 * loaded conversation, mapped by payload and sender, given separators and a pre-chat submission
 * card, cached, and then combined with a typing indicator that is inserted as a header. Remote
 * typing events and self-made timeout events feed one pipeline that keeps a map of who is typing.
 * User actions such as sending text, images, forms and replies, retrying failed entries and
 * marking reads run as coroutines in viewModelScope. The core client is started during
 * construction and stopped, with the scope cancelled, in onCleared.
 */
package com.salesforce.android.smi.ui.internal.conversation

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import androidx.paging.insertSeparators
import androidx.paging.map
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.common.internal.util.NetworkConnectivityStatus
import com.salesforce.android.smi.common.internal.util.Throttle
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.data.domain.businessHours.BusinessHoursInfo
import com.salesforce.android.smi.core.data.domain.conversationEntry.entryPayload.event.typing.TypingIndicatorStatus
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.MediaEvent
import com.salesforce.android.smi.ui.internal.conversation.model.CopiedClipboardPayload
import com.salesforce.android.smi.ui.internal.conversation.model.NotificationBadgeState
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import com.salesforce.android.smi.ui.internal.conversation.model.UIFileAssetItem
import com.salesforce.android.smi.ui.internal.conversation.model.UIRichLinkItem
import com.salesforce.android.smi.ui.internal.dialog.DefaultDialogViewModel
import com.salesforce.android.smi.ui.internal.dialog.DialogConfig
import com.salesforce.android.smi.ui.internal.dialog.PermissionType
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewMode
import java.io.File
import java.net.MalformedURLException
import java.util.Date
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * openedTimestamp defaults to the moment of construction and is passed both to the default
 * ConversationSeparators and to most UI entries built below, so all of them share one reference
 * time.
 */
class ConversationViewModel @JvmOverloads constructor(
    private val coreClient: CoreClient,
    conversationId: UUID? = null,
    private val openedTimestamp: Long = Date().time,
    internal val conversationSeparators: ConversationSeparators = ConversationSeparators(
        openedTimestamp = openedTimestamp,
    ),
) : ViewModel() {
    /**
     * Plain holder for the view to read and write; no method here touches it.
     */
    var copiedClipboardPayload: CopiedClipboardPayload? = null

    /**
     * With a conversationId the client for that conversation is requested; with null the core
     * client's no-argument conversationClient() is used instead.
     */
    internal val messagingConversationClient: ConversationClient =
        conversationId?.let(coreClient::conversationClient)
            ?: coreClient.conversationClient()

    /**
     * Only successful results get through, so this holds the last conversation that loaded and
     * stays null until the first success. Being Lazily shared, it starts only when a downstream
     * flow first collects it.
     */
    private val conversation: StateFlow<Conversation?> = messagingConversationClient.conversation
        .filterIsInstance<Result.Success<Conversation>>()
        .map { it.data }
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * Holds the pre-chat mode to open, or null when none is pending; openPreChat is the only
     * writer.
     */
    private val _openPreChat: MutableStateFlow<PreChatViewMode?> = MutableStateFlow(null)
    val openPreChat: StateFlow<PreChatViewMode?> = _openPreChat

    /**
     * With replay 1 and DROP_OLDEST, tryEmit in sendEvent never fails on a full buffer, and a
     * collector that subscribes late still gets the most recent media event.
     */
    private val _mediaEventFlow = MutableSharedFlow<MediaEvent>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val mediaEventFlow: SharedFlow<MediaEvent> = _mediaEventFlow.asSharedFlow()

    internal val logger: Logger = Logger.getLogger(TAG)

    /**
     * Newest remote message already marked as read; updateReadAcknowledgement compares against it
     * so older entries are not marked again.
     */
    private var latestReadAcknowledgement: ConversationEntry? = null

    /**
     * Receives the synthetic Stopped events produced by startTypingTimeout; it has no replay, so
     * an emission suspends until the merged typing pipeline is collecting it.
     */
    private val typingTimeoutFlow = MutableSharedFlow<CoreEvent.ConversationEvent.TypingIndicator>()
    /**
     * Typing events sent by the local user are dropped, so the indicator shows only other
     * participants.
     */
    private val typingEvents: Flow<CoreEvent.ConversationEvent.TypingIndicator> =
        messagingConversationClient.events
            .filterIsInstance<CoreEvent.ConversationEvent.TypingIndicator>()
            .filter { !it.conversationEntry.sender.isLocal }
    /**
     * Public stream of entry events whose payload is a message; no code here collects it.
     */
    val latestMessage: Flow<CoreEvent.ConversationEvent.Entry> =
        messagingConversationClient.events
            .filterIsInstance<CoreEvent.ConversationEvent.Entry>()
            .filter { it.conversationEntry.payload is EntryPayload.MessagePayload }
    /**
     * Each event from either source is paired with the latest non-null conversation, and that
     * pairing yields a new TypingIndicator that carries the updated participant map.
     */
    private val _typingIndicator = merge(typingEvents, typingTimeoutFlow).combine(
        conversation.filterNotNull(),
    ) { indicator, conversation ->

        val currentTypingEvent = typingIndicator.value
            ?: UIConversationEntry.TypingIndicator(
                indicator.conversationEntry,
                conversation,
                openedTimestamp,
            )
        // Participants are keyed by sender subject and map to display names; this map is mutated
        // in place and then handed to the new indicator.
        val activeParticipants = currentTypingEvent.participants
        val typingParticipant = indicator.conversationEntry.sender
        // Example: subject A sends Started at t=0 and B at t=1, so the map holds A and B; A's
        // Stopped, real or from the timeout, removes only A.
        when (indicator.status) {
            TypingIndicatorStatus.Started -> {
                // Each Started restarts that sender's five-second timeout before the sender is
                // added to the map.
                startTypingTimeout(indicator)
                activeParticipants[typingParticipant.subject] =
                    indicator.conversationEntry.senderDisplayName
            }

            TypingIndicatorStatus.Stopped -> {
                // An explicit Stopped cancels the pending timeout, so no second Stopped is emitted
                // for the same subject later.
                cancelTypingTimeout(typingParticipant.subject)
                activeParticipants.remove(typingParticipant.subject)
            }

            else -> Unit
        }

        // The entry from the latest event is used, while participants is the map that was updated
        // above.
        UIConversationEntry.TypingIndicator(
            indicator.conversationEntry,
            conversation,
            openedTimestamp,
            activeParticipants,
        )
    }.stateIn(viewModelScope, SharingStarted.Lazily, initialValue = null)
    val typingIndicator: StateFlow<UIConversationEntry.TypingIndicator?> = _typingIndicator

    /**
     * Maps a sender subject to its running timeout job; there is at most one job per subject
     * because startTypingTimeout cancels the old one first.
     */
    private val timeoutJobs = HashMap<String, Job>()

    /**
     * Current draft text; sendMessage takes its default content from here and then resets it to
     * EMPTY_STRING.
     */
    val messageInputText = MutableLiveData(EMPTY_STRING)
    /**
     * Failed outbound entry waiting for the user's choice in the retry dialog; null while no
     * dialog is pending.
     */
    private val retryMessage = MutableLiveData<ConversationEntry?>(null)

    private val _isDialogVisible = MutableLiveData(false)
    val isDialogVisible: LiveData<Boolean> = _isDialogVisible

    val retryDialogConfig: DialogConfig = DialogConfig()

    /**
     * The dialog's confirm and cancel buttons are wired to onErrorRetry and onErrorCancel.
     */
    val retryDialogViewModel = DefaultDialogViewModel(
        onConfirm = ::onErrorRetry,
        onCancel = ::onErrorCancel
    )

    private val _isPermissionDialogVisible = MutableLiveData(false)
    val isPermissionDialogVisible: LiveData<Boolean> = _isPermissionDialogVisible

    private val _permissionDialogConfig = MutableLiveData(DialogConfig())
    val permissionDialogConfig: LiveData<DialogConfig> = _permissionDialogConfig

    /**
     * Fixed dialog texts for a denied camera permission; showPermissionDialog publishes this
     * config or the storage one through _permissionDialogConfig.
     */
    private val permissionDialogConfigCamera: DialogConfig = DialogConfig(
        textTitle = R.string.smi_alert_title_permission_camera,
        textMessage = R.string.smi_alert_message_permission_camera,
        textButtonConfirm = R.string.smi_action_settings,
        textButtonCancel = R.string.smi_action_cancel
    )

    private val permissionDialogConfigStorage: DialogConfig = DialogConfig(
        textTitle = R.string.smi_image_download_denied_title,
        textMessage = R.string.smi_image_download_denied_body,
        textButtonConfirm = R.string.smi_action_settings,
        textButtonCancel = R.string.smi_action_cancel
    )

    /**
     * Confirm hides the permission dialog and asks the view to open the app settings; cancel only
     * hides the dialog.
     */
    val permissionDialogConfigViewModel = DefaultDialogViewModel(
        onConfirm = ::onPermissionSettings,
        onCancel = ::onPermissionCancel
    )

    /**
     * Set to true by onPermissionSettings; the view reacts by opening the settings screen, and
     * nothing here sets it back to false.
     */
    private val _startSettingsIntent = MutableLiveData(false)
    val startSettingsIntent: LiveData<Boolean> = _startSettingsIntent

    /**
     * Written by updateScrolling from the view and used as one input of notificationBadge.
     */
    private val _isScrolledBack: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isScrolledBack: StateFlow<Boolean> = _isScrolledBack

    /**
     * New-message flag from updateNotifications; it only feeds notificationBadge.
     */
    private val _newMessages: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Images staged for sending, newest first because addImageToPreview inserts at index 0; the
     * list is capped at INPUT_IMAGE_MAX by that method.
     */
    private val _imageAttachmentPreview: MutableStateFlow<List<File>> =
        MutableStateFlow(emptyList())
    val imageAttachmentPreview: StateFlow<List<File>> = _imageAttachmentPreview

    private val _businessHours = MutableStateFlow<BusinessHoursInfo?>(null)
    val businessHours: StateFlow<BusinessHoursInfo?> = _businessHours

    val networkConnectivity: Flow<NetworkConnectivityStatus> = coreClient.networkConnectivityStatusFlow

    private val _bannerType = MutableStateFlow(BannerType.None)
    val bannerType: StateFlow<BannerType> = _bannerType

    private val _sessionRequired = MutableStateFlow(false)
    val sessionRequired: StateFlow<Boolean> = _sessionRequired

    /**
     * Form selections from onFormSelected; replay 1 with DROP_OLDEST keeps the latest selection
     * and lets tryEmit succeed without suspending.
     */
    private val _selectedFormMessageEvent = MutableSharedFlow<UIConversationEntry>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val selectedFormMessageEvent: SharedFlow<UIConversationEntry> = _selectedFormMessageEvent

    /**
     * Eagerly shared, so the latest selected form is held from construction, with null until the
     * first selection.
     */
    val selectedFormMessage = selectedFormMessageEvent.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        null
    )

    private val _highlightMessage = MutableStateFlow<String?>(null)
    val highlightMessage: StateFlow<String?> = _highlightMessage.asStateFlow()

    /**
     * Recomputed whenever the scroll state, the typing indicator or the new-message flag changes,
     * and delivered as LiveData for the view.
     */
    val notificationBadge: LiveData<NotificationBadgeState> = combine(
        isScrolledBack, typingIndicator, _newMessages,
    ) { scrolledBack, indicator, newMessages ->
        NotificationBadgeState(scrolledBack, indicator, newMessages)
    }.asLiveData()

    /**
     * Only successful paged results pass, and each PagingData is mapped against the latest
     * conversation; date and other separators are inserted first, then the pre-chat card as a
     * second separator pass. The first cachedIn lets combine hand the same cached PagingData to
     * the header step again whenever the typing indicator changes, without reloading pages; the
     * final cachedIn shares the result across collectors that survive configuration changes.
     */
    val conversationEntriesFlow: Flow<PagingData<UIConversationEntry>> =
        messagingConversationClient.conversationEntriesPaged()
            .filter { it is Result.Success }
            .mapNotNull { it.data }
            .combine(conversation.filterNotNull(), ::processConversationEntries)
            .map { pagingData ->
                pagingData.insertSeparators { before: UIConversationEntry?, after: UIConversationEntry? ->
                    conversationSeparators.getSeparator(before, after)
                }
            }
            .map { pagingData ->
                pagingData.insertSeparators { before: UIConversationEntry?, after: UIConversationEntry? ->
                    handlePreChatSubmissionCard(before, after)
                }
            }
            .cachedIn(viewModelScope)
            .combine(typingIndicator) { pagingData, indicator ->
                handleTypingIndicator(pagingData, indicator)
            }
            .cachedIn(viewModelScope)

    /**
     * Declared without an initializer, so it must be assigned in init; every sendReply call goes
     * through it.
     */
    private val sendReplyThrottled: Throttle<OptionItem, ConversationEntry>

    init {
        // The core client is started before anything collects the conversation flows below.
        start()

        // distinctUntilChanged skips repeated equal errors, and a SessionExpiredError switches the
        // banner to Ended.
        viewModelScope.launch {
            messagingConversationClient.conversation
                .filterIsInstance<Result.Error>()
                .distinctUntilChanged()
                .collect { conversationResult ->
                    if (conversationResult.exception is NetworkError.SessionExpiredError) {
                        setBannerType(BannerType.Ended)
                    }
                }
        }

        // Replies are handed to a Throttle built with a 1,000 ms duration, which calls sendReply
        // on the conversation client.
        sendReplyThrottled = Throttle.Factory.first(durationInMs = 1_000) { reply ->
            messagingConversationClient.sendReply(reply)
        }
    }

    /**
     * Cancelling alone leaves the job in the map, so it is also removed; an unknown subject is a
     * no-op.
     */
    private fun cancelTypingTimeout(subject: String) {
        timeoutJobs[subject]?.cancel()
        timeoutJobs.remove(subject)
    }

    /**
     * Returns the pre-chat submission time when a card should appear, using 0 if no time was
     * recorded, or null when no card applies. The first branch needs at least one visible field
     * and at least one field with input, which may be different fields; otherwise enabled terms
     * and conditions are enough.
     */
    private fun getPreChatSubmissionTimestamp(uiConversationEntry: UIConversationEntry): Long? {
        return when {
            uiConversationEntry.conversation.preChatFields?.any { !it.isHidden } == true &&
                uiConversationEntry.conversation.preChatFields?.any { it.userInput.isNotEmpty() } == true ->
                uiConversationEntry.conversation.preChatSubmissionTimestamp ?: 0L

            // A null termsAndConditions counts as not enabled.
            uiConversationEntry.conversation.termsAndConditions?.isTermsAndConditionsEnabled ?: false ->
                uiConversationEntry.conversation.preChatSubmissionTimestamp ?: 0L

            else -> null
        }
    }

    /**
     * Separator callback for the paged list: it returns a submission card to place between the two
     * entries, or null for no card. Example: entries at 100 and 200 with submission at 150 yield a
     * card between them, submission 50 puts one before the first entry, and submission 250 puts
     * one after the last entry.
     */
    internal fun handlePreChatSubmissionCard(
        previousConversationEntry: UIConversationEntry?,
        nextConversationEntry: UIConversationEntry?,
    ): UIConversationEntry? {
        // At the list start the card goes before the first entry when submission ≤ its timestamp;
        // an unrecorded submission of 0 passes for any entry with a timestamp of 0 or more.
        if (previousConversationEntry == null && nextConversationEntry != null) {
            getPreChatSubmissionTimestamp(nextConversationEntry)?.also { submissionTimestamp ->
                if (submissionTimestamp <= nextConversationEntry.timestamp) {
                    return UIConversationEntry.PreChatSubmissionCard(
                        nextConversationEntry,
                        nextConversationEntry.conversation
                    )
                }
            }
        }

        // At the list end the card goes after the last entry when submission ≥ its timestamp.
        if (nextConversationEntry == null && previousConversationEntry != null) {
            getPreChatSubmissionTimestamp(previousConversationEntry)?.also { submissionTimestamp ->
                if (submissionTimestamp >= previousConversationEntry.timestamp) {
                    return UIConversationEntry.PreChatSubmissionCard(
                        previousConversationEntry,
                        previousConversationEntry.conversation
                    )
                }
            }
        }

        // Between two entries both comparisons are strict, so a submission equal to either
        // timestamp adds no card here.
        if (nextConversationEntry != null && previousConversationEntry != null) {
            val nextTimestamp = getPreChatSubmissionTimestamp(nextConversationEntry)
            if (nextTimestamp != null && nextTimestamp < nextConversationEntry.timestamp) {
                val previousTimestamp = getPreChatSubmissionTimestamp(previousConversationEntry)
                if (previousTimestamp != null && previousTimestamp > previousConversationEntry.timestamp) {
                    return UIConversationEntry.PreChatSubmissionCard(
                        nextConversationEntry,
                        nextConversationEntry.conversation
                    )
                }
            }
        }

        return null
    }

    /**
     * The indicator is added as the header item only while it is non-null and reports itself
     * active; SOURCE_COMPLETE means the header appears only once the source has no more pages in
     * that direction.
     */
    private fun handleTypingIndicator(
        pagingData: PagingData<UIConversationEntry>,
        typingIndicator: UIConversationEntry.TypingIndicator?,
    ): PagingData<UIConversationEntry> {

        return if (typingIndicator != null && typingIndicator.isActive) {
            pagingData.insertHeaderItem(
                item = typingIndicator,
                terminalSeparatorType = TerminalSeparatorType.SOURCE_COMPLETE,
            )
        } else {
            pagingData
        }
    }

    /**
     * Clears the pending retry entry together with the dialog so a later retry cannot resend an
     * old entry.
     */
    private fun hideErrorDialog() {
        _isDialogVisible.value = false
        retryMessage.value = null
    }

    internal fun onErrorCancel() {
        hideErrorDialog()
    }

    /**
     * The entry is captured before hideErrorDialog nulls retryMessage; swapping the order would
     * launch nothing.
     */
    internal fun onErrorRetry() {
        retryMessage.value?.also { retryMessage ->
            viewModelScope.launch {
                messagingConversationClient.retryEntry(retryMessage)
            }
        }
        hideErrorDialog()
    }

    internal fun onPermissionCancel() {
        _isPermissionDialogVisible.value = false
    }

    /**
     * Hiding the dialog first keeps it from staying on screen while the settings screen opens.
     */
    internal fun onPermissionSettings() {
        _isPermissionDialogVisible.value = false
        _startSettingsIntent.value = true
    }

    /**
     * Maps each domain entry to its UI type by payload kind, message format and whether the sender
     * is local. Paging applies filter and map lazily as pages load, so the work here happens per
     * page, not when this method returns.
     */
    private fun processConversationEntries(
        conversationEntries: PagingData<ConversationEntry>,
        conversation: Conversation,
    ): PagingData<UIConversationEntry> {
        // Reset on each new PagingData; it becomes true again only if a loaded message entry needs
        // pre-chat.
        _sessionRequired.value = false
        return conversationEntries
            .filter { conversationEntry ->
                val entryPayload = conversationEntry.payload
                // Payload kinds other than these four never reach the UI list.
                entryPayload is EntryPayload.MessagePayload ||
                    entryPayload is EntryPayload.RoutingResultPayload ||
                    entryPayload is EntryPayload.ParticipantChangedPayload ||
                    entryPayload is EntryPayload.UnknownEntryPayload
            }
            .map { conversationEntry ->
                when (val entryPayload = conversationEntry.payload) {
                    is EntryPayload.RoutingResultPayload ->
                        UIConversationEntry.SystemMessage(
                            conversationEntry,
                            conversation,
                            openedTimestamp,
                        )
                    is EntryPayload.ParticipantChangedPayload ->
                        UIConversationEntry.ParticipantChanged(
                            conversationEntry,
                            conversation,
                            openedTimestamp,
                        )
                    is EntryPayload.UnknownEntryPayload -> {
                        // Unknown payloads split only by direction: local senders get the outbound
                        // form and all others the inbound form.
                        when (conversationEntry.sender.isLocal) {
                            true ->
                                UIConversationEntry.OutboundUnknownEntry(
                                    conversationEntry,
                                    conversation,
                                )
                            false ->
                                UIConversationEntry.InboundUnknownEntry(
                                    conversationEntry,
                                    conversation,
                                )
                        }
                    }
                    is EntryPayload.MessagePayload -> {
                        // A local entry that failed with ExpectationFailedError flags that a
                        // session is required, as a side effect of mapping.
                        if (isPreChatRequired(conversationEntry)) {
                            _sessionRequired.value = true
                        }
                        // Attachments and rich links split by sender; web views always map to the
                        // inbound form and form responses to the outbound form, whoever sent them.
                        val content: MessageFormat =
                            entryPayload.abstractMessage.content
                        when (content) {
                            is StaticContentFormat.AttachmentsFormat -> {
                                when (conversationEntry.sender.isLocal) {
                                    true ->
                                        UIConversationEntry.OutboundAttachment(
                                            conversationEntry,
                                            conversation,
                                            content.attachments,
                                            conversationEntry.entryId,
                                        )
                                    false ->
                                        UIConversationEntry.InboundAttachments(
                                            conversationEntry,
                                            conversation,
                                            content.attachments,
                                            conversationEntry.entryId,
                                            content.text,
                                        )
                                }
                            }
                            is StaticContentFormat.RichLinkFormat -> {
                                when (conversationEntry.sender.isLocal) {
                                    true ->
                                        UIConversationEntry.OutboundUrlPreview(
                                            conversationEntry,
                                            conversation,
                                            content.linkItem,
                                            content.image,
                                        )
                                    false ->
                                        UIConversationEntry.InboundUrlPreview(
                                            conversationEntry,
                                            conversation,
                                            content.linkItem,
                                            content.image,
                                        )
                                }
                            }
                            is StaticContentFormat.WebViewFormat -> {
                                UIConversationEntry.InboundWebView(
                                    conversationEntry,
                                    conversation,
                                    content.templatedWebView?.formattedUrl,
                                    content.title.title,
                                )
                            }
                            is FormResponseFormat -> {
                                UIConversationEntry.OutboundFormResponse(
                                    conversationEntry, conversation, openedTimestamp
                                )
                            }

                            else -> {
                                when (conversationEntry.sender.isLocal) {
                                    true ->
                                        UIConversationEntry.OutboundMessage(
                                            conversationEntry, conversation, openedTimestamp,
                                        )

                                    false -> {
                                        // Remote plain messages marked AutomatedResponse are shown
                                        // as system messages; every other reason shows as an
                                        // ordinary inbound message.
                                        when (entryPayload.messageReason) {
                                            MessageReason.AutomatedResponse ->
                                                UIConversationEntry.SystemMessage(
                                                    conversationEntry,
                                                    conversation,
                                                    openedTimestamp,
                                                )
                                            else ->
                                                UIConversationEntry.InboundMessage(
                                                    conversationEntry,
                                                    conversation,
                                                    openedTimestamp,
                                                )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else ->
                        UIConversationEntry.InboundMessage(
                            conversationEntry,
                            conversation,
                            openedTimestamp,
                        )
                }
            }
    }

    /**
     * Send Events with a [MediaEvent]
     *
     * @params [mediaEvent] A sealed class [MediaEvent]
     */
    private fun sendEvent(mediaEvent: MediaEvent) {
        // Cannot fail, because the flow drops its oldest buffered value instead of suspending.
        _mediaEventFlow.tryEmit(mediaEvent)
    }

    /**
     * Attempts to send a message and a list of files to the message server.
     *
     * @param content the contents of a customer message to send
     * @param files the list of files to send
     * @return void
     */
    @JvmOverloads
    fun sendMessage(
        content: String? = messageInputText.value,
        files: List<File>? = imageAttachmentPreview.value,
    ) {
        // Input and preview are cleared before the sends start, so the arguments keep the values
        // read through the defaults.
        messageInputText.value = EMPTY_STRING
        _imageAttachmentPreview.value = arrayListOf()
        if (!files.isNullOrEmpty()) {
            // Reversing the newest-first preview launches uploads in the order the images were
            // added; each upload is its own coroutine, so finish order may differ.
            files.reversed().forEach { file ->
                viewModelScope.launch {
                    messagingConversationClient.sendImage(file)
                }
            }
        }
        // Null and empty content are skipped here.
        content?.takeIf { it.isNotEmpty() }?.let {
            viewModelScope.launch {
                messagingConversationClient.sendMessage(it)
            }
        }
    }

    /**
     * Emits a Stopped copy of the event after five seconds unless the same subject sends another
     * Started first. Example: Started at 0 s and again at 3 s resets the timer, so the participant
     * drops out at 8 s.
     */
    private fun startTypingTimeout(event: CoreEvent.ConversationEvent.TypingIndicator) {
        val typingParticipant = event.conversationEntry.sender.subject

        // Only one pending timeout per subject may exist, so the previous one is cancelled before
        // the new one starts.
        cancelTypingTimeout(typingParticipant)

        // Reports the participant as stopped if no new typing event arrives in time
        timeoutJobs[typingParticipant] = viewModelScope.launch {
            delay(5_000)
            val typingIndicator = event.copy(status = TypingIndicatorStatus.Stopped)
            typingTimeoutFlow.emit(typingIndicator)
        }
    }

    /**
     * Attempts to add the file into the row of images being previewed for attachment
     *
     * @param file the File to attempt upload
     * @return void
     */
    fun addImageToPreview(file: File) {
        // Once the limit is reached the file is silently ignored.
        if (!imageAttachmentLimitReached()) {
            _imageAttachmentPreview.update { files ->
                files.toMutableList().also { fileList ->
                    fileList.add(0, file)
                }
            }
        }
    }

    /**
     * Queries if a limit of images have already been selected for attachment
     *
     * @return true if a limit is reached
     */
    fun imageAttachmentLimitReached(): Boolean {
        // Equality works as the limit test because addImageToPreview adds only while the size is
        // below INPUT_IMAGE_MAX, so the size never passes 5 through that method.
        return imageAttachmentPreview.value.size == INPUT_IMAGE_MAX
    }

    /**
     * True only for entries the local user sent that failed with ExpectationFailedError;
     * processConversationEntries uses it to set sessionRequired.
     */
    fun isPreChatRequired(conversationEntry: ConversationEntry): Boolean {
        return conversationEntry.sender.isLocal &&
            conversationEntry.error is NetworkError.ExpectationFailedError
    }

    /**
     * The core client is stopped before the scope it was started with is cancelled.
     */
    override fun onCleared() {
        stop()
        viewModelScope.cancel()
    }

    /**
     * Could be a [NetworkError] or related to a file asset
     */
    fun onFileAssetSelected(entry: UIConversationEntry, position: Int = 0) {
        // A failed outbound message opens the retry dialog; otherwise rich links and file assets
        // with a local file become media events. position must be a valid index into fileAssets,
        // or the lookup throws.
        if (entry is UIConversationEntry.OutboundMessage &&
            entry.status == ConversationEntryStatus.Error
        ) {
            showErrorDialog(entry)
        } else if (entry is UIRichLinkItem) {
            sendEvent(MediaEvent.OpenRichLink(entry.linkItem))
        } else if (entry is UIFileAssetItem && entry.fileAssets[position].file != null) {
            sendEvent(MediaEvent.OpenFileViewer(entry.fileAssets[position]))
        }
    }

    fun onFormSelected(entry: UIConversationEntry) {
        _selectedFormMessageEvent.tryEmit(entry)
    }

    /**
     * Matches the TextWatcher onTextChanged shape; start, before and count are not used.
     */
    fun onMessageInputTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val message = s.toString()
        messageInputText.value = message

        // A typing event is sent on every change that leaves non-blank text, so each keystroke can
        // launch one.
        if (message.isNotBlank()) {
            viewModelScope.launch { messagingConversationClient.sendTypingEvent() }
        }
    }

    fun onSurveySelected(entry: UIConversationEntry.InboundWebView) {
        entry.formattedUrl?.let {
            try {
                val uri = Uri.parse(it.toString())
                sendEvent(MediaEvent.OpenSurvey(uri))
            } catch (e: MalformedURLException) {
                logger.log(Level.WARNING, e.message)
            }
        }
    }

    /**
     * A StateFlow ignores a value equal to its current one, so the mode is first cleared to null
     * to make a repeated request for the same mode emit again.
     */
    fun openPreChat(value: Int) {
        val preChatMode = PreChatViewMode.fromInt(value)
        if (_openPreChat.value == preChatMode) {
            _openPreChat.value = null
        }
        _openPreChat.tryEmit(preChatMode)
    }

    /**
     * Simply removes the image from the user input display
     *
     * @param name the file name of the image to be removed from the input
     * @return void
     */
    fun removeInputImageItem(name: String) {
        // Removes every staged file whose name equals name; an unknown name leaves the list
        // unchanged.
        _imageAttachmentPreview.update { files ->
            files.filter { file: File -> file.name != name }
        }
    }

    /**
     *  Launches a coroutine to retrieve the latest business hours for the current org
     *
     *  @return void
     */
    fun retrieveBusinessHours() {
        // Whatever data yields for the result is emitted, so collectors get a fresh value after
        // each call.
        viewModelScope.launch {
            _businessHours.emit(
                coreClient.retrieveBusinessHours().data,
            )
        }
    }

    /**
     * The Job is returned so callers can wait for the send or cancel it.
     */
    fun sendForm(formMessage: Message.FormMessage): Job {
        return viewModelScope.launch {
            messagingConversationClient.sendForm(formMessage)
        }
    }

    fun sendReply(optionItem: OptionItem) {
        sendReplyThrottled.launch(viewModelScope, optionItem)
    }

    fun setBannerType(bannerType: BannerType) {
        _bannerType.value = bannerType
    }

    fun setHighLightMessage(id: String?) {
        _highlightMessage.value = id
    }

    /**
     * Only errored messages open the dialog, and file size, unsupported file type and
     * expectation-failed errors are left out; the message is kept for onErrorRetry.
     */
    fun showErrorDialog(message: UIConversationEntry.OutboundMessage) {
        if (message.status == ConversationEntryStatus.Error &&
            message.error !is NetworkError.FileSizeLimitError &&
            message.error !is NetworkError.UnsupportedFileTypeError &&
            message.error !is NetworkError.ExpectationFailedError
        ) {
            _isDialogVisible.value = true
            retryMessage.value = message
        }
    }

    /**
     * Types other than Camera and Storage keep the last config, yet the dialog is still made
     * visible.
     */
    fun showPermissionDialog(permissionType: PermissionType) {
        when (permissionType) {
            PermissionType.Camera -> _permissionDialogConfig.value = permissionDialogConfigCamera
            PermissionType.Storage -> _permissionDialogConfig.value = permissionDialogConfigStorage
            else -> {}
        }
        _isPermissionDialogVisible.value = true
    }

    fun start() {
        // The core client is bound to viewModelScope, so cancelling that scope in onCleared also
        // ends its work.
        return coreClient.start(scope = viewModelScope)
    }

    fun stop() {
        coreClient.stop()
    }

    fun updateNotifications(newMessage: Boolean) {
        _newMessages.value = newMessage
    }

    /**
     * Only remote message entries newer than the last acknowledged one are marked read. Example:
     * last acknowledged at 100, an entry at 90 is skipped and one at 120 is marked and becomes the
     * new reference.
     */
    fun updateReadAcknowledgement(conversationEntry: ConversationEntry) {
        if (!conversationEntry.sender.isLocal && conversationEntry.payload is EntryPayload.MessagePayload) {
            if (latestReadAcknowledgement?.timestamp == null ||
                latestReadAcknowledgement!!.timestamp < conversationEntry.timestamp
            ) {
                latestReadAcknowledgement = conversationEntry
                viewModelScope.launch {
                    messagingConversationClient.markAsRead(conversationEntry)
                }
            }
        }
    }

    fun updateScrolling(isScrolling: Boolean) {
        _isScrolledBack.value = isScrolling
    }

    companion object {
        const val EMPTY_STRING = ""
        const val SUPERVISOR_ROLE = "Supervisor"
        /**
         * Upper bound on staged images, enforced by imageAttachmentLimitReached and
         * addImageToPreview.
         */
        const val INPUT_IMAGE_MAX = 5
        private val TAG = ConversationViewModel::class.java.name
    }
}
