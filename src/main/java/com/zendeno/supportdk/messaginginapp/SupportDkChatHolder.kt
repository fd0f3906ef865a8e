/*
 * Holds one shared Salesforce messaging CoreClient in a state flow and routes every chat action
 * through it. start creates and starts a client when chat is available, while stop and
 * resetDatabase stop it and clear the state. The error, preview, conversation-data and
 * entry-update flows switch to whichever client is current. Send, retry and reply methods suspend
 * until a client is published, then write lastUpdatedState before and after the call so
 * conversationDataFlow restarts its collection. startChat and resumeChat either open
 * SupportDkChatActivity or, when the core SDK toggle is off, build a UIConfiguration, submit
 * pre-chat fields on a separate client and open the SDK's own conversation screen.
 */
package com.zendeno.supportdk.messaginginapp

import android.content.Context
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.translations.R
import com.zendeno.dagger.ApplicationScope
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceConfigurationRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.supportdk.messaginginapp.data.AttachmentInfo
import com.zendeno.supportdk.messaginginapp.data.AttachmentType
import com.zendeno.supportdk.messaginginapp.data.ConversationData
import com.zendeno.supportdk.messaginginapp.data.ConversationPayload
import com.zendeno.supportdk.messaginginapp.data.ConversationPreviewData
import com.zendeno.supportdk.messaginginapp.data.findMenuOptionItem
import com.zendeno.supportdk.messaginginapp.data.getConversationPreviewData
import com.zendeno.supportdk.messaginginapp.ui.SupportDkChatActivity
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.core.data.domain.remoteConfiguration.PreChatConfiguration
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.UIConfiguration
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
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
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import timber.log.Timber

@Singleton
class SupportDkChatHolder @Inject constructor(
    @ApplicationScope private val applicationScope: CoroutineScope,
    @ApplicationContext private val applicationContext: Context,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val commonPreferences: CommonPreferences,
    private val featureToggleRepository: FeatureToggleRepository,
    private val preferencesRepository: PreferencesRepository,
    private val supportDkChatRepository: SupportDkChatRepository,
    private val salesforceConfigurationRepository: SalesforceConfigurationRepository
) {
    /**
     * Null while no client is running. Only start's compareAndSet puts a client here, and only
     * stop and resetDatabase set it back to null. Every flow and send method below reads this
     * state.
     */
    private val coreClientState = MutableStateFlow<CoreClient?>(null)
    /**
     * Used purely as a change trigger: each new Instant written here makes the combine in
     * conversationDataFlow emit, so transformLatest cancels its collection and starts a fresh one.
     */
    private val lastUpdatedState = MutableStateFlow(Instant.now())
    /**
     * flatMapLatest moves to the new client's Error events each time the client changes. A null
     * client maps to emptyFlow, which emits nothing, so the state keeps the last error it saw. It
     * starts as null.
     */
    private val clientErrorsState = coreClientState
        .flatMapLatest { client ->
            client?.events()?.filterIsInstance<CoreEvent.Error>() ?: emptyFlow()
        }
        .stateIn(CoroutineScope(Job() + Dispatchers.Default), SharingStarted.Eagerly, null)

    val conversationEntriesCountFlow: Flow<Int> = supportDkChatRepository.allConversationsCountFlow()

    val clientErrorsFlow: StateFlow<CoreEvent.Error?>
        get() = clientErrorsState

    init {
        // Each distinct non-null device token is pushed to the current client, and the latest
        // token is pushed again to every client published later.
        applicationScope.launch {
            // combine emits nothing until both a token and a client have appeared, so a token read
            // before start runs is held and sent once the first client is published.
            preferencesRepository.preferencesFlow
                .mapNotNull { it.deviceToken }
                .distinctUntilChanged()
                .combine(coreClientState.filterNotNull()) { newToken, client -> client to newToken }
                .collect { (client, newToken) ->
                    client.setDeviceToken(newToken)
                    Timber.i("Device token sent to Salesforce.")
                }
        }
    }

    /**
     * Returns null when no DK environment is configured. start then stores null, which also stops
     * any client that was running.
     */
    private suspend fun createCoreClient(): CoreClient? =
        salesforceConfigurationRepository.messagingInAppDkEnvironment()
            ?.toCoreConfiguration()
            ?.let {
                CoreClient.factory.create(
                    context = applicationContext,
                    configuration = it
                )
            }

    /**
     * This client is created from the application context of whatever context is passed. It is
     * never stored in coreClientState and never started here.
     */
    private fun createUiCoreClient(context: Context, uiConfig: UIConfiguration): CoreClient =
        CoreClient.factory.create(context.applicationContext, uiConfig)

    /**
     * Emits false whenever the account preferences hold no uuid. Otherwise it emits true while the
     * repository reports a non-empty unread list. flatMapLatest switches source each time the
     * account changes.
     */
    fun hasUnreadConversationsFlow(): Flow<Boolean> =
        encryptedPreferencesRepository.accountPreferencesFlow.flatMapLatest {
            if (it?.uuid == null) {
                flowOf(false)
            } else {
                supportDkChatRepository.hasUnreadConversationsFlow().map {
                    it.isNotEmpty()
                }
            }
        }

    /**
     * Emits one preview list per client change. It does not re-query when the stored conversations
     * change, and it emits an empty list while no client exists.
     */
    fun recentConversationsFlow(showAll: Boolean = false): Flow<List<ConversationPreviewData>> =
        coreClientState.flatMapLatest { coreClient ->
            coreClient?.let { unwrappedClient ->
                flow { emit(getConversationPreviews(unwrappedClient, applicationContext, showAll)) }
            } ?: flowOf(emptyList())
        }

    /**
     * Loads the stored conversations and fetches tracking names for all their item ids in one
     * call. Conversations for which getConversationPreviewData returns null are dropped. For
     * example, A with item 5 and a known name gets that name, while B with no item gets the
     * localized "other topic" label.
     */
    internal suspend fun getConversationPreviews(
        coreClient: CoreClient,
        context: Context,
        showAll: Boolean
    ): List<ConversationPreviewData> {
        val conversations = if (showAll) {
            supportDkChatRepository.allConversations()
        } else {
            supportDkChatRepository.recentConversations()
        }

        // Conversations without an item id are left out here and later fall back to the default
        // label.
        val itemIds = conversations.mapNotNull { it.itemId }

        val trackingNames = supportDkChatRepository.trackingNamesForItemIds(itemIds)

        return conversations.mapNotNull {
            val trackingName = it.itemId?.let { id -> trackingNames[id] }
                ?: context.getString(R.string.support_chatOtherTopic_label)

            coreClient.getConversationPreviewData(it.conversationId, trackingName, it.updated)
        }
    }

    /**
     * Fetches the remote configuration, fills the hidden pre-chat fields and submits them for the
     * conversation. Any failed step returns Either.Error wrapping the failed Result.
     */
    private suspend fun submitPreChatData(
        coreClient: CoreClient,
        conversationId: UUID,
        isNewConversation: Boolean,
        itemId: ItemId?
    ): Either<ChatError, Unit> {
        val retrieveResult = coreClient.retrieveRemoteConfiguration()

        if (retrieveResult !is Result.Success) {
            Timber.e("Failed to get config: $retrieveResult")
            return Either.Error(ChatError(retrieveResult))
        }

        // Only the first form is read, cast to PreChatConfiguration. An empty forms list or a
        // different form type throws here instead of returning Either.Error.
        val config = retrieveResult.data.forms[0] as PreChatConfiguration
        // Each field's userInput is set in place. DeviceId and Language are always filled. ItemId
        // and UserId are filled only when a value exists. Fields with any other name are passed
        // through unchanged.
        val prechatFields = config.hiddenFormFields.map {
            when (it.name) {
                "DeviceId" -> it.userInput = preferencesRepository.deviceId()
                "ItemId" -> itemId?.let { id -> it.userInput = id.value }
                "UserId" -> encryptedPreferencesRepository.userId()?.let { userId -> it.userInput = userId }
                "Language" -> it.userInput = Locale.getDefault().language
                else -> Unit
            }
            // Returns the same field object, so the list holds the mutated fields.
            it
        }

        val conversationClient = coreClient.conversationClient(conversationId)

        val prechatResult = conversationClient.submitPreChatData(emptyList(), prechatFields, isNewConversation)

        // Anything other than Result.Success, including Result.Empty, is treated as a failure.
        return if (prechatResult is Result.Success) {
            Either.Success(Unit)
        } else {
            Timber.e("Failed to send prechat data: $prechatResult")
            Either.Error(ChatError(prechatResult))
        }
    }

    /**
     * Returns null when no DK environment is configured. startChat and resumeChat then log the
     * problem and return without opening anything.
     */
    private suspend fun buildUiConfiguration(conversationId: UUID) =
        salesforceConfigurationRepository.messagingInAppDkEnvironment()?.let {
            UIConfiguration(
                coreConfiguration = CoreConfiguration(
                    it.serviceAPI,
                    it.organizationId,
                    it.developerName,
                ),
                conversationId = conversationId
            )
        }

    /**
     * All four conditions must hold; with no recent conversations stored the client is not
     * started.
     */
    private suspend fun isChatAvailable(): Boolean {
        if (!commonPreferences.getCountry().isDenmark()) return false
        if (!encryptedPreferencesRepository.isLoggedIn()) return false
        if (!featureToggleRepository.isSalesforceMessagingInAppEnabled()) return false
        if (supportDkChatRepository.recentConversations().isEmpty()) return false

        return true
    }

    /**
     * Marks the conversation as updated in the repository before the UI opens. A new UIClient is
     * created on each call.
     */
    private suspend fun openConversation(context: Context, conversationId: UUID, uiConfig: UIConfiguration) {
        supportDkChatRepository.conversationUpdated(conversationId)

        UIClient.factory.create(uiConfig).openConversationActivity(context)
    }

    /**
     * Calls [CoreClient.start].
     */
    suspend fun start(scope: CoroutineScope) {
        // Returning here leaves any running client untouched, so a client started earlier keeps
        // running when availability turns false. Stopping it is left to stop.
        if (!isChatAvailable()) return

        while (true) {
            val current = coreClientState.value
            val new = createCoreClient()

            // new is null when the configuration is missing. In that case compareAndSet(X, null)
            // succeeds and X is stopped, which leaves the state empty.
            new?.start(scope)

            // Retries until the state is swapped from the value read before client creation; if
            // another caller replaced the client meanwhile, a fresh client is created and started
            // again so the stored client is always one created after the latest read. The replaced
            // client and the one that lost the race are stopped.
            if (coreClientState.compareAndSet(current, new)) {
                // Identity check, so when both values are null, or the same client, nothing is
                // stopped.
                if (current !== new) current?.stop()
                break
            }
            if (new !== coreClientState.value) new?.stop()
        }
    }

    /**
     * Calls [CoreClient.stop].
     */
    suspend fun stop() {
        // Stops any running client regardless of current availability, for example after logout.
        coreClientState
            .value
            ?.let {
                it.stop()
                // Clearing the state makes recentConversationsFlow emit an empty list, and later
                // send calls wait for the next client.
                coreClientState.value = null
            }
    }

    /**
     * Restarts whenever the client changes or lastUpdatedState is written, and waits until a
     * client exists. transformLatest cancels the previous conversation's event collection before
     * starting a new one.
     */
    fun conversationDataFlow(conversationId: UUID): Flow<ConversationData> =
        combine(coreClientState.filterNotNull(), lastUpdatedState) { client, _ -> client }
            .transformLatest { client ->
                val conversationClient = client.conversationClient(conversationId)

                conversationClient.events().collect { event ->
                    if (event is CoreEvent.CoreConfiguration) {
                        // Only CoreConfiguration events produce an emission, and each one wraps
                        // the same conversation client. All other events are ignored.
                        emit(ConversationData(conversationClient))
                    }
                }
            }

    suspend fun startChat(context: Context, itemId: ItemId?, source: SupportAnalytics.AnalyticsChatStartSource) {
        // Returns the conversation id and whether it was just created. The analytics call below
        // receives !isNewConversation where resumeChat passes true.
        val (conversationId, isNewConversation) = supportDkChatRepository.getOrAddConversationId(itemId, itemId == null)
        SupportAnalytics.logChatStart(
            conversationId,
            source,
            itemId?.value,
            !isNewConversation,
            featureToggleRepository.isSalesforceMessagingInAppCoreSdkEnabled()
        )

        // The toggle is read again here, so the same value logged above also selects the path.
        if (featureToggleRepository.isSalesforceMessagingInAppCoreSdkEnabled()) {
            startChatActivity(context, conversationId, isNewConversation)
        } else {
            val uiConfiguration = buildUiConfiguration(conversationId)
            if (uiConfiguration == null) {
                log(IllegalStateException("Messaging in app config missing"), "Open chat failed")
                return
            }

            // Pre-chat data goes through this separate client, not the shared one in
            // coreClientState.
            val uiCoreClient = createUiCoreClient(context, uiConfiguration)
            when (val prechatResult = submitPreChatData(uiCoreClient, conversationId, isNewConversation, itemId)) {
                is Either.Error -> {
                    Timber.e("Sending pre-chat data failed.")
                    // Network failures are only written to Timber. Other failures reach error
                    // reporting only when the ChatError carries an exception.
                    if (!prechatResult.value.isNetworkError) {
                        prechatResult.value.exception?.also { log(it, "Failed to init conversation with old UI SDK.") }
                    }
                }
                is Either.Success -> openConversation(context, conversationId, uiConfiguration)
            }
        }
    }

    /**
     * Always treats the conversation as existing: it logs true, passes false as the
     * new-conversation flag and skips pre-chat submission on the UI SDK path.
     */
    suspend fun resumeChat(
        context: Context,
        conversationId: UUID,
        source: SupportAnalytics.AnalyticsChatStartSource
    ) {
        // Null when no item is stored for this conversation. Analytics then receives a null item
        // id.
        val itemId = supportDkChatRepository.getItemIdForConversationId(conversationId)?.value
        SupportAnalytics.logChatStart(
            conversationId,
            source,
            itemId,
            true,
            featureToggleRepository.isSalesforceMessagingInAppCoreSdkEnabled()
        )

        if (featureToggleRepository.isSalesforceMessagingInAppCoreSdkEnabled()) {
            startChatActivity(context, conversationId, false)
        } else {
            val uiConfiguration = buildUiConfiguration(conversationId)
            if (uiConfiguration == null) {
                log(IllegalStateException("Messaging in app config missing"), "Resume chat failed")
                return
            }

            openConversation(context, conversationId, uiConfiguration)
        }
    }

    /**
     * Order matters: stored conversation ids are cleared first, then the running client is
     * stopped, deregistered and destroyed before the state is cleared. The deregister result is
     * only logged.
     */
    suspend fun resetDatabase() {
        supportDkChatRepository.resetConversationIds()

        coreClientState.value?.let { coreClient ->
            coreClient.stop()
            coreClient
                .deregisterDevice()
                .also { Timber.i("Salesforce deregisterDevice result: $it") }
            coreClient.destroy()

            coreClientState.value = null
        }

        // Runs whether or not a client existed. A failure is only logged and does not stop the
        // reset.
        CoreClient
            .destroyStorage(applicationContext)
            .also {
                if (it is Result.Success) {
                    Timber.d("Salesforce destroyStorage success: $it")
                } else {
                    Timber.e("Salesforce destroyStorage failure: $it")
                }
            }
    }

    /**
     * Suspends until start publishes a client, then submits pre-chat data using the item id stored
     * for the conversation.
     */
    suspend fun initConversation(conversationId: UUID, isNewConversation: Boolean): Either<ChatError, Unit> {
        val client = coreClientState.filterNotNull().first()
        val itemId = supportDkChatRepository.getItemIdForConversationId(conversationId)

        return submitPreChatData(client, conversationId, isNewConversation, itemId)
    }

    private fun startChatActivity(context: Context, conversationId: UUID, isNewConversation: Boolean) {
        context.startActivity(
            SupportDkChatActivity.newIntent(
                context = context,
                conversationId = conversationId,
                isNewConversation = isNewConversation
            )
        )
    }

    /**
     * Suspends until a client exists. lastUpdatedState is written before and after the send, so
     * conversationDataFlow restarts both when sending begins and once the result is known. A
     * failed send is only logged.
     */
    internal suspend fun sendMessage(conversationId: UUID, message: String) {
        val client = coreClientState.filterNotNull().first().conversationClient(conversationId)

        lastUpdatedState.value = Instant.now()
        val sendResult = client.sendMessage(message)
        if (sendResult is Result.Success) {
            Timber.d("Successfully sent message")
        } else {
            Timber.e("Failed to send message: $sendResult")
        }
        lastUpdatedState.value = Instant.now()
    }

    /**
     * The attachment type picks sendPdf or sendImage. As with messages, a failure is logged and
     * not thrown.
     */
    internal suspend fun sendAttachment(conversationId: UUID, attachment: AttachmentInfo) {
        val client = coreClientState.filterNotNull().first().conversationClient(conversationId)
        val file = attachment.file

        lastUpdatedState.value = Instant.now()
        val result = when (attachment.type) {
            AttachmentType.PDF -> client.sendPdf(file)
            AttachmentType.Image -> client.sendImage(file)
        }

        if (result is Result.Success) {
            Timber.d("Successfully sent attachment: $file")
        } else {
            Timber.e("Failed to send attachment: $result")
        }
        lastUpdatedState.value = Instant.now()
    }

    /**
     * The message and each attachment are sent in concurrent child coroutines, so their arrival
     * order is not fixed. For example, one message and two attachments run as three coroutines.
     * coroutineScope returns only after all of them finish, and an exception in one cancels the
     * others.
     */
    suspend fun sendMessageAndAttachments(conversationId: UUID, message: String, attachments: List<AttachmentInfo>) {
        coroutineScope {
            launch {
                sendMessage(conversationId, message)
            }
            for (attachment in attachments) {
                launch {
                    sendAttachment(conversationId, attachment)
                }
            }
        }
    }

    /**
     * Never emits a value. It exists for its side effect and updates the repository only while
     * something is collecting it. It follows the current client through transformLatest.
     */
    fun updateConversationUpdatedOnEventsFlow(conversationId: UUID): Flow<Unit> =
        coreClientState
            .filterNotNull()
            .transformLatest { client ->
                val conversationClient = client.conversationClient(conversationId)
                conversationClient.events().collect {
                    when (it) {
                        is CoreEvent.ConversationEntries,
                        is CoreEvent.EntryFailed,
                        is CoreEvent.EntrySending,
                        is CoreEvent.EntrySent -> {
                            // Entry-related events refresh the conversation's updated mark in the
                            // repository, and every other event is ignored.
                            supportDkChatRepository.conversationUpdated(conversationId)
                        }
                        else -> Unit
                    }
                }
            }

    /**
     * Loads all entries, using Integer.MAX_VALUE as the limit, and retries the first one whose
     * identifier matches. If loading fails or no entry matches, it returns without logging or
     * touching lastUpdatedState.
     */
    suspend fun retryMessage(conversationId: UUID, id: String) {
        val client = coreClientState.filterNotNull().first().conversationClient(conversationId)

        val conversationEntriesResult = client.conversationEntries(Integer.MAX_VALUE)
        val entry = if (conversationEntriesResult is Result.Success) {
            conversationEntriesResult.data.firstOrNull { it.identifier == id }
        } else {
            null
        }

        if (entry == null) return

        lastUpdatedState.value = Instant.now()
        val retryResult = client.retryEntry(entry)
        if (retryResult is Result.Success) {
            Timber.d("Success retry")
        } else {
            Timber.e("Retry failed: $retryResult")
        }
        lastUpdatedState.value = Instant.now()
    }

    /**
     * Finds the option item by parent entry id and option id among all entries. If loading fails
     * or nothing matches, it logs an error and sends nothing.
     */
    suspend fun sendMenuButtonReply(conversationId: UUID, menuButton: ConversationPayload.MenuButtonItem) {
        val client = coreClientState.filterNotNull().first().conversationClient(conversationId)

        val conversationEntriesResult = client.conversationEntries(Integer.MAX_VALUE)
        val optionItem = if (conversationEntriesResult is Result.Success) {
            conversationEntriesResult.data.findMenuOptionItem(menuButton.parentEntryId, menuButton.optionId)
        } else {
            null
        }

        if (optionItem == null) {
            Timber.e("Could not find menu button option item.")
            return
        }

        lastUpdatedState.value = Instant.now()
        val sendResult = client.sendReply(optionItem)
        if (sendResult is Result.Success) {
            Timber.d("Successfully sent menu button reply")
        } else {
            Timber.e("Failed to send menu button reply: $sendResult")
        }
        lastUpdatedState.value = Instant.now()
    }

    /**
     * Unlike the other sends, Result.Empty counts as success here, and lastUpdatedState is not
     * written, so conversationDataFlow is not restarted.
     */
    suspend fun sendTypingEvent(conversationId: UUID) {
        val client = coreClientState.filterNotNull().first().conversationClient(conversationId)

        // Send the event.
        val sendResult = client.sendTypingEvent()
        if (sendResult is Result.Success || sendResult is Result.Empty) {
            Timber.d("Successfully sent typing event")
        } else {
            Timber.e("Failed to send typing event: $sendResult")
        }
    }

    companion object {
        const val EXTRA_CONVERSATION_ID = "conversation_id"
    }
}
