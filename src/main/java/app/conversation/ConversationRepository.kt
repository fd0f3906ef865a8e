/*
 * Keeps conversations and their related rows in a local Room database and maps the stored entities
 * back to domain conversations. Creating a conversation builds a CoreConversation, saves it, and
 * then stores its pre-chat fields and choice lists. Saving merges the new conversation with any
 * stored copy and records its deployment, participants and participant links. Several writes run
 * inside withTransaction, and any callbacks passed to them run inside that same transaction.
 */
package app.conversation

import android.content.Context
import androidx.room.withTransaction
import app.conversation.entity.Deployment
import app.conversation.policy.ChoiceListToken
import app.conversation.policy.ParticipantPolicy
import app.conversation.request.SendEntryAckRequest
import app.conversation.request.SendEntryRequest
import app.datasource.ConversationDataSource
import app.mapper.ConversationMapper
import app.mapper.ParticipantMapper
import app.mapper.PreChatFieldMapper
import com.salesforce.android.smi.core.Configuration
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.conversation.participant.Participant
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ConversationRepository private constructor(
    private val context: Context,
    private val configuration: Configuration
) : ConversationDataSource {
    /*
     * Factory
     */
    companion object Factory {
        /**
         * Only way to get an instance, since the constructor is private.
         */
        fun create(context: Context, coreConfig: Configuration) = ConversationRepository(context, coreConfig)
    }

    /*
     * Private Functions
     */
    private fun openDatabase() = CoreDatabase.p.e(context)

    private fun Long?.orElse(other: Long) = this ?: other
    /**
     * A null timestamp becomes Long.MAX_VALUE; a given value such as 1700 passes through
     * unchanged.
     */
    private fun Long?.timestampOrMax() = this.orElse(Long.MAX_VALUE)

    // Stores the pre-chat fields and the choice lists of their choice list fields
    private suspend fun storeChoiceListValues(conversationId: UUID, list: List<PreChatField>) {
        // All inserts below commit together, so a failure partway leaves none of the fields or
        // choice lists stored.
        openDatabase().withTransaction {
            openDatabase().j0().findConversation(conversationId)
            // Every field, whatever its type, is mapped to an entity tagged with the conversation
            // id.
            PreChatFieldMapper.toPreChatFieldEntities(list, conversationId).run {
                openDatabase().j0().insertAll(this)
            }
            // Only choice list fields get the extra token and value rows; other field types are
            // stored solely by the step above.
            list.filterIsInstance<ChoiceListField>().forEach { field ->
                val choiceList = field.choiceList
                // The token links the field name to its choice list id within this conversation.
                openDatabase().J().insert(
                    ChoiceListToken(
                        fieldName = field.name,
                        choiceListId = choiceList.choiceListId,
                        conversationId = conversationId
                    )
                )
                // The values are keyed by both the choice list id and the conversation id, so the
                // same list id can exist in other conversations.
                PreChatFieldMapper.toChoiceListValueEntities(
                    choiceList = choiceList.choiceListValues,
                    choiceListId = choiceList.choiceListId,
                    conversationId = conversationId
                ).run {
                    openDatabase().K().insertAll(this)
                }
            }
        }
    }
    /*
     * Data Source
     */
    override suspend fun loadConversation(conversationId: UUID): Conversation? {
        // Returns null when no entity is stored for the id.
        return openDatabase().N().findEntity(conversationId)?.let {
            ConversationMapper.toConversation(it)
        }
    }

    override fun observeEntries(type: Int, conversationId: UUID, minTimestamp: Long?, isNotDraft: Boolean): Flow<List<Conversation>> {
        val minTimestampOrMax = minTimestamp.timestampOrMax()
        // Each list the database emits is mapped again, so collectors receive domain conversations
        // on every change.
        return i90.k_2.C(openDatabase().N().observeEntries(type, conversationId, minTimestampOrMax, isNotDraft)).map { entities ->
            ConversationMapper.toConversations(entities)
        }
    }
    override suspend fun getEntries(type: Int, conversationId: UUID, minTimestamp: Long?, isNotDraft: Boolean): List<Conversation> {
        val minTimestampOrMax = minTimestamp.timestampOrMax()
        // One-shot read with the same filters as observeEntries.
        return ConversationMapper.toConversations(openDatabase().N().getEntries(type, conversationId, minTimestampOrMax, isNotDraft))
    }

    override suspend fun createConversation(
        conversationId: UUID,
        participants: List<Participant>,
        preChatFields: List<PreChatField>?,
        termsAndConditions: TermsAndConditions?
    ): CoreConversation {
        return CoreConversation(
            identifier = conversationId,
            developerName = configuration.developerName,
            participants = participants,
            preChatFields = preChatFields,
            termsAndConditions = termsAndConditions,
            serverTimestamp = if (preChatFields != null || termsAndConditions != null) {
                Date().time
            } else {
                null // Do not mark this if there is no prechat fields or termsAndConditions
            }
        ).also {
            // The conversation is saved before its choice lists are stored, in a separate
            // transaction.
            saveConversation(it)
            // Skipped only when the fields are null; an empty list still opens a transaction but
            // stores no rows.
            it.preChatFields?.let { fields ->
                storeChoiceListValues(it.identifier, fields)
            }
        }
    }

    override suspend fun saveConversation(conversation: Conversation): UUID {
        return openDatabase().withTransaction {
            // Expects a CoreConversation; any other Conversation type makes this cast throw and
            // the transaction roll back.
            val c = conversation as CoreConversation
            val previousEntity = openDatabase().N().findEntity(c.identifier)
            val previousConversation = previousEntity?.conversation()
            // A deployment record built from the configuration is inserted on every save.
            openDatabase().S().insert(Deployment(configuration.developerName, configuration.i1()))
            // Merge the new conversation with the stored one, if there is one
            ConversationMapper.toEntity(c).run {
                // When a stored conversation exists, the new entity is merged with it; otherwise
                // the new entity is inserted as it is.
                previousConversation?.let { merge(it) } ?: this
            }.run {
                openDatabase().N().insert(this)
            }
            ParticipantMapper.toEntities(c.participants).run {
                openDatabase().i0().insertAll(this)
                // One ParticipantPolicy is made per participant, linking its id to this
                // conversation.
                this.map { ParticipantPolicy(c.identifier, it.participantId()) }
            }.run {
                openDatabase().Q().insertAll(this)
            }
            // The transaction's result is the saved conversation's id.
            c.identifier
        }
    }

    override suspend fun saveEntryTimestamp(conversationId: UUID, coreConversationEntry: CoreConversationEntry, afterSave: (suspend () -> Unit)?): Int {
        // Returns 0 without touching the database when there is no transcripted timestamp or the
        // payload is neither a message nor a participant change.
        return coreConversationEntry.transcriptedTimestamp?.toLong()?.let { timestamp ->
            when (coreConversationEntry.payload) {
                is EntryPayload.MessagePayload,
                is EntryPayload.ParticipantChangedPayload -> {
                    openDatabase().withTransaction {
                        // The result is the count from updateTimestamp, and afterSave runs inside
                        // the transaction, so an exception it throws rolls back the update.
                        openDatabase().N().updateTimestamp(conversationId, timestamp).also {
                            afterSave?.invoke()
                        }
                    }
                }
                else -> 0
            }
        } ?: 0
    }

    /**
     * Null when the conversation is missing or any link in the tracking details chain is null.
     */
    suspend fun findTrackingId(conversationId: UUID): String? {
        return openDatabase().N().findEntity(conversationId)?.run {
            trackingDetails()?.info()?.id()
        }
    }

    /**
     * Null when the conversation is missing or any link in the agent details chain is null.
     */
    suspend fun findAgentId(conversationId: UUID): String? {
        return openDatabase().N().findEntity(conversationId)?.run {
            agentDetails()?.info()?.id()
        }
    }

    /**
     * Returns the count from the update, and afterSend runs inside the same transaction, so an
     * exception from it undoes the update.
     */
    suspend fun sendEntry(conversationId: UUID, timestamp: String, afterSend: (suspend () -> Unit)?): Int {
        return openDatabase().withTransaction {
            SendEntryRequest(
                conversationId = conversationId,
                timestamp = timestamp
            ).let {
                openDatabase().N().sendEntry(it)
            }.also {
                afterSend?.invoke()
            }
        }
    }

    /**
     * Works like sendEntry but builds an acknowledgement request, and afterAck shares the
     * transaction in the same way.
     */
    suspend fun sendEntryAck(conversationId: UUID, timestamp: String, afterAck: (suspend () -> Unit)?): Int {
        return openDatabase().withTransaction {
            SendEntryAckRequest(
                conversationId = conversationId,
                timestamp = timestamp
            ).let {
                openDatabase().N().sendEntryAck(it)
            }.also {
                afterAck?.invoke()
            }
        }
    }
}
