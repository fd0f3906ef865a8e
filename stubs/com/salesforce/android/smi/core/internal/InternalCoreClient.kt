// Stand-in for the core client of the Salesforce Messaging for In-App SDK
// (com.salesforce.service:messaging-inapp-core), whose implementation is not in the tree and
// which no registry here serves; its service (the deployment's messaging API) can't be reached
// either. It keeps the SDK's contract on the device: conversations, their entries and the
// submitted pre-chat values live in a store shared by every client of one deployment until
// destroyStorage; a new conversation is routed to the deployment's agent, who joins it; sent
// entries come back as events, as the service would echo them.
package com.salesforce.android.smi.core.internal

import android.content.Context
import androidx.paging.PagingData
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.internal.util.NetworkConnectivityStatus
import com.salesforce.android.smi.core.Configuration
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.Core
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.CoreClientFactory
import com.salesforce.android.smi.core.PreChatValuesProvider
import com.salesforce.android.smi.core.TemplatedUrlValuesProvider
import com.salesforce.android.smi.core.data.domain.businessHours.BusinessHoursInfo
import com.salesforce.android.smi.core.data.domain.remoteConfiguration.PreChatConfiguration
import com.salesforce.android.smi.core.data.domain.remoteConfiguration.RemoteConfiguration
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.network.api.auth.UserVerificationProvider
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.prechat.CorePreChatField
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * What the service keeps for one deployment: its conversations with their entries and the
 * pre-chat values submitted for them, and the registered push token.
 */
private class DeploymentStore {
    val entries = ConcurrentHashMap<UUID, MutableList<ConversationEntry>>()
    val preChatValues = ConcurrentHashMap<UUID, Map<String, String>>()

    @Volatile
    var deviceToken: String? = null

    fun entriesOf(conversationId: UUID): MutableList<ConversationEntry> =
        entries.getOrPut(conversationId) { mutableListOf() }
}

class InternalCoreClient private constructor(
    override val configuration: Configuration,
    private val store: DeploymentStore,
) : CoreClient {

    private val mutableEvents = MutableSharedFlow<CoreEvent>(extraBufferCapacity = 64)
    override val events: SharedFlow<CoreEvent> = mutableEvents.asSharedFlow()

    private val connectivity = MutableStateFlow(NetworkConnectivityStatus.Unknown)

    @Deprecated("No longer supported. Use networkConnectivityStatusFlow instead.")
    override val networkConnectivityState: StateFlow<NetworkConnectivityStatus> = connectivity.asStateFlow()
    override val networkConnectivityStatusFlow: Flow<NetworkConnectivityStatus> = connectivity

    private var verificationProvider: UserVerificationProvider? = null
    private var preChatValuesProvider: PreChatValuesProvider? = null
    private var templatedUrlValuesProvider: TemplatedUrlValuesProvider? = null

    @Volatile
    private var running = false

    @Volatile
    private var destroyed = false

    /** The user of this device, as the service names the end user. */
    private val localParticipant: Participant =
        CoreParticipant(subject = "EndUser", role = "EndUser", displayName = "", isLocal = true)

    /**
     * The provider is only kept here and never called, so no verified-user token is ever
     * requested; the SDK asks it for the user's token when it authorizes with the messaging
     * service.
     */
    override fun registerUserVerificationProvider(provider: UserVerificationProvider) {
        verificationProvider = provider
    }

    override fun registerHiddenPreChatValuesProvider(provider: PreChatValuesProvider) {
        preChatValuesProvider = provider
    }

    override fun registerTemplatedUrlValuesProvider(provider: TemplatedUrlValuesProvider) {
        templatedUrlValuesProvider = provider
    }

    /**
     * The scope is ignored and no connection is opened: the status turns Connected at once, and
     * entries posted from then on count as Sent. The SDK's client instead connects to the
     * deployment's messaging service and reports the device's network status.
     */
    override fun start(scope: CoroutineScope) {
        check(!destroyed) { "The client was destroyed; create a new one." }
        running = true
        connectivity.value = NetworkConnectivityStatus.Connected
    }

    override fun stop() {
        running = false
        connectivity.value = NetworkConnectivityStatus.Unknown
    }

    override fun destroy() {
        stop()
        destroyed = true
    }

    /**
     * The deployment asks for no visible pre-chat fields; its hidden fields are the values the
     * app is expected to attach to each conversation.
     */
    override suspend fun retrieveRemoteConfiguration(): Result<RemoteConfiguration> {
        if (destroyed) return Result.Error(IllegalStateException("Client destroyed"))
        val hidden = HIDDEN_FIELDS.mapIndexed { index, name ->
            CorePreChatField(name = name, order = index, required = false, isHidden = true)
        }
        return Result.Success(
            RemoteConfiguration(
                forms = listOf(PreChatConfiguration(formFields = emptyList(), hiddenFormFields = hidden)),
                timestamp = System.currentTimeMillis(),
            ),
        )
    }

    /** The deployment has no business hours set, so agents count as always available. */
    override suspend fun retrieveBusinessHours(): Result<BusinessHoursInfo> =
        Result.Success(BusinessHoursInfo(name = configuration.developerName, isActive = false, businessHours = emptyList()))

    override fun conversationClient(conversationId: UUID): ConversationClient =
        LocalConversationClient(conversationId)

    @Deprecated("No longer supported. Use retry method on the Conversation Client instead.")
    override suspend fun retryEntry(conversationEntry: ConversationEntry): Result<out ConversationEntry> =
        conversationClient(conversationEntry.conversationId).retryEntry(conversationEntry)

    /**
     * Marks every entry of the conversation up to and including the given one as read.
     */
    override suspend fun markAsRead(conversationEntry: ConversationEntry): Result<out ConversationEntry> {
        val entries = store.entriesOf(conversationEntry.conversationId)
        synchronized(entries) {
            val index = entries.indexOfFirst { it.identifier == conversationEntry.identifier }
            if (index < 0) return Result.Error(NoSuchElementException(conversationEntry.identifier))
            for (i in 0..index) {
                entries[i] = entries[i].withStatus(ConversationEntryStatus.Read)
            }
            return Result.Success(entries[index])
        }
    }

    /**
     * The context is ignored and the token is only kept in the shared in-memory store of the
     * deployment. The SDK registers it with the messaging service for push notifications.
     */
    override suspend fun registerDevice(context: Context, deviceToken: String): Result<Unit> {
        if (destroyed) return Result.Error(IllegalStateException("Client destroyed"))
        store.deviceToken = deviceToken
        return Result.Success(Unit)
    }

    override suspend fun deregisterDevice(): Result<Unit> {
        store.deviceToken = null
        return Result.Success(Unit)
    }

    /**
     * Only the registered provider and, if asked, the kept token are dropped, and nothing reaches
     * a service. The SDK revokes the access token with the messaging service.
     */
    override suspend fun revokeToken(deregisterDevice: Boolean): Result<Unit> {
        verificationProvider = null
        if (deregisterDevice) store.deviceToken = null
        return Result.Success(Unit)
    }

    override fun conversations(limit: Int, olderThanConversation: Conversation?): Flow<Result<List<Conversation>>> {
        val all = allConversations(sortedByActivityDescending = true)
        val older = olderThanConversation?.lastActiveEntry?.timestamp
        val page = all.filter { older == null || (it.lastActiveEntry?.timestamp ?: 0L) < older }.take(limit)
        return flowOf(Result.Success(page))
    }

    override fun conversations(limit: Int, sortedByActivityDescending: Boolean): Flow<Result<List<Conversation>>> =
        flowOf(Result.Success(allConversations(sortedByActivityDescending).take(limit)))

    override fun conversationsPaged(pageSize: Int): Flow<Result<PagingData<Conversation>>> =
        conversationsPaged(pageSize, sortedByActivityDescending = true)

    override fun conversationsPaged(pageSize: Int, sortedByActivityDescending: Boolean): Flow<Result<PagingData<Conversation>>> =
        conversations(Int.MAX_VALUE, sortedByActivityDescending).map { result ->
            when (result) {
                is Result.Success -> Result.Success(PagingData.from(result.data))
                is Result.Error -> result
                Result.Empty -> Result.Empty
                Result.Loading -> Result.Loading
            }
        }

    private fun allConversations(sortedByActivityDescending: Boolean): List<Conversation> {
        val conversations = store.entries.map { (id, entries) ->
            val snapshot = synchronized(entries) { entries.toList() }
            CoreConversation(
                identifier = id,
                unreadMessageCount = snapshot.count { !it.sender.isLocal && it.status != ConversationEntryStatus.Read },
                lastActiveEntry = snapshot.lastOrNull(),
            )
        }
        val byActivity = conversations.sortedBy { it.lastActiveEntry?.timestamp ?: 0L }
        return if (sortedByActivityDescending) byActivity.reversed() else byActivity
    }

    private fun ConversationEntry.withStatus(status: ConversationEntryStatus): ConversationEntry =
        CoreConversationEntry(conversationId, identifier, sender, senderDisplayName, payload, status, timestamp)

    private inner class LocalConversationClient(override val conversationId: UUID) : ConversationClient {

        /**
         * Stores the entry as sent by the user and emits it, as the service echoes an accepted
         * entry back to the client. A stopped client can't reach the service: the entry is kept
         * with status Error, so it can be retried.
         */
        private fun post(payload: EntryPayload): Result<ConversationEntry> {
            if (destroyed) return Result.Error(IllegalStateException("Client destroyed"))
            val entry = CoreConversationEntry(
                conversationId = conversationId,
                identifier = payload.id,
                sender = localParticipant,
                senderDisplayName = localParticipant.displayName,
                payload = payload,
                status = if (running) ConversationEntryStatus.Sent else ConversationEntryStatus.Error,
                timestamp = System.currentTimeMillis(),
            )
            val entries = store.entriesOf(conversationId)
            synchronized(entries) { entries.add(entry) }
            mutableEvents.tryEmit(CoreEvent.ConversationEvent.Entry(entry))
            return if (running) Result.Success(entry) else Result.Error(IllegalStateException("Client not started"))
        }

        private fun message(content: StaticContentFormat): EntryPayload.MessagePayload {
            val id = UUID.randomUUID().toString()
            return EntryPayload.MessagePayload(id, Message.StaticContentMessage(id, content))
        }

        private fun attachment(file: File, type: AttachmentType, mimeType: String): Result<ConversationEntry> {
            if (!file.isFile) return Result.Error(java.io.FileNotFoundException(file.path))
            val asset = FileAsset(id = UUID.randomUUID().toString(), name = file.name, mimeType = mimeType)
            return post(message(StaticContentFormat.AttachmentsFormat(attachments = listOf(asset), attachmentType = type)))
        }

        override suspend fun sendMessage(message: String): Result<ConversationEntry> =
            post(message(StaticContentFormat.TextFormat(message)))

        override suspend fun sendImage(file: File): Result<ConversationEntry> =
            attachment(file, AttachmentType.Image, "image/jpeg")

        override suspend fun sendPdf(file: File): Result<ConversationEntry> =
            attachment(file, AttachmentType.Pdf, "application/pdf")

        override suspend fun sendReply(reply: OptionItem): Result<ConversationEntry> {
            val title = when (reply) {
                is OptionItem.TypedOptionItem.TitleOptionItem -> reply.titleItem.title
                is OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem -> reply.title
                is OptionItem.SelectionsOptionItem -> reply.title
            }
            val id = UUID.randomUUID().toString()
            val selection = OptionItem.SelectionsOptionItem(reply.optionId, title)
            return post(
                EntryPayload.MessagePayload(
                    id,
                    Message.ChoicesResponseMessage(id, ChoicesResponseFormat.ChoicesResponseSelectionsFormat(listOf(selection))),
                ),
            )
        }

        override suspend fun sendTypingEvent(): Result<Unit> {
            if (!running) return Result.Error(IllegalStateException("Client not started"))
            val entry = CoreConversationEntry(
                conversationId = conversationId,
                identifier = UUID.randomUUID().toString(),
                sender = localParticipant,
                senderDisplayName = localParticipant.displayName,
                payload = EntryPayload.TypingStartedIndicatorPayload(UUID.randomUUID().toString(), System.currentTimeMillis()),
                status = ConversationEntryStatus.Sent,
                timestamp = System.currentTimeMillis(),
            )
            mutableEvents.tryEmit(CoreEvent.ConversationEvent.TypingIndicator(entry))
            return Result.Empty
        }

        override suspend fun retryEntry(entry: ConversationEntry): Result<ConversationEntry> {
            if (!running) return Result.Error(IllegalStateException("Client not started"))
            val entries = store.entriesOf(conversationId)
            val updated = synchronized(entries) {
                val index = entries.indexOfFirst { it.identifier == entry.identifier }
                if (index < 0) return Result.Error(NoSuchElementException(entry.identifier))
                entries[index].withStatus(ConversationEntryStatus.Sent).also { entries[index] = it }
            }
            mutableEvents.tryEmit(CoreEvent.ConversationEvent.Entry(updated))
            return Result.Success(updated)
        }

        override suspend fun conversationEntries(limit: Int): Result<List<ConversationEntry>> {
            if (destroyed) return Result.Error(IllegalStateException("Client destroyed"))
            val entries = store.entriesOf(conversationId)
            return Result.Success(synchronized(entries) { entries.takeLast(limit.coerceAtLeast(0)) })
        }

        /**
         * Keeps the values of the form's fields for the conversation, after the hidden-values
         * provider has had its say; submitting again replaces them. The conversation is created
         * when it is not known yet, also without [createConversationOnSubmit]: the store lives only
         * as long as the process, so a conversation the app resumes after a restart is taken up
         * again rather than refused.
         */
        override suspend fun submitRemoteConfiguration(
            remoteConfiguration: RemoteConfiguration,
            createConversationOnSubmit: Boolean,
        ): Result<Unit> {
            if (destroyed) return Result.Error(IllegalStateException("Client destroyed"))
            val form = remoteConfiguration.forms.firstOrNull()
                ?: return Result.Success(Unit).also { store.entriesOf(conversationId) }
            val hidden = preChatValuesProvider?.setValues(form.hiddenFormFields) ?: form.hiddenFormFields
            val missing = (form.formFields + hidden).filter { it.required && it.userInput.isEmpty() }
            if (missing.isNotEmpty()) {
                return Result.Error(IllegalArgumentException("Required pre-chat fields missing: ${missing.map { it.name }}"))
            }
            // a conversation is created with its first submitted pre-chat values
            val isNew = !store.preChatValues.containsKey(conversationId)
            store.preChatValues[conversationId] = (form.formFields + hidden).associate { it.name to it.userInput }
            store.entriesOf(conversationId)
            if (isNew && running) route()
            return Result.Success(Unit)
        }

        /**
         * The deployment routes a new conversation: its agent (the deployment, by its developer
         * name) joins, and the join is an entry of the conversation, sent as an event.
         */
        private fun route() {
            val agent = CoreParticipant(subject = configuration.developerName, role = "Agent", displayName = configuration.developerName, isLocal = false)
            val id = UUID.randomUUID().toString()
            val entry = CoreConversationEntry(
                conversationId = conversationId,
                identifier = id,
                sender = agent,
                senderDisplayName = agent.displayName,
                payload = EntryPayload.ParticipantChangedPayload(id, listOf(ParticipantChangedEntry(agent, ParticipantChangedOperation.Add, agent.displayName))),
                status = ConversationEntryStatus.Delivered,
                timestamp = System.currentTimeMillis(),
            )
            val entries = store.entriesOf(conversationId)
            synchronized(entries) { entries.add(entry) }
            mutableEvents.tryEmit(CoreEvent.ConversationEvent.Entry(entry))
        }
    }

    companion object : Core {
        /** The hidden pre-chat fields of the deployment. */
        private val HIDDEN_FIELDS = listOf(
            "ChatVersion", "DeviceId", "Country", "Language", "Email", "PhoneNumber", "UserId",
            "InvolvedPartyId", "ItemId",
        )

        private val stores = ConcurrentHashMap<String, DeploymentStore>()

        private fun key(configuration: Configuration) =
            "${configuration.serviceApi}|${configuration.organizationId}|${configuration.developerName}"

        internal fun create(configuration: Configuration): InternalCoreClient =
            InternalCoreClient(configuration, stores.getOrPut(key(configuration)) { DeploymentStore() })

        /**
         * Ignores the context and only empties the in-memory stores of this process, for every
         * deployment at once. Clients created before keep the store they already hold, so their
         * conversations stay visible to them. The SDK deletes its on-device storage.
         */
        override suspend fun destroyStorage(context: Context): Result<Unit> {
            stores.clear()
            return Result.Success(Unit)
        }
    }
}

object InternalCoreClientFactory : CoreClientFactory {
    override fun create(context: Context, configuration: Configuration): CoreClient =
        InternalCoreClient.create(configuration)
}
