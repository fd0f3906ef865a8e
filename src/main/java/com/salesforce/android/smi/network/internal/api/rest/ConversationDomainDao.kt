package com.salesforce.android.smi.network.internal.api.rest

import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.network.internal.api.PersistenceProvider
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.Flow

/**
 * Contract for reading and writing [Conversation] domain data.
 */
internal interface ConversationDomainDao : PersistenceProvider<UUID, Conversation> {
    suspend fun readList(limit: Int): List<Conversation>

    /**
     * When sortedByActivityDescending is true, the most recently active conversations come first,
     * and limit caps the size of each emitted list.
     */
    fun readAsFlow(limit: Int, sortedByActivityDescending: Boolean): Flow<List<Conversation>>

    /**
     * Returns null when no inbound watermark has been recorded for the conversation.
     */
    suspend fun readInboundHighWatermark(id: UUID): Long?

    fun readInboundWatermarkAsFlow(id: UUID): Flow<Long?>

    /**
     * Returns null when no outbound watermark has been recorded for the conversation.
     */
    suspend fun readOutboundHighWatermark(id: UUID): Long?

    fun readOutboundWatermarkAsFlow(id: UUID): Flow<Long?>

    /**
     * Method to retrieve [Conversation]s from DB. [endTimestamp] corresponds to the last retrieved element's startTimeStamp and retrieves a
     * list of [Conversation]s that have startTimeStamp lesser than this [endTimestamp].
     * When [endTimestamp] is null, it fetches latest created [Conversation]s and in case of non-empty value, it fetches the next
     * set of [Conversation]s.
     * @param limit is the max number of [Conversation]s to be fetched from DB at once.
     * @param endTimestamp is a timestamp reference and [Conversation]s that have smaller values are fetched from DB
     * @return Flow of [List] of [Conversation]s
     */
    fun readAsFlow(limit: Int, endTimestamp: Long?): Flow<List<Conversation>>

    fun readAsFlow(id: UUID): Flow<Conversation?>

    suspend fun read(id: UUID): Conversation?

    suspend fun saveWith(
        id: UUID,
        preChatFields: List<PreChatField>? = null,
        termsAndConditions: TermsAndConditions? = null,
        timestamp: Long = Date().time
    ): UUID

    suspend fun save(id: UUID): UUID

    suspend fun saveWithParticipants(id: UUID, participants: List<CoreParticipant>): UUID

    /**
     * Returns the number of rows updated, so 0 means no conversation with this id exists.
     */
    suspend fun updatePreChatSubmissionTimestamp(id: UUID, timestamp: Long): Int

    suspend fun updatePreChatFields(
        id: UUID,
        preChatFields: List<PreChatField>,
        timestamp: Long = Date().time
    ): UUID

    suspend fun updateTermsAndConditions(id: UUID, termsAndConditions: TermsAndConditions): UUID

    suspend fun save(result: Conversation): UUID

    /**
     * Returns the number of rows removed, so 0 when id is unknown.
     */
    suspend fun delete(id: UUID): Int

    /**
     * Takes the entry id rather than a timestamp; the Int returned is the number of rows changed,
     * so 0 means no conversation matched id.
     */
    suspend fun updateInboundWatermark(id: UUID, entryId: String): Int
    /**
     * The transactionBlock overload runs the block together with the watermark write, so both are
     * applied together or not at all.
     */
    suspend fun updateInboundWatermark(id: UUID, entryId: String, transactionBlock: suspend () -> Unit): Int

    suspend fun updateOutboundWatermark(id: UUID, entryId: String): Int
    suspend fun updateOutboundWatermark(id: UUID, entryId: String, transactionBlock: suspend () -> Unit): Int

    /**
     * The last activity time is taken from conversationEntry, and the Int returned counts the rows
     * updated.
     */
    suspend fun updateLastActivityTimestamp(id: UUID, conversationEntry: CoreConversationEntry): Int
    suspend fun updateLastActivityTimestamp(id: UUID, conversationEntry: CoreConversationEntry, transactionBlock: suspend () -> Unit): Int
}
