package com.salesforce.android.smi.core

import android.content.Context
import androidx.paging.PagingData

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.internal.util.NetworkConnectivityStatus
import com.salesforce.android.smi.core.data.domain.businessHours.BusinessHoursInfo
import com.salesforce.android.smi.core.data.domain.remoteConfiguration.RemoteConfiguration
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.core.internal.InternalCoreClient
import com.salesforce.android.smi.core.internal.InternalCoreClientFactory
import com.salesforce.android.smi.network.api.auth.UserVerificationProvider
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Per the documented contract, start needs a CoroutineScope, stop only keeps the client from
 * kicking off a connection, and destroy ends the instance, so a new client has to be created after
 * it.
 */
interface CoreClient {
    val configuration: Configuration
    /**
     * As a SharedFlow this stream completes for no collector, and whether it replays anything to
     * late subscribers depends on the implementation.
     */
    val events: SharedFlow<CoreEvent>

    @Deprecated(
        message = "No longer supported. Use networkConnectivityStatusFlow instead."
    )
    /**
     * This is kept next to networkConnectivityStatusFlow, so implementations expose connectivity
     * twice. As a StateFlow it always holds a current value, while the replacement is typed only
     * as a Flow and makes no such promise.
     */
    val networkConnectivityState: StateFlow<NetworkConnectivityStatus>

    /**
     * Flow that produces network connectivity state information.
     */
    val networkConnectivityStatusFlow: Flow<NetworkConnectivityStatus>

    /**
     * Holds the factory for creating [CoreClient]s
     */
    companion object : Core by InternalCoreClient.Companion {
        // Callers reach the factory as CoreClient.factory. The companion also forwards every Core
        // member to InternalCoreClient.Companion, so those members can be called on CoreClient
        // itself without an instance.
        val factory: CoreClientFactory = InternalCoreClientFactory
    }

    /**
     * Sets a [UserVerificationProvider]
     * @see UserVerificationProvider for implementation details
     * @param provider The implemented provider
     */
    fun registerUserVerificationProvider(provider: UserVerificationProvider)

    /**
     * For asynchronously adding values to a hidden pre-chat form
     * @param provider The values to be added.
     */
    fun registerHiddenPreChatValuesProvider(provider: PreChatValuesProvider)

    /**
     * For asynchronously updating values in a chat URL with a hidden pre-chat form
     * @param provider Optional value to be added.
     */
    fun registerTemplatedUrlValuesProvider(provider: TemplatedUrlValuesProvider)

    /**
     * Kickoff the core client.
     */
    fun start(scope: CoroutineScope)

    /**
     * Stops the client from kicking off a connection.
     */
    fun stop()

    /**
     * Cleans up the client. Meaning that the client needs to be recreated after this function is called.
     */
    fun destroy()

    /**
     * Retrieves the remote configuration
     * @return The configuration
     */
    suspend fun retrieveRemoteConfiguration(): com.salesforce.android.smi.common.api.Result<RemoteConfiguration>

    /**
     * Retrieves the business hours information.
     */
    suspend fun retrieveBusinessHours(): com.salesforce.android.smi.common.api.Result<BusinessHoursInfo>

    /**
     * Creates a "ConversationClient" for the given conversation id.
     * @param conversationId The conversationId to use for the conversation client. Defaults to a random id.
     * @see ConversationClient
     */
    fun conversationClient(conversationId: UUID = UUID.randomUUID()): ConversationClient

    /**
     * Retries to send an [ConversationEntry] that was stuck in pending state.
     */
    @Deprecated(
        "No longer supported. Use retry method on the Conversation Client instead."
    )
    /**
     * The declaration stays on the interface, so every implementation must still provide it even
     * though callers are pointed at the retry method on the conversation client.
     */
    suspend fun retryEntry(conversationEntry: ConversationEntry): com.salesforce.android.smi.common.api.Result<out ConversationEntry>

    /**
     * Marks the given [ConversationEntry] as read.
     */
    suspend fun markAsRead(conversationEntry: ConversationEntry): com.salesforce.android.smi.common.api.Result<out ConversationEntry>

    /**
     * Registers the device's push token, so the service notifies the device of new entries.
     */
    suspend fun registerDevice(context: Context, deviceToken: String): com.salesforce.android.smi.common.api.Result<Unit>

    /**
     * Instructs the service to unregister client
     */
    suspend fun deregisterDevice(): com.salesforce.android.smi.common.api.Result<Unit>

    /**
     * Revoke service token
     */
    suspend fun revokeToken(deregisterDevice: Boolean): com.salesforce.android.smi.common.api.Result<Unit>

    /**
     * Stores conversations of an end user in a flow of the [Result] object.
     *
     * @param limit The number of conversations to fetch.
     * @param olderThanConversation A specified conversation to get conversations older than.
     * @see [Conversation]
     */
    fun conversations(
        limit: Int,
        olderThanConversation: Conversation? = null
    ): Flow<com.salesforce.android.smi.common.api.Result<List<Conversation>>>

    /**
     * @param limit The number of conversations to fetch.
     * @param sortedByActivityDescending Indicates whether conversations are sorted by activity in descending order. Default value is true.
     */
    fun conversations(
        limit: Int,
        sortedByActivityDescending: Boolean = true
    ): Flow<com.salesforce.android.smi.common.api.Result<List<Conversation>>>

    /**
     * This overload takes only pageSize. A call with a single argument resolves here, not to the
     * overload whose sortedByActivityDescending has a default, because Kotlin prefers the
     * candidate that needs no default arguments.
     */
    fun conversationsPaged(
        pageSize: Int
    ): Flow<com.salesforce.android.smi.common.api.Result<PagingData<Conversation>>>

    /**
     * This is the paging 3 enabled conversations API. Indicates mainly how many conversations to fetch per "page"
     * and whether they are sorted by activity in descending order.
     * With the pager there's a more extensive customization you have over observers. If you are using [PagingDataAdapter]
     * with the pager try [PagingDataAdapter.submitData]
     *
     * @see [PagingData]
     */
    fun conversationsPaged(
        pageSize: Int,
        sortedByActivityDescending: Boolean = true
    ): Flow<com.salesforce.android.smi.common.api.Result<PagingData<Conversation>>>
}
