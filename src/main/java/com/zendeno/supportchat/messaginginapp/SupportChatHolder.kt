/*
 * Keeps one shared messaging CoreClient for the app in a state flow and routes every chat action
 * through it. start creates a client only when the user is logged in, both feature toggles are on
 * and stored conversations exist, while stop and resetDatabase take it down again. Sends, retries,
 * replies and lookups suspend on the first non-null client, so calls made before start wait
 * instead of failing. Each send, retry and reply updates a timestamp flow before and after its
 * call, and that makes conversationDataFlow rebuild the conversation. A push token collector and
 * an error flow both follow whichever client is current, and the repository supplies conversation
 * ids, linked items and topic labels.
 */
package com.zendeno.supportchat.messaginginapp

import android.content.Context
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.dagger.ApplicationScope
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceConfigurationRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.supportchat.messaginginapp.data.AttachmentInfo
import com.zendeno.supportchat.messaginginapp.data.AttachmentType
import com.zendeno.supportchat.messaginginapp.data.ConversationData
import com.zendeno.supportchat.messaginginapp.data.ConversationPayload
import com.zendeno.supportchat.messaginginapp.data.ConversationPreviewData
import com.zendeno.supportchat.messaginginapp.data.findMenuOptionItem
import com.zendeno.supportchat.messaginginapp.data.getConversationData
import com.zendeno.supportchat.messaginginapp.data.getConversationPreviewData
import com.zendeno.supportdk.messaginginapp.ChatError
import com.zendeno.supportchat.messaginginapp.ui.SupportChatActivity
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.events.CoreEvent
import com.zendeno.common.translations.R
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import timber.log.Timber
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SupportChatHolder @Inject constructor(
    @ApplicationScope private val applicationScope: CoroutineScope,
    @param:ApplicationContext private val applicationContext: Context,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val commonPreferences: CommonPreferences,
    private val featureToggleRepository: FeatureToggleRepository,
    private val preferencesRepository: PreferencesRepository,
    private val supportChatRepository: SupportChatRepository,
    private val salesforceConfigurationRepository: SalesforceConfigurationRepository,
) {
    companion object {
        const val EXTRA_CONVERSATION_ID = "conversation_id"
    }

    /**
     * Null means no client is running. start, stop and resetDatabase are the only writers.
     */
    private val coreClientState: MutableStateFlow<CoreClient?> = MutableStateFlow(null)

    val conversationEntriesCountFlow: Flow<Int> = supportChatRepository.allConversationsCountFlow()

    /**
     * conversationDataFlow combines this with the client, so each new value re-reads the
     * conversation. It starts at construction time, so that combine emits as soon as the first
     * client appears.
     */
    private val lastUpdated = MutableStateFlow(Instant.now())

    /**
     * flatMapLatest drops the old client's events when the client changes, and a null client maps
     * to an empty flow. SharingStarted.Eagerly collects from construction onward. The last error
     * stays as the value after the client is replaced or cleared, because the empty flow emits
     * nothing that would reset it to null.
     */
    val clientErrorsFlow: StateFlow<CoreEvent.Error?> = coreClientState.flatMapLatest { coreClient ->
        coreClient?.events?.filterIsInstance<CoreEvent.Error>() ?: emptyFlow()
    }.stateIn(
        CoroutineScope(Job() + Dispatchers.Default),
        SharingStarted.Eagerly,
        null,
    )

    init {
        // The collector runs in the application scope, and combine re-emits whenever the client
        // changes, so each new client is registered with the latest token.
        applicationScope.launch {
            // Distinct tokens only, so the same push token is not registered twice with a client. A
            // token that arrives while no client exists is registered once a client is created.
            combine(
                preferencesRepository.preferencesFlow.mapNotNull { it.fcmToken }.distinctUntilChanged(),
                coreClientState.filterNotNull(),
            ) { token, client -> client to token }.collect { (client, token) ->
                client.registerDevice(applicationContext, token)
            }
        }
    }

    /**
     * Returns null when no environment is configured or it cannot be turned into a core
     * configuration. start then stores null.
     */
    private suspend fun createCoreClient(): CoreClient? = salesforceConfigurationRepository.messagingInAppEnvironment()?.let { env ->
        env.toCoreConfiguration()?.let {
            CoreClient.factory.create(applicationContext, it)
        }
    }

    /**
     * Tracking names for all linked items are fetched in one batch. For example, with three
     * conversations where one has no item id, two ids are looked up and that one gets the generic
     * topic label. Conversations for which getConversationPreviewData returns null are dropped
     * from the list.
     */
    private suspend fun CoreClient.recentConversationPreviews(context: Context, showAll: Boolean): List<ConversationPreviewData> =
        (if (!showAll) supportChatRepository.recentConversations() else supportChatRepository.allConversations())
            .let { conversations ->
                val itemIds = conversations.mapNotNull { it.itemId }
                val trackingNames = supportChatRepository.trackingNamesForItemIds(itemIds)
                conversations.mapNotNull {
                    getConversationPreviewData(
                        conversationId = it.conversationId,
                        topic = it.itemId?.let { itemId -> trackingNames[itemId] } ?: context.getString(R.string.support_chatOtherTopic_label),
                        lastUpdated = it.updated,
                    )
                }
            }

    /**
     * Suspends until a client exists. The timestamp is set once when the send starts and again
     * when it ends, so conversationDataFlow re-reads the conversation at both points. A failed
     * send is only logged and is neither thrown nor returned.
     */
    private suspend fun sendAttachment(conversationId: UUID, attachment: AttachmentInfo) {
        val client = coreClientState.filterNotNull().first().conversationClient(conversationId)
        val file = attachment.file
        lastUpdated.value = Instant.now()
        val result = when (attachment.type) {
            AttachmentType.PDF -> client.sendPdf(file)
            AttachmentType.Image -> client.sendImage(file)
        }
        if (result is Result.Success) {
            Timber.d("Successfully sent attachment: $file")
        } else {
            Timber.e("Failed to send attachment: $result")
        }
        lastUpdated.value = Instant.now()
    }

    /**
     * Works the same way as sendAttachment but for text. The result is only logged.
     */
    private suspend fun sendMessage(conversationId: UUID, message: String) {
        val client = coreClientState.filterNotNull().first().conversationClient(conversationId)
        lastUpdated.value = Instant.now()
        val result = client.sendMessage(message)
        if (result is Result.Success) {
            Timber.d("Successfully sent message")
        } else {
            Timber.e("Failed to send message: $result")
        }
        lastUpdated.value = Instant.now()
    }

    /**
     * The checks short-circuit, so the repository is queried only when the user is logged in and
     * both toggles are on. With no stored recent conversation, chat counts as unavailable and
     * start creates no client.
     */
    private suspend fun isChatAvailable(): Boolean = encryptedPreferencesRepository.isLoggedIn() && featureToggleRepository.isSalesforceSupportEnabled() &&
        featureToggleRepository.isSalesforceMessagingInAppEnabled() &&
        supportChatRepository.recentConversations().isNotEmpty()

    private fun startChatActivity(context: Context, conversationId: UUID, isNewConversation: Boolean) {
        context.startActivity(
            SupportChatActivity.newIntent(
                context = context,
                conversationId = conversationId,
                isNewConversation = isNewConversation,
            ),
        )
    }

    /**
     * Fetches the remote configuration, fills the hidden fields of its first form, then submits
     * the configuration for this conversation. If there is no first form or it has no hidden
     * fields, the result is success and nothing is submitted. Fields with unknown names are left
     * untouched. UserId and ItemId stay unset when they are null, while Email, PhoneNumber and
     * InvolvedPartyId fall back to empty strings. A non-success result from either call becomes
     * Either.Error wrapping that result.
     */
    private suspend fun submitPreChatData(
        coreClient: CoreClient,
        conversationId: UUID,
        isNewConversation: Boolean,
        itemId: String?,
    ): Either<ChatError, Unit> {
        when (val result = coreClient.retrieveRemoteConfiguration()) {
            is Result.Success -> {
                val config = result.data
                // getOrNull(0) gives null for an empty form list instead of throwing.
                val hiddenFields = config.forms.getOrNull(0)?.hiddenFormFields
                if (hiddenFields.isNullOrEmpty()) return Either.Success(Unit)
                // set session hidden fields
                hiddenFields.forEach { hiddenField ->
                    when (hiddenField.name) {
                        "ChatVersion" -> hiddenField.userInput = "2"
                        "DeviceId" -> hiddenField.userInput = preferencesRepository.deviceId()
                        "Country" -> hiddenField.userInput = commonPreferences.country.countryCode
                        "Language" -> hiddenField.userInput = Locale.getDefault().language
                        "Email" -> hiddenField.userInput = encryptedPreferencesRepository.userEmail() ?: ""
                        "PhoneNumber" -> hiddenField.userInput = encryptedPreferencesRepository.userPhone() ?: ""
                        "UserId" -> encryptedPreferencesRepository.userId()?.let { userId ->
                            hiddenField.userInput = userId
                        }
                        "InvolvedPartyId" -> hiddenField.userInput = encryptedPreferencesRepository.accountPreferencesFlow.first().partyId ?: ""
                        "ItemId" -> {
                            itemId?.let {
                                hiddenField.userInput = itemId
                            }
                        }
                    }
                }
                // isNewConversation tells the conversation client whether this submission opens a
                // new conversation.
                when (
                    val prechatResult =
                        coreClient.conversationClient(conversationId).submitRemoteConfiguration(config, isNewConversation)
                ) {
                    is Result.Success -> return Either.Success(Unit)
                    else -> {
                        Timber.e("Failed to send prechat data: $prechatResult")
                        return Either.Error(ChatError(prechatResult))
                    }
                }
            }
            else -> {
                Timber.e("Failed to get config: $result")
                return Either.Error(ChatError(result))
            }
        }
    }

    /**
     * Emits nothing until a client exists. After that, a new client or a timestamp update triggers
     * one topic lookup and one snapshot. flatMapLatest drops a rebuild that is still running when
     * the next trigger arrives.
     */
    internal fun conversationDataFlow(conversationId: UUID): Flow<ConversationData> = combine(
        coreClientState.filterNotNull(),
        lastUpdated,
    ) { client, _ ->
        client
    }.flatMapLatest { client ->
        flow {
            // The topic is the tracking name of the linked item, or the generic label when there
            // is none.
            val topic = supportChatRepository.getItemIdForConversationId(conversationId)?.let { itemId ->
                supportChatRepository.trackingNamesForItemIds(listOf(itemId))[itemId]
            } ?: applicationContext.getString(R.string.support_chatOtherTopic_label)
            // Typing state is always off in these snapshots.
            emit(client.getConversationData(conversationId, topic, isAgentTyping = false, agentTypingName = null))
        }
    }

    /**
     * True while any listed conversation has messages from others that arrived after it was last
     * updated and are not read. Like the list, it emits nothing while there is no client.
     */
    fun hasUnreadConversationsFlow(): Flow<Boolean> = recentConversationsFlow().map { previews ->
        previews.any { it.unreadCount > 0 }
    }

    /**
     * Waits for a client, then submits pre-chat data with the id of the conversation's linked
     * item, or null when no item is linked.
     */
    suspend fun initConversation(conversationId: UUID, isNewConversation: Boolean): Either<ChatError, Unit> {
        val coreClient = coreClientState.filterNotNull().first()
        return supportChatRepository.getItemIdForConversationId(conversationId)?.id.let { itemId ->
            submitPreChatData(coreClient, conversationId, isNewConversation, itemId)
        }
    }

    /**
     * transformLatest loads a fresh list for each client value, and a null client emits nothing,
     * so subscribers keep the last list. The list follows only coreClientState, so it reloads when
     * the client changes, not when messages arrive. By default only recent conversations are
     * listed.
     */
    internal fun recentConversationsFlow(showAll: Boolean = false): Flow<List<ConversationPreviewData>> = coreClientState.transformLatest {
        if (it != null) {
            emit(it.recentConversationPreviews(applicationContext, showAll))
        }
    }

    /**
     * Clears stored conversation ids first. A running client is then stopped, deregistered,
     * destroyed and cleared from state. The client's local storage is wiped even when no client
     * was running, and the deregister and storage results are only logged.
     */
    suspend fun resetDatabase() {
        supportChatRepository.resetConversationIds()
        coreClientState.value?.let {
            it.stop()
            val result = it.deregisterDevice()
            Timber.i("Salesforce deregisterDevice result: $result")
            it.destroy()
            coreClientState.value = null
        }
        val result = CoreClient.destroyStorage(applicationContext)
        if (result is Result.Success) {
            Timber.d("Salesforce destroyStorage success: $result")
        } else {
            Timber.e("Salesforce destroyStorage failure: $result")
        }
    }

    /**
     * Needs no client. It logs the start as a resume and always opens the existing conversation,
     * never a new one.
     */
    suspend fun resumeChat(
        context: Context,
        conversationId: UUID,
        source: SupportAnalytics.AnalyticsChatStartSource,
    ) {
        val itemId = supportChatRepository.getItemIdForConversationId(conversationId)?.id
        SupportAnalytics.logChatStart(
            conversationId = conversationId,
            source = source,
            itemId = itemId,
            isResume = true,
        )
        startChatActivity(
            context = context,
            conversationId = conversationId,
            isNewConversation = false,
        )
    }

    suspend fun retryMessage(
        conversationId: UUID,
        id: String,
    ) {
        val client = coreClientState.filterNotNull().first().conversationClient(conversationId)
        // Int.MAX_VALUE as the limit searches all entries. If the lookup fails or no entry has
        // this identifier, the method does nothing and logs nothing.
        val entry = (client.conversationEntries(Int.MAX_VALUE) as? Result.Success)
            ?.data
            ?.find { it.identifier == id }
        entry?.let {
            lastUpdated.value = Instant.now()
            val result = client.retryEntry(entry)
            if (result is Result.Success) {
                Timber.d("Success retry")
            } else {
                Timber.e("Retry failed: $result")
            }
            lastUpdated.value = Instant.now()
        }
    }

    suspend fun sendMenuButtonReply(conversationId: UUID, menuButton: ConversationPayload.MenuButtonItem) {
        val client = coreClientState.filterNotNull().first().conversationClient(conversationId)
        // The option is matched by its parent entry id and option id. If the entries cannot be
        // loaded or no option matches, nothing is sent and the problem is logged.
        val optionItem = (client.conversationEntries(Int.MAX_VALUE) as? Result.Success)?.let {
            it.data.findMenuOptionItem(menuButton.parentEntryId, menuButton.optionId)
        }
        if (optionItem != null) {
            lastUpdated.value = Instant.now()
            val result = client.sendReply(optionItem)
            if (result is Result.Success) {
                Timber.d("Successfully sent menu button reply")
            } else {
                Timber.e("Failed to send menu button reply: $result")
            }
            lastUpdated.value = Instant.now()
        } else {
            Timber.e("Could not find menu button option item.")
        }
    }

    /**
     * coroutineScope returns only after every child finishes. The message and each attachment are
     * sent concurrently, so their send order is not fixed, and an empty message sends only the
     * attachments.
     */
    internal suspend fun sendMessageAndAttachments(conversationId: UUID, message: String, attachments: List<AttachmentInfo>) {
        coroutineScope {
            launch {
                if (message.isNotEmpty()) {
                    sendMessage(conversationId, message)
                }
            }
            attachments.forEach {
                launch {
                    sendAttachment(conversationId, it)
                }
            }
        }
    }

    /**
     * Both Success and Empty count as success. Unlike the other sends, this does not update the
     * timestamp.
     */
    suspend fun sendTypingEvent(conversationId: UUID) {
        val client = coreClientState.filterNotNull().first().conversationClient(conversationId)
        val result = client.sendTypingEvent()
        if (result is Result.Success || result is Result.Empty) {
            Timber.d("Successfully sent typing event")
        } else {
            Timber.e("Failed to send typing event: $result")
        }
    }

    suspend fun start(scope: CoroutineScope) {
        // When chat is unavailable, it returns without touching the client state or any existing
        // client.
        if (!isChatAvailable()) return
        while (true) {
            val oldValue = coreClientState.value
            val newValue = createCoreClient()?.apply {
                // The new client is started in the caller's scope before it is published to the
                // state.
                start(scope)
            }
            // Compare-and-set guards against another start or stop changing the client while
            // createCoreClient suspended. On failure the loop builds and starts a fresh client.
            // The one that lost the race is stopped, as is the client replaced by a successful swap.
            if (coreClientState.compareAndSet(oldValue, newValue)) {
                // The identity check avoids stopping a client that is still the new value. For
                // example, an old client A replaced by a new B is stopped, while null replaced by
                // B stops nothing.
                if (oldValue !== newValue) oldValue?.stop()
                break
            }
            if (newValue !== coreClientState.value) newValue?.stop()
        }
    }

    /**
     * Without an item, forceNewConversation is true, so a new conversation is always opened. With
     * an item, the repository may return an existing one. The analytics resume flag is the inverse
     * of isNewConversation.
     */
    suspend fun startChat(context: Context, itemId: ItemId?, source: SupportAnalytics.AnalyticsChatStartSource) {
        val (conversationId, isNewConversation) = supportChatRepository.getOrAddConversationId(
            itemId = itemId,
            forceNewConversation = itemId == null,
        )
        SupportAnalytics.logChatStart(
            conversationId = conversationId,
            source = source,
            itemId = itemId?.id,
            isResume = !isNewConversation,
        )

        startChatActivity(
            context = context,
            conversationId = conversationId,
            isNewConversation = isNewConversation,
        )
    }

    /**
     * Stops any running client regardless of current availability, for example after logout.
     */
    suspend fun stop() {
        // Unlike resetDatabase, this only stops the client and clears the state. It does not
        // deregister the device or destroy storage.
        coreClientState.value?.let {
            it.stop()
            coreClientState.value = null
        }
    }

    /**
     * Every event from the current client marks this conversation as updated, whatever the event
     * type or the conversation it concerns. The flow emits Unit per event and has no effect unless
     * it is collected.
     */
    fun updateConversationUpdatedOnEventsFlow(
        conversationId: UUID,
    ): Flow<Unit> = coreClientState.filterNotNull().flatMapLatest { client ->
        client.events.map {
            supportChatRepository.conversationUpdated(conversationId)
        }
    }
}
