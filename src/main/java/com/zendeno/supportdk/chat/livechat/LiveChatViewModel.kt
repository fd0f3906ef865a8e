/*
 * Drives a live chat screen by merging the chat client's state, per-item link data and local UI
 * flags into one view state. The client holder's state flow and a map of item links are combined
 * into display data. That data is combined again with local chat state into stateFlow. On creation
 * it starts the chat from saved-state arguments and watches item messages, fetching a link for
 * each consignment id not yet in the map. Back, close and retry actions read the current client
 * state once, then close the chat, raise a dialog or flag, or reinitialize.
 */
package com.zendeno.supportdk.chat.livechat

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.SavedStateHandle
import com.zendeno.common.views.MinimizedChatStateHolder
import com.zendeno.supportdk.chatclient.LiveChatError
import errorlogging.logError
import featuretoggle.FeatureToggleRepository
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import livechatclient.ChatMenuButton
import livechatclient.ChatMessage
import livechatclient.ChatScreenState
import livechatclient.LiveChatClientHolder
import livechatclient.LiveChatClientState
import livechatdata.ItemLinkRepository
import livechatdata.ItemLinkState
import livechatdata.LiveChatData
import livechatdata.LiveChatState
import livechatdata.LiveChatViewState
import livechatdata.toLiveChatData
import logging.Logger
import outcome.Outcome

class LiveChatViewModel(
    private val context: Context,
    private val liveChatClientHolder: LiveChatClientHolder,
    private val minimizedChatStateHolder: MinimizedChatStateHolder,
    private val featureToggleRepository: FeatureToggleRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Keyed by consignment id. An entry is written as Loading before its fetch starts and is
     * replaced by Loaded when the fetch returns.
     */
    private val itemsState = MutableStateFlow<Map<String, ItemLinkState>>(emptyMap())
    private val chatState = MutableStateFlow(LiveChatState())
    /**
     * Set true only by onCloseClicked, in agent states that have a conversation id, and cleared by
     * dismissCloseDialog.
     */
    val closeDialogState = MutableStateFlow(false)
    /**
     * Set true on back or close exits and never reset in this class.
     */
    val backPressedState = MutableStateFlow(false)

    private val liveChatDataFlow = combine(
        liveChatClientHolder.observeState(),
        itemsState,
    ) { chat, itemsMap ->
        val isChatbotOpen = isChatbotOpen()
            // When the client reports a chatbot chat while the chatbot toggle is off, the chat is
            // minimized as a side effect of this transform. The display data is then only a
            // minimize flag, and minimizeChat runs again on every emission while this holds.
            if (chat.isChatbot() && !isChatbotOpen) {
                minimizeChat()
                LiveChatData(shouldMinimizeChat = true)
            } else {
                chat.toLiveChatData(
                    context = context,
                    shouldShowChatbotLoading = shouldShowChatbotLoading(chat),
                    items = itemsMap,
                )
            }
    }

    /**
     * Started eagerly, so the combine chain and its minimize side effect run for the ViewModel's
     * whole life even with no collector. Readers see a default LiveChatViewState until both
     * sources have emitted.
     */
    val stateFlow = combine(
        liveChatDataFlow,
        chatState,
    ) { liveChatData, chatState ->
        LiveChatViewState(
            liveChatState = chatState,
            liveChatData = liveChatData,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, LiveChatViewState())

    init {
        // Either argument may be null; both are passed to initialize unchanged.
        val itemId = savedStateHandle.get<String>("arg_item_id")
        val itemTitle = savedStateHandle.get<String>("arg_item_title")

        viewModelScope.launch {
            initChat(consignmentId = itemId, consignmentIdName = itemTitle)
        }

        viewModelScope.launch {
            // Emits only when the list of item messages differs from the previous one, so
            // unrelated state changes don't rescan the items.
            liveChatClientHolder.observeState()
                .map { it.messages().filterIsInstance<ChatMessage.ItemMessage>() }
                .distinctUntilChanged()
                .collect { itemMessages ->
                    itemMessages.forEach { item ->
                        if (!itemsState.value.containsKey(item.consignmentId())) {
                            updateLink(
                                item.consignmentId(),
                            )
                        }
                    }
                }
        }
    }

    private suspend fun initChat(consignmentId: String?, consignmentIdName: String?) {
        // Takes the first value the holder's flow emits as a one-time snapshot rather than
        // observing it.
        val chat = liveChatClientHolder.observeState().first()
        // prevent init when screen is not at start
        if (chat.screenState() != ChatScreenState.Start)
            return

        when (val result = liveChatClientHolder.initialize(consignmentId, consignmentIdName)) {
            is Outcome.Failure -> {
                val error = result.error() as LiveChatError
                logError(error, "Livechat init failed")
            }
            is Outcome.Success -> {
                Logger.log("Live chat init success")
            }
        }
    }

    private suspend fun retryChat() {
        val chat = liveChatClientHolder.observeState().first()
        // Reuses the item id and title stored in the client state instead of the saved-state
        // arguments, and skips the Start-screen check that initChat makes.
        val result = liveChatClientHolder.initialize(chat.itemId(),chat.itemTitle())

        when (result) {
            is Outcome.Failure -> {
                val error = result.error() as LiveChatError
                logError(error, "Livechat init failed")
            }
            is Outcome.Success -> {
                Logger.log("Live chat retry init success")
            }
        }
    }

    /**
     * True only when the chatbot toggle is on, the chat is tied to an item and the client is not
     * yet in chatbot mode. For example, toggle on, itemId "A1" and isChatbot false give true.
     */
    private suspend fun shouldShowChatbotLoading(chat: LiveChatClientState): Boolean {
        val isChatbotOpen = isChatbotOpen()
        return isChatbotOpen &&
                chat.itemId() != null &&
                !chat.isChatbot()
    }

    private fun updateLink(
        consignmentId: String,
    ) {
        // Loading is written before the fetch is launched, so if the same id arrives again while
        // the fetch runs, the key is already present and no second fetch starts.
        itemsState.update { itemsMap ->
            itemsMap.toMutableMap().apply {
                put(consignmentId, ItemLinkState.Loading)
            }
        }

        viewModelScope.launch {
            val data = ItemLinkRepository.fetchItemLink(
                consignmentId = consignmentId,
            )
            // update replaces just this id's entry atomically, so fetches for different ids
            // finishing together don't drop each other's results.
            itemsState.update { itemsMap ->
                itemsMap.toMutableMap().apply {
                    put(
                        consignmentId,
                        ItemLinkState.Loaded(
                            imageUrl = data.imageUrl(),
                            articleNumber = data.articleNumber(),
                            consignmentId = consignmentId,
                        ),
                    )
                }
            }
        }
    }

    private suspend fun isChatbotOpen(): Boolean {
        return featureToggleRepository.isChatbotEnabled()
    }

    private fun minimizeChat() {
        minimizedChatStateHolder.minimize()
    }

    private fun enableChatMenu() {
        liveChatClientHolder.setChatMenuEnabled(true)
    }

    /**
     * Re-enables the chat menu before signalling that the screen should be left.
     */
    private fun showBackPressedState() {
        enableChatMenu()
        backPressedState.value = true
    }

    fun clearChatbotLoading() {
        chatState.update { it.copy(isChatbotLoading = false) }
    }

    fun onChatMenuButtonClicked(chatMenuButton: ChatMenuButton) {
        liveChatClientHolder.onChatMenuButtonClicked(chatMenuButton)
    }

    fun onBackPressed() {
        viewModelScope.launch {
            val chat = liveChatClientHolder.observeState().first()
            // Any active agent or chatbot screen is closed on the client first, while Start closes
            // nothing; in every case backPressedState is raised afterwards.
            when(chat.screenState()) {
                is ChatScreenState.AgentChat,
                ChatScreenState.AgentWaiting,
                ChatScreenState.ChatbotWaiting,
                is ChatScreenState.ChatbotChat,
                -> {
                    liveChatClientHolder.closeChat()
                }
                ChatScreenState.Start,
                -> {}
            }
            backPressedState.value = true
        }
    }

    fun onCloseClicked() {
        viewModelScope.launch {
            val chat = liveChatClientHolder.observeState().first()
            // Chatbot chats exit at once, with no confirmation dialog.
            if (chat.isChatbot()) {
                showBackPressedState()
                return@launch
            }

            when (chat.screenState()) {
                ChatScreenState.AgentWaiting,
                is ChatScreenState.AgentChat,
                -> {
                    // Without a conversation id there is nothing to end, so the screen exits
                    // instead of asking for confirmation.
                    if (chat.conversationId() == null) {
                        showBackPressedState()
                    } else {
                        closeDialogState.value = true
                    }
                }
                ChatScreenState.ChatbotWaiting,
                is ChatScreenState.ChatbotChat,
                -> {
                    // Reached only when the client is not in chatbot mode. If a chatbot is still
                    // loading for an item, the screen exits. Otherwise isChatbotLoading is set and
                    // stays set until clearChatbotLoading is called.
                    if (shouldShowChatbotLoading(chat)) {
                        showBackPressedState()
                    } else {
                        chatState.update { it.copy(isChatbotLoading = true) }
                    }
                }
                else -> showBackPressedState()
            }
        }
    }

    fun enableChat() {
        enableChatMenu()
    }

    fun dismissCloseDialog(){
        closeDialogState.value = false
    }

    fun onRetryClicked() {
        viewModelScope.launch {
            retryChat()
        }
    }

    fun sendMessage(message: String) {
        liveChatClientHolder.sendMessage(
            message,
        )
    }
}
