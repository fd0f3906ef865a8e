/*
 * Connects the messaging UI to the conversation client and decides whether a user sees pre-chat or
 * the conversation. UI callbacks are turned into events on three flows: action events, pre-chat
 * events and loading events. Fetched remote configuration and the latest built pre-chat state are
 * cached in state flows. The submit and retry paths rebuild a configuration from both caches, so
 * `getPreChatStateFlow` and a configuration fetch must run first, or nothing is sent. On
 * construction, successful conversation results are collected into `conversationFlow` through
 * `ConversationFlowCollector`.
 */
package com.salesforce.android.smi.ui.internal.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.getData
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.data.domain.remoteConfiguration.PreChatConfiguration
import com.salesforce.android.smi.core.data.domain.remoteConfiguration.RemoteConfiguration
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.internal.actionmenu.ActionEventListener
import com.salesforce.android.smi.ui.internal.dialog.PermissionType
import com.salesforce.android.smi.ui.internal.prechat.PreChatEvent
import com.salesforce.android.smi.ui.internal.prechat.PreChatEventListener
import com.salesforce.android.smi.ui.internal.prechat.PreChatState
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewMode
import java.io.File
import java.util.UUID
import java.util.logging.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Shared [ViewModel] that delegates information by emitting UI events
 * and collecting domain events.
 */
internal class CommonViewModel internal constructor(
    private val coreClient: CoreClient,
    conversationId: UUID? = null,
) : ViewModel(), ActionEventListener, PreChatEventListener, LoadingEventListener {
    /**
     * Shared with `ConversationFlowCollector`, which logs each collected conversation's active
     * participants through it.
     */
    internal val logger = Logger.getLogger(TAG)

    /**
     * When no id is given, the argument-less `conversationClient()` overload is used instead.
     */
    private val messagingConversationClient: ConversationClient =
        conversationId?.let { coreClient.conversationClient(it) } ?: coreClient.conversationClient()

    // Pre Chat
    private val _remoteConfiguration = MutableStateFlow<RemoteConfiguration?>(null)
    /**
     * Written by `openMidSessionPreChat` and `retrieveView`, and read by `getPreChatStateFlow` and
     * both submit paths.
     */
    private val remoteConfiguration: StateFlow<RemoteConfiguration?> = _remoteConfiguration

    /**
     * Stays null until `getPreChatStateFlow` first publishes a state.
     */
    private val _preChatStateFlow = MutableStateFlow<PreChatState?>(null)
    private val preChatStateFlow: StateFlow<PreChatState?> = _preChatStateFlow

    // Observe to collect the active conversation
    internal val _conversationFlow = MutableStateFlow<Conversation?>(null)
    /**
     * Filled only by `ConversationFlowCollector`; the backing flow is internal so that the
     * collector can emit into it.
     */
    val conversationFlow: StateFlow<Conversation?> = _conversationFlow

    /** Generic event bus flow that's triggered by UI interactions */
    private val _eventFlow = MutableSharedFlow<ActionEvent>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * With replay 1, no extra buffer and DROP_OLDEST, `tryEmit` always succeeds and keeps only the
     * newest event. A late subscriber still gets the last action, and an older event that was
     * never collected is replaced.
     */
    val flow = _eventFlow.asSharedFlow()

    private val _preChatEventFlow = MutableSharedFlow<PreChatEvent>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * Uses the same replay and overflow policy as the action event flow, so only the latest
     * pre-chat event is replayed.
     */
    val preChatEventFlow = _preChatEventFlow.asSharedFlow()

    /** Specific events for loading states */
    private val _loadingEventFlow = MutableStateFlow<LoadingEvent?>(null)
    /**
     * Being a StateFlow, an event equal to the current value is conflated, so a second identical
     * loading event in a row does not notify collectors again.
     */
    val loadingEventFlow = _loadingEventFlow.asStateFlow()

    init {
        // The collection is tied to `viewModelScope` and ends when the view model is cleared.
        // Failures are filtered out, and equal consecutive successes are skipped.
        viewModelScope.launch {
            messagingConversationClient.conversation
                .filterIsInstance<Result.Success<*>>()
                .distinctUntilChanged()
                .collect(ConversationFlowCollector(this@CommonViewModel))
        }
    }

    private fun sendEvent(event: ActionEvent) {
        _eventFlow.tryEmit(event)
    }

    private fun sendLoadingEvent(event: LoadingEvent) {
        _loadingEventFlow.tryEmit(event)
    }

    private fun sendPreChatEvent(event: PreChatEvent) {
        _preChatEventFlow.tryEmit(event)
    }

    /**
     * A StateFlow ignores a value equal to its current one, so the null is set first to make an
     * unchanged state count as a new emission; collectors must therefore accept a transient null.
     */
    private fun sendPreChatStateFlowEvent(event: PreChatState?) {
        // If the state hasn't changed trigger a null state change before
        // dispatching the expected event.
        if (event == preChatStateFlow.value) {
            _preChatStateFlow.tryEmit(null)
        }
        _preChatStateFlow.tryEmit(event)
    }

    // Builds the pre-chat state for the given mode and publishes it.
    fun getPreChatStateFlow(preChatViewMode: PreChatViewMode = PreChatViewMode.ConversationStart): PreChatState? {
        // Conversation and session start build the state from the cached configuration, while the
        // receipt mode builds it from the active conversation.
        val state = when (preChatViewMode) {
            PreChatViewMode.ConversationStart, PreChatViewMode.SessionStart -> {
                // When no configuration has been fetched yet, the default `PreChatState()` is
                // used.
                if (remoteConfiguration.value == null) {
                    PreChatState()
                } else {
                    remoteConfiguration.value?.let { config ->
                        if (config.forms.isNotEmpty()) {
                            PreChatState(
                                config.forms.first().formFields,
                                config.forms.first().hiddenFormFields,
                                config.termsAndConditions,
                                preChatViewMode,
                            )
                        } else {
                            // A configuration with no forms still carries its terms and
                            // conditions.
                            PreChatState(termsAndConditions = config.termsAndConditions, preChatViewMode = preChatViewMode)
                        }
                    }
                }
            }

            PreChatViewMode.SubmissionReceipt -> {
                // The receipt shows the fields already submitted on the conversation; with no
                // conversation, it shows an empty field list and null terms.
                PreChatState(
                    conversationFlow.value?.preChatFields ?: emptyList(),
                    emptyList(),
                    conversationFlow.value?.termsAndConditions,
                    PreChatViewMode.SubmissionReceipt,
                )
            }
        }
        // The state is published before it is returned, because `submitRemoteConfiguration` reads
        // it from `preChatStateFlow`.
        sendPreChatStateFlowEvent(state)
        return state
    }

    /** Events from the UI, we'll pass up to the upper layer */
    override fun attachPhoto(file: File) {
        sendEvent(ActionEvent.AttachPhoto(file))
    }

    override fun jumpTo(entryId: String) {
        sendEvent(ActionEvent.JumpTo(entryId))
    }

    override fun openCamera() {
        sendEvent(ActionEvent.OpenCamera)
    }

    override fun openConversation() {
        sendLoadingEvent(LoadingEvent.OpenConversation)
    }

    override fun openFile() {
        sendEvent(ActionEvent.OpenFile)
    }

    override fun openGallery() {
        sendEvent(ActionEvent.OpenGallery)
    }

    /** Retrieves the remote configuration and starts the mid-session pre-chat flow */
    fun openMidSessionPreChat() =
        viewModelScope.launch {
            // Each call fetches the configuration again instead of reusing the cached one.
            val remoteConfig = coreClient.retrieveRemoteConfiguration()
            // The cache is overwritten even when `getData()` yields null.
            _remoteConfiguration.value = remoteConfig.getData()
            // When there is no data, no event is emitted at all.
            remoteConfig.getData()?.let { data ->
                val isForm = data.forms.isNotEmpty()
                val firstForm = data.forms.firstOrNull()
                val preChatFields = firstForm?.formFields ?: emptyList()
                val hiddenFields = firstForm?.hiddenFormFields ?: emptyList()
                val termsAndConditions = remoteConfig.getData()?.termsAndConditions
                // The viewer opens if terms are enabled or the first form has visible fields. A
                // form with only hidden fields goes to the retry event, and anything else opens
                // the conversation.
                if (termsAndConditions?.isTermsAndConditionsEnabled == true ||
                    (isForm && preChatFields.isNotEmpty())
                ) {
                    openPreChatViewer(PreChatViewMode.SessionStart)
                } else if (isForm && hiddenFields.isNotEmpty()) {
                    // Terms and conditions are off and there are no visible pre-chat fields,
                    // so retry with the hidden fields only
                    retryWithRoutingAttributes(preChatFields, hiddenFields)
                } else {
                    openConversation()
                }
            }
        }

    override fun openPreChat() {
        sendLoadingEvent(LoadingEvent.OpenPreChat)
    }

    override fun openPreChatViewer(preChatViewMode: PreChatViewMode) {
        sendPreChatEvent(PreChatEvent.OpenPreChatViewer(preChatViewMode))
    }

    fun retrieveView() =
        viewModelScope.launch {
            // Loading is emitted before any suspending call, so the UI can show progress during
            // the lookup.
            sendLoadingEvent(LoadingEvent.Loading)
            // An existing conversation skips the configuration fetch entirely.
            messagingConversationClient.currentConversation()?.let{
                openConversation()
                return@launch
            }
            val remoteConfig = coreClient.retrieveRemoteConfiguration()
            _remoteConfiguration.value = remoteConfig.getData()
            // A null result from `getData()` falls through to the elvis branch and opens the
            // conversation.
            remoteConfig.getData()?.let { data ->
                val isForm = data.forms.isNotEmpty()
                val termsAndConditions = remoteConfig.getData()?.termsAndConditions
                if (termsAndConditions?.isTermsAndConditionsEnabled == true ||
                    (isForm && data.forms.first().formFields.isNotEmpty())
                ) {
                    // Visible fields or enabled terms send the user to pre-chat input.
                    openPreChat()
                } else if (isForm && data.forms.first().hiddenFormFields.isNotEmpty()) {
                    // For a form with only hidden fields, the state is built here so that the
                    // submit below reads the current fields and not a stale or null state.
                    getPreChatStateFlow()
                    // The submission runs in its own coroutine and emits its own loading and
                    // open-conversation events.
                    submitRemoteConfiguration()
                } else {
                    openConversation()
                }
            } ?: openConversation()
        }

    fun retryEntryWithRoutingAttributes(
        conversationEntry: ConversationEntry,
        preChatFields: List<PreChatField> = listOf(),
        hiddenPreChatFields: List<PreChatField> = listOf(),
    ) = viewModelScope.launch {
        // A new configuration is built from the cached pre-chat state, replacing all forms with
        // one form holding its fields. The entry is retried with it only when both the state and a
        // fetched configuration exist.
        preChatStateFlow.value?.let { state ->
            remoteConfiguration.value?.let { config ->
                val newConfig = config.copy(
                    forms = listOf(PreChatConfiguration(state.preChatFields, state.hiddenPreChatFields)),
                    termsAndConditions = state.termsAndConditions,
                )

                newConfig.let { configuration ->
                    messagingConversationClient.retryEntry(
                        conversationEntry,
                        configuration,
                    )
                }
            }
        }
    }

    override fun retryWithRoutingAttributes(preChatFields: List<PreChatField>, hiddenPreChatFields: List<PreChatField>) {
        // Only emits the event; the collector of the pre-chat event flow performs the retry.
        sendPreChatEvent(PreChatEvent.RetryWithRoutingAttributes(preChatFields = preChatFields, hiddenPreChatFields = hiddenPreChatFields))
    }

    /** Trigger event to present permission dialogs in the user interface */
    override fun showPermissionsDialog(permissionType: PermissionType) {
        sendEvent(ActionEvent.ShowPermissionsDialog(permissionType))
    }

    fun submitRemoteConfiguration(force: Boolean = true) =
        viewModelScope.launch {
            // Loading is emitted before the configuration is built and submitted.
            sendLoadingEvent(LoadingEvent.Loading)

            // Nothing is submitted when the pre-chat state or the cached configuration is null.
            preChatStateFlow.value?.let { state ->
                remoteConfiguration.value?.let { config ->
                    val newConfig = config.copy(
                        forms = listOf(PreChatConfiguration(state.preChatFields, state.hiddenPreChatFields)),
                        termsAndConditions = state.termsAndConditions,
                    )

                    newConfig.let { configuration ->
                        messagingConversationClient.submitRemoteConfiguration(configuration, force)
                    }
                }
            }

            // Emitted after the submission call returns, and also when nothing was submitted.
            openConversation()
        }

    companion object {
        /**
         * The fully qualified class name is used as the logger name.
         */
        private val TAG: String = CommonViewModel::class.java.name
    }
}
