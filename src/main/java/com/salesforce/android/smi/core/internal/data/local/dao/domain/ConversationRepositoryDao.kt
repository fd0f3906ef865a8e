/*
 * Stores and reads conversation records in the Room-backed CoreDatabase and maps database entities
 * to and from domain Conversation objects. Reads come back as Flows with null rows filtered out,
 * as suspend results, or as PagingSources of raw entities. Writes build on each other: save stores
 * the deployment, the conversation, its participants and their cross references in one
 * transaction, and saveWith adds pre-chat fields and terms on top of save. Partial-update objects
 * change only selected columns. Watermark methods store an entry id and read back that entry's
 * transcripted timestamp, and the block variants run the caller's block in the same transaction as
 * the update.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.domain

import androidx.paging.PagingSource
import androidx.room.withTransaction
import com.salesforce.android.smi.core.Configuration
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseDeployment
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationParticipantCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationInboundHighWatermarkUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationOutboundHighWatermarkUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationPreChatSubmissionUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationStaticValuesUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationTermsAndConditionsUpdate
import com.salesforce.android.smi.core.internal.data.mapper.mapToConversation
import com.salesforce.android.smi.core.internal.data.mapper.mapToConversationList
import com.salesforce.android.smi.core.internal.data.mapper.mapToDatabaseConversation
import com.salesforce.android.smi.core.internal.data.mapper.mapToDatabaseParticipantList
import com.salesforce.android.smi.core.internal.data.mapper.mapToDatabasePreChatFieldList
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.network.internal.api.rest.ConversationDomainDao
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Built only through create; config supplies developerName and organizationId for the rows that
 * save writes.
 */
internal class ConversationRepositoryDao private constructor(
    private val config: Configuration,
    private val database: CoreDatabase
) : ConversationDomainDao {

    /**
     * filterNotNull skips emissions while the row is absent, so collectors wait instead of
     * receiving null.
     */
    override fun readAsFlow(id: UUID): Flow<Conversation> =
        database.conversationDao().readAsFlow(id).filterNotNull().map { it.mapToConversation() }

    override fun readAsFlow(limit: Int, endTimestamp: Long?): Flow<List<Conversation>> =
        database.conversationDao().readAsFlow(limit, endTimestamp).filterNotNull().map { it.mapToConversationList() }

    /**
     * Both branches map the same way and differ only in the sort direction on last activity.
     */
    override fun readAsFlow(limit: Int, sortedByActivityDescending: Boolean): Flow<List<Conversation>> =
        when (sortedByActivityDescending) {
            true -> database.conversationDao().readByLastActivityDescAsFlow(limit)
            false -> database.conversationDao().readByLastActivityAscAsFlow(limit)
        }.filterNotNull().map { it.mapToConversationList() }

    override suspend fun readList(limit: Int): List<Conversation> =
        database.conversationDao().readList(limit).mapToConversationList()

    /**
     * Returns database entities rather than domain Conversations, so the caller maps items after
     * paging.
     */
    fun readPagedList(): PagingSource<Int, DatabaseConversationWithRelated> =
        database.conversationDao().readPagedList()

    fun readPagedList(sortedByActivityDescending: Boolean): PagingSource<Int, DatabaseConversationWithRelated> =
        when (sortedByActivityDescending) {
            true -> database.conversationDao().readByLastActivityDescPagedList()
            false -> database.conversationDao().readByLastActivityAscPagedList()
        }

    override suspend fun read(id: UUID): Conversation? =
        database.conversationDao().read(id)?.mapToConversation()

    /**
     * Goes through the full save path with no participants, so the deployment and conversation
     * rows are still written.
     */
    override suspend fun save(id: UUID): UUID = saveWithParticipants(id, listOf())

    override suspend fun save(
        result: Conversation
    ): UUID = database.withTransaction {
        // Any other Conversation implementation makes this cast throw, and withTransaction then
        // rolls back the transaction.
        val coreConversation = result as CoreConversation

        // A deployment row built from config is written on every save, whatever fields the
        // conversation itself carries.
        database.deploymentDao().insert(
            DatabaseDeployment(
                deploymentId = config.developerName,
                organizationId = config.organizationId
            )
        )

        val newConvo: DatabaseConversation = result.mapToDatabaseConversation()
        database.conversationDao().insert(newConvo)

        // Runs only when the mapped entity has createdAt; otherwise the insert above is the only
        // conversation write.
        if (newConvo.createdAt != null) {
            // the static values are written with a separate partial update
            database.conversationDao().updatePartial(
                ConversationStaticValuesUpdate(newConvo)
            )
        }

        // One cross reference per participant links its subject to the conversation identifier; an
        // empty list writes no links.
        val participants = result.participants.mapToDatabaseParticipantList()
        database.participantDao().save(participants)

        // create many-to-many entries
        database.conversationParticipantCrossRefDao().save(
            participants.map { participant ->
                DatabaseConversationParticipantCrossRef(
                    conversationId = coreConversation.identifier,
                    subject = participant.subject
                )
            }
        )

        // The identifier of the input is returned, not a key generated by the database.
        coreConversation.identifier
    }

    /**
     * Changes only the pre-chat submission column and returns the count that updatePartial yields.
     */
    override suspend fun updatePreChatSubmissionTimestamp(
        id: UUID,
        timestamp: Long
    ): Int =
        database.conversationDao().updatePartial(
            ConversationPreChatSubmissionUpdate(
                identifier = id,
                preChatSubmissionTimestamp = timestamp
            )
        )

    /**
     * accepted is true only when userInput is exactly the string "true"; null, "True" or "yes"
     * give false. The id is returned whether or not a row matched.
     */
    override suspend fun updateTermsAndConditions(
        id: UUID,
        termsAndConditions: TermsAndConditions
    ): UUID {
        database.conversationDao().updatePartial(
            ConversationTermsAndConditionsUpdate(
                identifier = id,
                enabled = termsAndConditions.isTermsAndConditionsEnabled,
                required = termsAndConditions.isTermsAndConditionsRequired,
                label = termsAndConditions.label,
                accepted = termsAndConditions.userInput == "true",
                errorType = termsAndConditions.errorType
            )
        )
        return id
    }

    /**
     * Deleting and then saving replaces the whole set of pre-chat fields, so an empty list only
     * clears them. The transaction keeps readers from seeing the gap between the two steps.
     */
    override suspend fun updatePreChatFields(id: UUID, preChatFields: List<PreChatField>, timestamp: Long) =
        database.withTransaction {
            database.preChatFieldDao().delete(id)
            database.preChatFieldDao().save(preChatFields.mapToDatabasePreChatFieldList(id))
            updatePreChatSubmissionTimestamp(id, timestamp)
            id
        }

    /**
     * block runs after the update inside the same transaction, so if block throws, the timestamp
     * change rolls back too.
     */
    override suspend fun updateLastActivityTimestamp(
        id: UUID,
        conversationEntry: CoreConversationEntry,
        block: suspend () -> Unit
    ): Int? = database.withTransaction {
        updateLastActivityTimestamp(id, conversationEntry).also { block() }
    }

    override suspend fun updateLastActivityTimestamp(
        id: UUID,
        conversationEntry: CoreConversationEntry
    ): Int {
        // An entry without a transcripted timestamp returns 0 and writes nothing. Only message and
        // participant-changed payloads move last activity; any other payload type also returns 0.
        val timestamp = conversationEntry.transcriptedTimestamp ?: return 0
        return when (conversationEntry.payload) {
            is EntryPayload.MessagePayload,
            is EntryPayload.ParticipantChangedPayload -> {
                database.conversationDao().updateLastActivityTimestamp(id, timestamp)
            }
            else -> 0
        }
    }

    /**
     * The conversation is built with the developerName from config and handed to save, which needs
     * a CoreConversation.
     */
    override suspend fun saveWithParticipants(id: UUID, participants: List<CoreParticipant>) =
        save(CoreConversation(identifier = id, developerName = config.developerName, participants = participants))

    /**
     * Nested withTransaction calls join this outer transaction, so a failure in any step undoes
     * the save as well.
     */
    override suspend fun saveWith(
        id: UUID,
        preChatFields: List<PreChatField>?,
        termsAndConditions: TermsAndConditions?,
        timestamp: Long
    ): UUID = database.withTransaction {
        // The conversation row is saved first, so the pre-chat fields and terms updates below find
        // a row for this id.
        save(id)
        // A null list skips the step entirely, while an empty list still clears the stored fields
        // and sets the timestamp.
        preChatFields?.also { updatePreChatFields(id, it, timestamp) }
        termsAndConditions?.also { updateTermsAndConditions(id, it) }
        id
    }

    override suspend fun delete(id: UUID) = database.conversationDao().delete(id)

    /**
     * Unlike readAsFlow(id), nulls pass through, so the Flow emits null when the conversation, its
     * watermark entry or that entry's timestamp is missing.
     */
    override fun readInboundWatermarkAsFlow(id: UUID) = database.conversationDao().readAsFlow(id)
        .map { it?.inboundHighWatermarkEntry?.conversationEntry?.transcriptedTimestamp }

    override suspend fun readInboundHighWatermark(id: UUID): Long? =
        database.conversationDao().read(id)?.inboundHighWatermarkEntry?.conversationEntry?.transcriptedTimestamp

    override fun readOutboundWatermarkAsFlow(id: UUID) = database.conversationDao().readAsFlow(id)
        .map { it?.outboundHighWatermarkEntry?.conversationEntry?.transcriptedTimestamp }

    override suspend fun readOutboundHighWatermark(id: UUID): Long? =
        database.conversationDao().read(id)?.outboundHighWatermarkEntry?.conversationEntry?.transcriptedTimestamp

    /**
     * Only the entry id is stored; the readers above resolve it to a timestamp through the related
     * entry.
     */
    override suspend fun updateInboundWatermark(id: UUID, entryId: String): Int =
        database.conversationDao().updatePartial(
            ConversationInboundHighWatermarkUpdate(
                identifier = id,
                inboundHighWatermarkEntryId = entryId
            )
        )

    override suspend fun updateOutboundWatermark(id: UUID, entryId: String): Int =
        database.conversationDao().updatePartial(
            ConversationOutboundHighWatermarkUpdate(
                identifier = id,
                outboundHighWatermarkEntryId = entryId
            )
        )

    /**
     * block runs after the watermark write in the same transaction and rolls it back if it throws.
     */
    override suspend fun updateInboundWatermark(id: UUID, entryId: String, block: suspend () -> Unit): Int? =
        database.withTransaction { updateInboundWatermark(id, entryId).also { block() } }

    override suspend fun updateOutboundWatermark(id: UUID, entryId: String, block: suspend () -> Unit): Int? =
        database.withTransaction { updateOutboundWatermark(id, entryId).also { block() } }

    companion object {
        /**
         * The only way to get an instance, because the constructor is private.
         */
        fun create(
            coreConfig: Configuration,
            dbInstance: CoreDatabase
        ): ConversationRepositoryDao = ConversationRepositoryDao(coreConfig, dbInstance)
    }
}
