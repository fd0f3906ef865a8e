/*
 * Manages a support chat client and the app's local conversation store. At most one client is kept
 * in a shared state flow, and it is published only when the user is logged in and eligible.
 * Messages, attachments, retries, menu replies and pre-chat data all go through that client.
 * Construction launches three long-lived collectors on the application scope: token verification,
 * a one-time clearing of local history, and device-token sync. Callers should run startClient
 * before the send and resume methods, because those suspend until clientState holds a non-null
 * client; stopClient and destroyStorage set it back to null. Message, attachment, retry and menu
 * sends write lastActivityAt before and after the send, and each change re-subscribes
 * observeConversation to the store.
 */
package app.chat.support

import account.AccessTokenState
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import app.analytics2.SupportLogger
import android.content.Context
import chat.AttachmentType
import app.chat.ChatEntry
import app.chat.ConversationPreviewData
import app.chat.PageRequest
import chat.findOptionItem
import chat.loadUnreadSummary
import com.zendeno.data.ItemId
import com.zendeno.supportchat.messaginginapp.ui.SupportChatActivity
import com.salesforce.android.smi.common.api.Result
import app.dispatch.ApiResult
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import app.preferences.OrderService
import resources.R
import app.config3.ConsentManager
import app.config3.SalesforceConfigStore
import app.settings3.SettingsStore

class SupportChatManager(
    private val applicationScope: CoroutineScope,
    private val applicationContext: Context,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val commonPreferences: SettingsStore,
    private val featureToggleRepository: ConsentManager,
    private val preferencesRepository: OrderService,
    private val supportChatRepository: ConversationStore,
    private val salesforceConfigurationRepository: SalesforceConfigStore,

) {
    /**
     * Holds the single published client, or null when none is running. Only startClient,
     * stopClient and destroyStorage write it, and every flow below that uses filterNotNull waits
     * while it is null.
     */
    private val clientState = MutableStateFlow<g30.b_2?>(null)

    val conversationsFlow = supportChatRepository.observeAllConversations()

    /**
     * Its value is only a trigger for observeConversation. StateFlow drops a write that equals the
     * current value, so an equal value causes no re-emission.
     */
    private val lastActivityAt = MutableStateFlow(ab0.d_2.H())

    init {
        applicationScope.launch {
            encryptedPreferencesRepository.observeAccessTokenState()
                .collect { state ->
                    when (state) {
                        is AccessTokenState.LoggedIn -> {
                            // Only a LoggedIn state whose token is currently valid starts
                            // verification. Any other state is ignored.
                            if (state.hasValidToken) {
                                // Verification re-reads the token state stream and takes the first
                                // LoggedIn state with the same token. The token is verified only
                                // if that state is still valid; if no match ever arrives,
                                // firstOrNull gives null and nothing is verified.
                                encryptedPreferencesRepository.observeAccessTokenState()
                                    .mapNotNull { it as? AccessTokenState.LoggedIn }
                                    .firstOrNull { it.token == state.token }
                                    ?.let { freshState ->
                                        if (freshState.hasValidToken) {
                                            freshState.token.getOrThrow()
                                        } else {
                                            null
                                        }
                                    }
                                    ?.let { token -> supportChatRepository.verifyToken(token) }
                            }
                        }

                        else -> Unit
                    }
                }
        }

        // Runs once per construction. The flag is cleared only after the conversations are
        // deleted, so when the banner is not visible the flag stays set and clearing is tried
        // again on the next construction.
        applicationScope.launch {
            val preferences = preferencesRepository.readData()
            if (!preferences.shouldDeleteChatLocalHistory) {
                return@launch
            }
            if (featureToggleRepository.isBannerVisible()) {
                supportChatRepository.clearConversations()
                preferencesRepository.updatePreferences { copy(shouldDeleteChatLocalHistory = false) }
            }
        }

        applicationScope.launch {
            // distinctUntilChanged forwards the first token and then only real changes, so
            // repeated equal preference emissions don't call updateDeviceToken again.
            preferencesRepository.state
                .map { it.firebaseDeviceToken }
                .distinctUntilChanged()
                .collect(supportChatRepository::updateDeviceToken)
        }
    }

    /**
     * Each new token state cancels a pending check through flatMapLatest, and each LoggedIn
     * emission runs exactly one eligibility check. For example, an emission of LoggedIn where
     * checkEligibility returns false yields Unavailable("IP is not eligible").
     */
    val availability: Flow<ChatAvailability>
        get() = encryptedPreferencesRepository.observeAccessTokenState().flatMapLatest { state ->
            when (state) {
                is AccessTokenState.LoggedIn -> {
                    flow { emit(checkEligibility()) }.map {
                        if (it) ChatAvailability.Allowed else ChatAvailability.Unavailable("IP is not eligible")
                    }
                }

                else -> {
                    flowOf(ChatAvailability.Unavailable("Not logged in"))
                }
            }
        }

    /**
     * Checks run in order and stop at the first failure: login, then the chat feature, then
     * eligibility. Login is checked again here because startClient calls this directly, without
     * the availability flow.
     */
    private suspend fun checkEligibility(): Boolean {
        if (!encryptedPreferencesRepository.isLoggedIn()) return false
        if (!featureToggleRepository.isChatFeatureEnabled()) return false

        return featureToggleRepository.isChatEligible()
    }

    /**
     * The activity is started from the caller's context, not from the stored application context.
     */
    private fun openChat(context: Context, conversationId: UUID, newChat: Boolean) {
        context.startActivity(
            SupportChatActivity.newIntent(
                applicationContext = context,
                conversationId = conversationId,
                newChat = newChat,
            ),
        )
    }

    /**
     * Fills the hidden fields of the first pre-chat form only. When there is no form, or the form
     * has no hidden fields, it returns Success without calling d or h. A failed configuration or
     * pre-chat result is wrapped in ChatError and returned as Failure rather than thrown.
     */
    private suspend fun sendPreChatData(
        client: g30.b_2,
        conversationId: UUID,
        newChat: Boolean,
        itemId: String?,
    ): ApiResult<Unit> {
        val configResult = client.c()

        if (configResult !is Result.Success) {
            ib0.a_2.a.b("Failed to get config: $configResult")
            return ApiResult.Failure(ChatError(configResult))
        }

        val config = configResult.data
        val prechat = config.forms.getOrNull(0)

        val hiddenFormFields = prechat?.hiddenFormFields

        // isNullOrEmpty covers both a missing form and an empty field list. Smart casting then
        // lets forEach run on a non-null list.
        if (hiddenFormFields.isNullOrEmpty()) {
            return ApiResult.Success(Unit)
        }

        // Fill the hidden pre-chat fields the remote configuration asks for
        hiddenFormFields.forEach { field ->
            when (field.getName()) {
                "ItemId" -> if (itemId != null) field.userInput = itemId
                "UserId" -> encryptedPreferencesRepository.getUserId()?.let { field.userInput = it }
                "Country" -> field.userInput = commonPreferences.getUserProfile().countryCode
                "Language" -> field.userInput = Locale.getDefault().language
                "InvolvedPartyId" -> field.userInput =
                    encryptedPreferencesRepository.observeAccessTokenState().first().involvedPartyId.orEmpty()
                "ChatVersion" -> field.userInput = "2"
                "Email" -> field.userInput = encryptedPreferencesRepository.getEmail().orEmpty()
                "PhoneNumber" -> field.userInput = encryptedPreferencesRepository.getPhoneNumber().orEmpty()
                "DeviceId" -> field.userInput = preferencesRepository.getDeviceId()
            }
        }

        // Fields with names not listed above keep their values. ItemId and UserId are left
        // untouched when the value is null, while Email, PhoneNumber and InvolvedPartyId fall back
        // to an empty string.
        val session = client.d(conversationId)
        val preChatResult = session.h(config, newChat)

        if (preChatResult !is Result.Success) {
            ib0.a_2.a.b("Failed to send prechat data: $preChatResult")
            return ApiResult.Failure(ChatError(preChatResult))
        }

        return ApiResult.Success(Unit)
    }

    /**
     * Returns null when there is no messaging environment or the core configuration can't be
     * built. startClient then publishes null. When G1 is false or the user is logged out, the
     * client is still returned after a(true), without a verification provider.
     */
    private suspend fun getOrCreateClient(): g30.b_2? {
        val messagingEnvironment = salesforceConfigurationRepository.firstMessagingEnvironment() ?: return null

        val coreConfiguration = createCoreConfiguration(
            messagingEnvironment = messagingEnvironment,
        ) ?: return null

        val messagingClient = g30.b_2.c().b(applicationContext, coreConfiguration)

        val isChatEnabled = coreConfiguration.G1() && encryptedPreferencesRepository.isLoggedIn()

        if (!isChatEnabled) {
            messagingClient.a(true)
            return messagingClient
        }

        // A JWT provider is attached only when a verification token is stored. Otherwise the
        // client is returned without one.
        encryptedPreferencesRepository.getVerificationToken()?.let {
            messagingClient.e(JwtVerificationProvider(verificationToken = it))
        }

        return messagingClient
    }

    /**
     * hasActiveConversation chooses recent conversations over all of them. Each local conversation
     * keeps its order, and any whose summary comes back null is dropped.
     */
    private suspend fun loadChatTopics(
        client: g30.b_2,
        context: Context,
        hasActiveConversation: Boolean,
    ): List<ConversationPreviewData> {
        val localConversations = if (hasActiveConversation) {
            supportChatRepository.fetchRecentConversations()
        } else {
            supportChatRepository.fetchAllConversations()
        }

        // Items are fetched in one batch for all conversations that have an item id, rather than
        // one lookup per conversation.
        val itemIds = localConversations.mapNotNull { conversation ->
            conversation.itemId?.let(::ItemId)
        }

        val itemsMap = supportChatRepository.fetchItemDataByIds(itemIds)

        val topics = mutableListOf<ConversationPreviewData?>()
        localConversations
            .forEach { local ->
                val conversationId = local.conversationId
                // The title falls back to the other-topic label when the conversation has no item
                // id, or when its id is missing from itemsMap. For example, with ids A and B where
                // only A is found, B's preview gets the label.
                val title = local.itemId?.let(::ItemId)
                    ?.let(itemsMap::get)
                    ?: context.getString(R.string.support_chatOtherTopic_label)
                val conversationPreview = client.loadUnreadSummary(
                    conversationId = conversationId,
                    topicName = title,
                    updatedAt = local.updated,
                )

                topics.add(conversationPreview)
            }

        return topics.filterNotNull()
    }

    /**
     * When the client is null this suspends until startClient publishes one. The result is only
     * logged, so callers can't see a failure.
     */
    private suspend fun sendAttachment(conversationId: UUID, attachment: PageRequest) {
        val client = clientState.filterNotNull().first()
        val session = client.d(conversationId)
        val fileAttachment = attachment.file

        lastActivityAt.value = ab0.d_2.H()

        // The when is exhaustive over AttachmentType, so adding a type will need a branch here.
        val result = when (attachment.type) {
            AttachmentType.PDF -> session.e(fileAttachment)
            AttachmentType.Image -> session.i(fileAttachment)
        }

        if (result is Result.Success) {
            ib0.a_2.a.a("Successfully sent attachment: $fileAttachment")
        } else {
            ib0.a_2.a.b("Failed to send attachment: $result")
        }

        lastActivityAt.value = ab0.d_2.H()
    }

    /**
     * Writes lastActivityAt before and after the send, so observeConversation re-reads the store
     * at both points.
     */
    private suspend fun sendMessage(conversationId: UUID, text: String) {
        val client = clientState.filterNotNull().first()
        val session = client.d(conversationId)
        lastActivityAt.value = ab0.d_2.H()

        val result = session.a(text)
        if (result is Result.Success) {
            ib0.a_2.a.a("Successfully sent message")
        } else {
            ib0.a_2.a.b("Failed to send message: $result")
        }

        lastActivityAt.value = ab0.d_2.H()
    }

    /**
     * coroutineScope returns only after the message and every attachment coroutine have finished.
     * Because they run concurrently, this code does not fix the order in which they are sent. With
     * an empty list, only the text is sent. A child that throws cancels its siblings.
     */
    suspend fun runFetchAllTasks(
        conversationId: UUID,
        text: String,
        attachments: List<PageRequest>,
    ) {
        coroutineScope {
            launch { sendMessage(conversationId, text) }
            attachments.forEach { attachment ->
                launch { sendAttachment(conversationId, attachment) }
            }
        }
    }

    /**
     * An Empty result counts as success as well as Success. Unlike the other sends, this does not
     * touch lastActivityAt.
     */
    suspend fun sendTypingEvent(conversationId: UUID) {
        val client = clientState.filterNotNull().first()
        val result = client.d(conversationId).g()

        if (result is Result.Success || result is Result.Empty) {
            ib0.a_2.a.a("Successfully sent typing event")
        } else {
            ib0.a_2.a.b("Failed to send typing event: $result")
        }
    }

    /**
     * Returns without touching clientState when the user is not eligible, so an already published
     * client stays in place.
     */
    suspend fun startClient(scope: CoroutineScope) {
        if (!checkEligibility()) return

        // Retry until no concurrent update has replaced the client in between
        while (true) {
            val snapshot = clientState.value
            // A null from getOrCreateClient is a valid result here. Publishing it replaces and
            // stops the previous client.
            val nextClient = getOrCreateClient()
            nextClient?.f(scope)

            // compareAndSet only succeeds if clientState still holds the value read before
            // building the client. If another start or stop changed it meanwhile, the freshly
            // built client is stopped and discarded and the loop builds again. The client is
            // started in the given scope before it is published, and a replaced client is stopped.
            if (clientState.compareAndSet(expect = snapshot, update = nextClient)) {
                // The identity check keeps the client that was just published from being stopped
                // when the snapshot is that same instance.
                if (snapshot !== nextClient) snapshot?.stop()
                break
            }
            // The newly built client is stopped only when it is not the one now in clientState.
            if (nextClient !== clientState.value) nextClient?.stop()
        }
    }

    suspend fun startChat(
        context: Context,
        itemId: String?,
        chatSource: SupportLogger.ChatSource,
    ) {
        // A null itemId marks the conversation as the default one. isNew from the repository
        // decides both the logged flag and the newChat flag passed to the activity.
        val result = supportChatRepository.getOrAddConversationId(
            itemId = itemId,
            isDefaultConversation = itemId == null,
        )

        val newChat = result.isNew
        val conversationId = result.conversationId

        SupportLogger.instance.logChatStart(
            conversationId = conversationId,
            source = chatSource,
            itemId = itemId,
            hasActiveConversation = newChat.not(),
        )

        openChat(
            context = context,
            conversationId = conversationId,
            newChat = newChat,
        )
    }

    /**
     * Does nothing when no client is published.
     */
    suspend fun stopClient() {
        // Stops any running client regardless of current eligibility, for example after logout.
        val snapshot = clientState.value
        snapshot?.let {
            it.stop()
            clientState.value = null
        }
    }

    /**
     * Reads the current client without waiting, unlike the send methods, so a sync requested
     * before startClient is skipped.
     */
    suspend fun syncHistoryIfEnabled() {
        if (!encryptedPreferencesRepository.isLoggedIn()) return
        val client = clientState.value
        if (client != null && client.h().G1()) {
            supportChatRepository.syncConversationHistory(client)
        }
    }

    /**
     * Emits d(conversationId) once for each non-null client that is published. A newer client
     * replaces the previous value.
     */
    fun observeChatSession(conversationId: UUID) =
        clientState
            .filterNotNull()
            .flatMapLatest { client -> flowOf(client.d(conversationId)) }

    /**
     * Starts as null before the first collection, then mirrors whether a client is published:
     * false after stopClient or destroyStorage, true after a successful startClient.
     */
    val activeChatState = clientState
        .flatMapLatest { client -> flowOf(client != null) }
        .stateIn(
            CoroutineScope(SupervisorJob() + Dispatchers.a()),
            SharingStarted.c(),
            null,
        )

    /**
     * The Pair's contents are never read. Any new client or lastActivityAt value restarts the
     * store observation through flatMapLatest.
     */
    fun observeConversation(conversationId: UUID): Flow<ConversationPreviewData?> {
        return combine(
            clientState.filterNotNull(),
            lastActivityAt,
            ::Pair,
        ).flatMapLatest {
            supportChatRepository.observeConversation(conversationId)
        }
    }

    /**
     * Suspends until a client is published, then sends pre-chat data using the item id stored for
     * the conversation, which may be null.
     */
    suspend fun resumeConversation(conversationId: UUID, newChat: Boolean): ApiResult<Unit> {
        val client = clientState.filterNotNull().first()
        val itemId = supportChatRepository.findItemIdByConversationId(conversationId)

        return sendPreChatData(
            client = client,
            conversationId = conversationId,
            newChat = newChat,
            itemId = itemId?.value,
        )
    }

    /**
     * Local conversations are cleared first, so they are deleted even when no client is running.
     * After clientState is set to null, send methods suspend until startClient publishes a new
     * client.
     */
    suspend fun destroyStorage() {
        supportChatRepository.clearConversations()
        g30.b_2.a(applicationContext, true)
        clientState.value?.let { client ->
            client.stop()
            val deregisterResult = client.g()
            ib0.a_2.a.i("Salesforce deregisterDevice result: $deregisterResult")
            client.destroy()
            clientState.value = null
        }
        val destroyResult = g30.b_2.b(applicationContext)

        if (destroyResult is Result.Success) {
            ib0.a_2.a.a("Salesforce destroyStorage success: $destroyResult")
        } else {
            ib0.a_2.a.b("Salesforce destroyStorage failure: $destroyResult")
        }
    }

    /**
     * newChat is always false here, so the start is always logged as having an active
     * conversation.
     */
    suspend fun openExistingChat(
        context: Context,
        conversationId: UUID,
        chatSource: SupportLogger.ChatSource,
    ) {
        val newChat = false
        val itemId = supportChatRepository.findItemIdByConversationId(conversationId)

        SupportLogger.instance.logChatStart(
            conversationId = conversationId,
            source = chatSource,
            itemId = itemId?.value,
            hasActiveConversation = newChat.not(),
        )

        openChat(
            context = context,
            conversationId = conversationId,
            newChat = newChat,
        )
    }

    /**
     * If the result is not Success, or no entry has the matching identifier, this returns silently
     * without touching lastActivityAt.
     */
    suspend fun retryMessage(conversationId: UUID, messageId: String) {
        val client = clientState.filterNotNull().first()
        val session = client.d(conversationId)

        val conversationEntry = session.a(Int.MAX_VALUE)
            .let { it as? Result.Success }
            ?.data
            ?.find { it.getIdentifier() == messageId }
            ?: return

        lastActivityAt.value = ab0.d_2.H()

        val result = session.d(conversationEntry)
        if (result is Result.Success) {
            ib0.a_2.a.a("Success retry")
        } else {
            ib0.a_2.a.b("Retry failed: $result")
        }

        lastActivityAt.value = ab0.d_2.H()
    }

    /**
     * The option is matched by parent entry id and option id from the menu item. If it is not
     * found, the method logs and returns before touching lastActivityAt.
     */
    suspend fun sendMenuButtonReply(
        conversationId: UUID,
        menuItem: ChatEntry.MenuButtonItem,
    ) {
        val client = clientState.filterNotNull().first()
        val session = client.d(conversationId)

        val optionItem = session.a(Int.MAX_VALUE)
            .let { it as? Result.Success }
            ?.data
            ?.findOptionItem(menuItem.parentEntryId, menuItem.optionId)

        if (optionItem == null) {
            ib0.a_2.a.b("Could not find menu button option item.")
            return
        }

        lastActivityAt.value = ab0.d_2.H()
        val result = session.b(optionItem)
        if (result is Result.Success) {
            ib0.a_2.a.a("Successfully sent menu button reply")
        } else {
            ib0.a_2.a.b("Failed to send menu button reply: $result")
        }

        lastActivityAt.value = ab0.d_2.H()
    }

    /**
     * forceRefresh is passed on as hasActiveConversation, so true lists only recent conversations.
     * A null client yields an empty list, and each newly published client loads the topics once.
     */
    fun observeAuthState(forceRefresh: Boolean = false): Flow<List<ConversationPreviewData>> {
        return clientState.flatMapLatest { client ->
            if (client == null) {
                flowOf(emptyList())
            } else {
                flow {
                    emit(
                        loadChatTopics(
                            client = client,
                            context = applicationContext,
                            hasActiveConversation = forceRefresh,
                        ),
                    )
                }
            }
        }
    }

    companion object
}
