/*
 * Holds one Salesforce messaging CoreClient in a state flow and routes every chat action through
 * it. start builds and starts a client when chat is available and swaps it in atomically, while
 * stop and resetDatabase clear it. Flows derived from clientStateFlow (errors, conversation data,
 * previews, event-driven updates) switch to a new client whenever the held one changes, and
 * device-token registration re-runs when either the token or the client changes. Send operations
 * suspend until a client exists, then set lastUpdatedFlow before and after sending so
 * conversationDataFlow re-reads. startChat and resumeChat either launch the in-app activity or, on
 * the older UI SDK path, build a UIConfiguration, submit pre-chat fields and open the SDK
 * conversation.
 */
package com.zendeno.supportdk.messaginginapp

import android.content.Context
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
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
import com.zendeno.supportdk.messaginginapp.data.getConversationData
import com.zendeno.supportdk.messaginginapp.data.getConversationPreviewData
import com.zendeno.supportdk.messaginginapp.ui.SupportChatActivity
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.CoreConfiguration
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
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import timber.log.Timber

/**
 * As a Hilt singleton, one instance and therefore one held client is shared by every injector in
 * the application.
 */
@Singleton
class SupportChatHolder @Inject constructor(
    @ApplicationScope private val applicationScope: CoroutineScope,
    @ApplicationContext private val applicationContext: Context,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val commonPreferences: CommonPreferences,
    private val featureToggleRepository: FeatureToggleRepository,
    private val preferencesRepository: PreferencesRepository,
    private val supportChatRepository: SupportChatRepository,
    private val salesforceConfigurationRepository: SalesforceConfigurationRepository,
) {
    /**
     * Null until start installs a client, and again after stop or resetDatabase. Callers using
     * filterNotNull().first() suspend until a non-null client is set, with no timeout.
     */
    private val clientStateFlow = MutableStateFlow<CoreClient?>(null)
    /**
     * Exposed directly from the repository without any client dependency, so it works even when no
     * client is held.
     */
    val conversationEntriesCountFlow = supportChatRepository.allConversationsCountFlow()

    /**
     * Used only as a change signal: conversationDataFlow ignores the Instant itself and re-reads
     * whenever a new value is set.
     */
    private val lastUpdatedFlow = MutableStateFlow(Instant.now())

    /**
     * flatMapLatest drops the previous client's errorFlow when the client changes; on null it
     * switches to emptyFlow, which emits nothing, so the state keeps the last error seen.
     * Collection runs eagerly in its own scope from construction, independent of applicationScope.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val clientErrorsFlow: StateFlow<CoreEvent.Error?> = clientStateFlow
        .flatMapLatest {
            when (it) {
                null -> emptyFlow()
                else -> it.errorFlow
            }
        }
        .stateIn(
            scope = CoroutineScope(Dispatchers.Default + Job()),
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    init {
        // Runs for the life of applicationScope. combine emits only after both a token and a
        // non-null client exist, then again when either changes: a new token is registered with
        // the current client, and a new client receives the latest token. mapNotNull skips
        // preferences without a token, and distinctUntilChanged stops re-sending the same token
        // when other preferences change.
        applicationScope.launch {
            preferencesRepository
                .preferencesFlow
                .mapNotNull { it.deviceToken }
                .distinctUntilChanged()
                .combine(clientStateFlow.filterNotNull()) { deviceToken, client -> deviceToken to client }
                .collect { (deviceToken, client) ->
                    val result = client.registerConversationsDevice(deviceToken)
                    // The outcome is only logged; a failure is not retried until the token or
                    // client changes again.
                    if (result is Result.Success) Timber.d("Successfully sent new device token to Salesforce: $result")
                    else Timber.e("Failed updating device token at Salesforce: $result")
                }
        }
    }

    /**
     * Returns null when no messaging environment is configured. The client is created but not
     * started here; start starts it before publishing it.
     */
    private suspend fun createCoreClient(): CoreClient? {
        val environment = salesforceConfigurationRepository.messagingInAppEnvironment()
        val coreConfiguration = environment?.let { createCoreConfiguration(it) }
        return coreConfiguration?.let { CoreClient.factory.create(applicationContext, it) }
    }

    /**
     * Used only by the older UI SDK path in startChat; the client is neither started nor stored in
     * clientStateFlow.
     */
    private fun buildCoreClient(context: Context, uiConfiguration: UIConfiguration): CoreClient {
        return CoreClient.factory.create(
            context = context.applicationContext,
            configuration = uiConfiguration,
        )
    }

    /**
     * showAll chooses between the repository's recent and all conversations. Tracking names for
     * every item id are fetched in one call rather than per conversation.
     */
    private suspend fun loadConversationPreviews(
        coreClient: CoreClient,
        context: Context,
        showAll: Boolean,
    ): List<ConversationPreviewData> {
        val conversations = if (!showAll) {
            supportChatRepository.recentConversations()
        } else {
            supportChatRepository.allConversations()
        }
        val itemIds = conversations.mapNotNull { it.itemId }
        val trackingNames = supportChatRepository.trackingNamesForItemIds(itemIds)

        return conversations.mapNotNull {
            // Falls back to the generic "other topic" label when a conversation has no item id or
            // no tracking name is found for it.
            val trackingName = it.itemId?.let { itemId -> trackingNames[itemId] }
                ?: context.getString(com.zendeno.common.translations.R.string.support_chatOtherTopic_label)
            // Being inside mapNotNull, a conversation whose preview data comes back null is
            // dropped from the result.
            coreClient.getConversationPreviewData(
                it.conversationId,
                trackingName,
                it.updated,
            )
        }
    }

    private suspend fun openConversation(
        activity: Context,
        conversationId: UUID,
        uiConfiguration: UIConfiguration,
    ) {
        // Marks the conversation as updated before the SDK activity opens.
        supportChatRepository.conversationUpdated(conversationId)

        val uiClient = UIClient.factory.create(uiConfiguration)
        uiClient.openConversationActivity(activity)
    }

    /**
     * Suspends until a client exists. lastUpdatedFlow is set before the send and again after it,
     * so observers of conversationDataFlow re-read once with the pending entry and once with the
     * outcome.
     */
    private suspend fun sendAttachment(conversationId: UUID, attachmentInfo: AttachmentInfo) {
        val coreClient = clientStateFlow.filterNotNull().first()
        val clientConversation = coreClient.conversationClient(conversationId)
        val file = attachmentInfo.file

        lastUpdatedFlow.value = Instant.now()
        val result = when (attachmentInfo.type) {
            AttachmentType.PDF -> clientConversation.sendPdf(file)
            AttachmentType.Image -> clientConversation.sendImage(file)
        }
        if (result is Result.Success) {
            Timber.d("Successfully sent attachment: $file")
        } else {
            Timber.e("Failed to send attachment: $result")
        }
        lastUpdatedFlow.value = Instant.now()
    }

    /**
     * Follows the same wait, mark, send, mark sequence as sendAttachment; the result is only
     * logged.
     */
    private suspend fun sendMessage(conversationId: UUID, message: String) {
        val coreClient = clientStateFlow.filterNotNull().first()
        val clientConversation = coreClient.conversationClient(conversationId)

        lastUpdatedFlow.value = Instant.now()
        val result = clientConversation.sendMessage(message)
        if (result is Result.Success) Timber.d("Successfully sent message")
        else Timber.e("Failed to send message: $result")
        lastUpdatedFlow.value = Instant.now()
    }

    /**
     * All four must hold, and && short-circuits, so recent conversations are queried only for a
     * logged-in user with both toggles on. A user with no recent conversation gets no client from
     * start.
     */
    private suspend fun isChatAvailable(): Boolean {
        return encryptedPreferencesRepository.isLoggedIn() &&
            featureToggleRepository.isSalesforceSupportEnabled() &&
            featureToggleRepository.isSalesforceMessagingInAppEnabled() &&
            supportChatRepository.recentConversations().isNotEmpty()
    }

    private fun launchChatActivity(activityContext: Context, conversationId: UUID, isNewConversation: Boolean) {
        activityContext.startActivity(
            SupportChatActivity.newIntent(
                context = activityContext,
                conversationId = conversationId,
                isNewConversation = isNewConversation,
            ),
        )
    }

    /**
     * Returns Error when retrieving or submitting the remote configuration fails, and Success when
     * there is nothing to submit or submission succeeds. Only the first form's hidden fields are
     * considered.
     */
    private suspend fun submitPreChatData(
        coreClient: CoreClient,
        conversationId: UUID,
        newConversation: Boolean,
        itemId: ItemId?,
    ): Either<ChatError, Unit> {
        val remoteConfigurationResult = coreClient.retrieveRemoteConfiguration()
        if (remoteConfigurationResult !is Result.Success) {
            Timber.e("Failed to get config: $remoteConfigurationResult")
            return Either.Error(ChatError(remoteConfigurationResult))
        }

        val remoteConfiguration = remoteConfigurationResult.data

        // getOrNull(0) yields null for an empty forms list, which the next check treats as nothing
        // to submit.
        val hiddenFormFields = remoteConfiguration.forms.getOrNull(0)?.hiddenFormFields
        if (hiddenFormFields.isNullOrEmpty()) {
            // There is no pre chat configuration in salesforce so nothing to submit
            return Either.Success(Unit)
        }

        // Fields are filled in place on the retrieved configuration; names not matched below keep
        // their existing userInput. For ItemId and UserId, return@forEach skips only that field
        // when the value is null, whereas Email and PhoneNumber fall back to an empty string.
        hiddenFormFields.forEach { hiddenFormField ->
            when (hiddenFormField.name) {
                "ItemId" -> {
                    hiddenFormField.userInput = itemId?.value ?: return@forEach
                }

                "UserId" -> {
                    hiddenFormField.userInput = encryptedPreferencesRepository.userId() ?: return@forEach
                }

                "Country" -> {
                    hiddenFormField.userInput = commonPreferences.getCountry().countryCode
                }

                "Language" -> {
                    hiddenFormField.userInput = Locale.getDefault().language
                }

                "Email" -> {
                    hiddenFormField.userInput = encryptedPreferencesRepository.userEmail().orEmpty()
                }

                "PhoneNumber" -> {
                    hiddenFormField.userInput = encryptedPreferencesRepository.userPhone().orEmpty()
                }

                "DeviceId" -> {
                    hiddenFormField.userInput = preferencesRepository.deviceId()
                }
            }
        }
        // Submits the same remoteConfiguration object whose hidden fields were just mutated.
        val submitConfigResult = coreClient
            .conversationClient(conversationId)
            .submitRemoteConfiguration(remoteConfiguration, newConversation)

        if (submitConfigResult !is Result.Success) {
            Timber.e("Failed to send prechat data: $submitConfigResult")
            return Either.Error(ChatError(submitConfigResult))
        }

        return Either.Success(Unit)
    }

    /**
     * Null when no environment is configured; both callers log an IllegalStateException and
     * return.
     */
    private suspend fun createUiConfiguration(conversationId: UUID): UIConfiguration? {
        val environment = salesforceConfigurationRepository.messagingInAppEnvironment()
        return if (environment != null) {
            UIConfiguration(
                CoreConfiguration(
                    environment.serviceAPI,
                    environment.organizationId,
                    environment.developerName,
                ),
                conversationId,
            )
        } else {
            null
        }
    }

    /**
     * Emits for the first non-null client and then each time the client or lastUpdatedFlow
     * changes. For example, one sendMessage sets lastUpdatedFlow twice and so causes two fresh
     * reads of the conversation data.
     */
    fun conversationDataFlow(conversationId: UUID): Flow<ConversationData> {
        return combine(
            clientStateFlow.filterNotNull(),
            lastUpdatedFlow,
        ) { client, _ -> client }
            .flatMapLatest {
                flowOf(it.getConversationData(conversationId = conversationId))
            }
    }

    /**
     * True only when the first recent conversation's updated time is strictly after the stored
     * last user interaction; no conversations or no interaction yields false. For example, updated
     * 10:05 against interaction 10:00 gives true. It is recomputed only when account preferences
     * emit.
     */
    fun hasUnreadConversationsFlow(): Flow<Boolean> {
        return encryptedPreferencesRepository
            .getAccountPreferencesFlow()
            .flatMapLatest { preferences ->
                val lastUserInteraction = preferences.lastUserInteraction?.takeIf { it.isNotEmpty() }?.let {
                    // Blank strings become null via takeIf; Instant.parse expects ISO-8601 text
                    // and throws on anything else.
                    Instant.parse(it)
                }
                val recentConversations = supportChatRepository.recentConversations()
                val lastUpdatedConversation = if (recentConversations.isNotEmpty()) {
                    recentConversations.first().updated
                } else {
                    null
                }
                val conversationsHaveUpdates = lastUpdatedConversation != null &&
                    lastUserInteraction != null &&
                    lastUpdatedConversation.isAfter(lastUserInteraction)
                flowOf(conversationsHaveUpdates)
            }
    }

    /**
     * The item id may be null when the conversation has none; submitPreChatData then leaves the
     * ItemId field untouched.
     */
    suspend fun initConversation(conversationId: UUID, isNewConversation: Boolean): Either<ChatError, Unit> {
        val coreClient = clientStateFlow.filterNotNull().first()
        val itemId = supportChatRepository.getItemIdForConversationId(conversationId)
        return submitPreChatData(coreClient, conversationId, isNewConversation, itemId)
    }

    /**
     * Previews load once per client change, and a null client yields an empty list; later
     * conversation changes do not re-emit unless the client changes.
     */
    fun recentConversationsFlow(showAll: Boolean = false): Flow<List<ConversationPreviewData>> {
        return clientStateFlow.flatMapLatest {
            if (it == null) {
                flowOf(emptyList())
            } else {
                flowOf(loadConversationPreviews(it, applicationContext, showAll))
            }
        }
    }

    /**
     * Conversation ids are cleared first. A held client is then stopped, deregistered and
     * destroyed, in that order, before the state is nulled. SDK storage is destroyed even when no
     * client was held, and each result is only logged.
     */
    suspend fun resetDatabase() {
        supportChatRepository.resetConversationIds()

        clientStateFlow.value?.let { currentClient ->
            currentClient.stop()
            val deregisterResult = currentClient.deregisterDevice()
            Timber.i("Salesforce deregisterDevice result: $deregisterResult")
            currentClient.destroy()
            clientStateFlow.value = null
        }

        val destroyStorageResult = CoreClient.destroyStorage(applicationContext)

        if (destroyStorageResult is Result.Success) {
            Timber.d("Salesforce destroyStorage success: $destroyStorageResult")
        } else {
            Timber.e("Salesforce destroyStorage failure: $destroyStorageResult")
        }
    }

    /**
     * The chat start is logged with existingConversation true before routing to either SDK path.
     */
    suspend fun resumeChat(
        context: Context,
        conversationId: UUID,
        source: SupportAnalytics.AnalyticsChatStartSource,
    ) {
        val itemId = supportChatRepository.getItemIdForConversationId(conversationId)?.value

        val usingNewSdk = featureToggleRepository.isSalesforceMessagingInAppCoreSdkEnabled()
        SupportAnalytics.logChatStart(
            itemId = itemId,
            existingConversation = true,
            source = source,
            conversationId = conversationId,
            usingNewSdk = usingNewSdk,
        )

        // Unlike startChat's older path, resuming opens the SDK conversation without submitting
        // pre-chat data.
        if (featureToggleRepository.isSalesforceMessagingInAppCoreSdkEnabled()) {
            launchChatActivity(context, conversationId, isNewConversation = false)
        } else {
            val uiConfiguration = createUiConfiguration(conversationId)
            if (uiConfiguration == null) {
                log(
                    IllegalStateException("Messaging in app config missing"),
                    "Resume chat failed",
                )
                return
            }
            openConversation(context, conversationId, uiConfiguration)
        }
    }

    /**
     * Fetches entries with Int.MAX_VALUE as the limit so the entry can be found by identifier.
     * Nothing is sent, and nothing is logged, when the fetch fails or no entry matches.
     */
    suspend fun retryMessage(conversationId: UUID, id: String) {
        val coreClient = clientStateFlow.filterNotNull().first()
        val clientConversation = coreClient.conversationClient(conversationId)

        val messages = when (val conversationEntries = clientConversation.conversationEntries(Int.MAX_VALUE)) {
            is Result.Success -> conversationEntries.data
            else -> null
        }
        val failedMessage = messages?.find { it.identifier == id }
        if (failedMessage != null) {
            lastUpdatedFlow.value = Instant.now()
            val result = clientConversation.retryEntry(failedMessage)
            if (result is Result.Success) Timber.d("Success retry")
            else Timber.e("Retry failed: $result")
            lastUpdatedFlow.value = Instant.now()
        }
    }

    /**
     * Locates the menu option by parent entry id and option id within all fetched entries. A
     * failed fetch and a missing option both end at the same error log.
     */
    suspend fun sendMenuButtonReply(
        conversationId: UUID,
        menuButton: ConversationPayload.MenuButtonItem,
    ) {
        val coreClient = clientStateFlow.filterNotNull().first()
        val clientConversation = coreClient.conversationClient(conversationId)

        val messages = when (val result = clientConversation.conversationEntries(Int.MAX_VALUE)) {
            is Result.Success -> result.data
            else -> null
        }
        val sendItem = messages?.findMenuOptionItem(
            menuEntryId = menuButton.parentEntryId,
            optionId = menuButton.optionId,
        )

        if (sendItem != null) {
            lastUpdatedFlow.value = Instant.now()
            val result = clientConversation.sendReply(sendItem)
            if (result is Result.Success) Timber.d("Successfully sent menu button reply")
            else Timber.e("Failed to send menu button reply: $result")
            lastUpdatedFlow.value = Instant.now()
        } else {
            Timber.e("Could not find menu button option item.")
        }
    }

    /**
     * The returned flow is cold, so repository updates happen only while it is collected. A new
     * client restarts the inner collection. Push-message events mark the conversation updated,
     * entries events also pass whether unread interactive content arrived, and all other events
     * emit nothing.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun updateConversationUpdatedOnEventsFlow(conversationId: UUID): Flow<Unit> {
        return clientStateFlow.filterNotNull().flatMapLatest { client ->
            client.conversationFlow(conversationId).flatMapLatest {
                when (it) {
                    is CorePushMessageEvent -> {
                        flowOf(supportChatRepository.conversationUpdated(conversationId))
                    }

                    is CoreEntriesEvent -> {
                        // ORs across entries, where only QuickReplies message content can count.
                        // For example, a plain text entry plus a QuickReplies entry with unread
                        // content gives true, and an empty entry list gives false.
                        val hasUnreadEntry = it.entries.fold(false) { current, entry ->
                            val newContent =
                                ((entry as? ConversationMessage)?.message as? QuickReplies)
                            current ||
                                newContent?.let(ConversationPayload.Companion::messageContainsUnreadInteractiveContent)
                                ?: false
                        }
                        flowOf(supportChatRepository.conversationUpdated(conversationId, hasUnreadEntry))
                    }

                    else -> emptyFlow()
                }
            }
        }
    }

    suspend fun sendMessageAndAttachments(
        conversationId: UUID,
        message: String,
        attachments: List<AttachmentInfo>,
    ) {
        // coroutineScope returns only after every launched send finishes. The message and each
        // attachment are sent concurrently, so their arrival order is not fixed, and an exception
        // in one cancels the others.
        coroutineScope {
            // Blank messages are skipped, so attachments can be sent alone.
            if (message.isNotBlank()) {
                launch {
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
     * Result.Empty counts as success here alongside Result.Success.
     */
    suspend fun sendTypingEvent(conversationId: UUID) {
        val coreClient = clientStateFlow.filterNotNull().first()
        val clientConversation = coreClient.conversationClient(conversationId)

        val result = clientConversation.sendTypingEvent()
        if (result is Result.Success || result is Result.Empty) {
            Timber.d("Successfully sent typing event")
        } else {
            Timber.e("Failed to send typing event: $result")
        }
    }

    suspend fun start(scope: CoroutineScope) {
        // When chat is unavailable this returns without touching the held client, so a running
        // client stays in place.
        if (!isChatAvailable()) return

        // Replaces the current client with a newly created one, started in the given scope. The
        // replaced client is stopped, and so is a new one that lost a race with another start or
        // stop.
        while (true) {
            val current = clientStateFlow.value
            // Null when no messaging environment is configured, so the current client is replaced
            // by null rather than kept.
            val new = createCoreClient()?.also { it.start(scope) }
            // compareAndSet succeeds only if no other start or stop changed the state since
            // current was read; otherwise the loop creates another client.
            if (clientStateFlow.compareAndSet(current, new)) {
                // The identity check avoids stopping the client that was just installed when both
                // references are the same.
                if (current !== new) current?.stop()
                break
            }
            // The losing client is stopped unless it is the one another caller installed.
            if (new !== clientStateFlow.value) new?.stop()
        }
    }

    /**
     * 1. Add new UUID to DB if itemId does not already exist.
     * 2. Launch chat activity if SDK new and feature toggled.
     * 3. Create [UIConfiguration] for activity or old SDK
     * 4. Create [CoreClient] if needed for old SDK.
     * 5. Submit pre chat data if needed and old SDK
     * 6. Open chat activity
     */
    suspend fun startChat(
        context: Context,
        itemId: ItemId?,
        source: SupportAnalytics.AnalyticsChatStartSource,
    ) {
        // The second argument is true only when there is no item id.
        val (conversationId, newConversation) = supportChatRepository.getOrAddConversationId(itemId, itemId == null)

        val usingNewSdk = featureToggleRepository.isSalesforceMessagingInAppCoreSdkEnabled()
        SupportAnalytics.logChatStart(
            itemId = itemId?.value,
            existingConversation = !newConversation,
            source = source,
            conversationId = conversationId,
            usingNewSdk = usingNewSdk,
        )

        // The new SDK path only launches the activity; pre-chat submission for it goes through
        // initConversation instead.
        if (featureToggleRepository.isSalesforceMessagingInAppCoreSdkEnabled()) {
            launchChatActivity(context, conversationId, newConversation)
        } else {
            val uiConfiguration = createUiConfiguration(conversationId)
            if (uiConfiguration == null) {
                log(
                    IllegalStateException("Messaging in app config missing"),
                    "Open chat failed",
                )
                return
            }
            // A fresh client is built on every call on this path and is not kept after pre-chat
            // submission.
            val coreClient = buildCoreClient(context, uiConfiguration)
            val result = submitPreChatData(
                coreClient = coreClient,
                conversationId = conversationId,
                newConversation = newConversation,
                itemId = itemId,
            )

            when (result) {
                is Either.Error -> {
                    Timber.e("Sending pre-chat data failed.")
                    val error = result.value
                    // Network errors are only logged locally; other errors are reported when they
                    // carry an exception. On any error the conversation is not opened.
                    if (!error.isNetworkError) {
                        error.exception?.let { throwable ->
                            log(throwable, "Failed to init conversation with old UI SDK.")
                        }
                    }
                }

                is Either.Success -> {
                    openConversation(context, conversationId, uiConfiguration)
                }
            }
        }
    }

    suspend fun stop() {
        // Stops any running client regardless of current availability, for example after logout;
        // the client is stopped but not destroyed.
        clientStateFlow.value?.let { currentClient ->
            currentClient.stop()
            // Unlike resetDatabase, the device is not deregistered and SDK storage is kept.
            clientStateFlow.value = null
        }
    }

    companion object {
        /**
         * Intent extra key for a conversation id.
         */
        const val EXTRA_CONVERSATION_ID = "conversation_id"
    }
}
