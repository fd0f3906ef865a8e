/*
 * Stores support-chat conversation records, each linking an optional item id to a conversation
 * UUID with two timestamps, and reads display names for items from a separate tracking database.
 * Suspend reads and writes switch to the injected IO dispatcher. The flow methods instead re-run
 * their SQLDelight query whenever it reports a change. Ids are stored as strings and parsed back
 * with UUID.fromString. getOrAddConversationId finds or inserts a row for an item, and
 * conversationUpdated refreshes its update time, which sets the newest-first order of the list
 * methods.
 */
package com.zendeno.supportchat.messaginginapp

import com.zendeno.dagger.IoDispatcher
import com.zendeno.data.ItemId
import com.zendeno.persistence.TrackingDatabase
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOne
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import java.util.UUID

@Singleton
class SupportChatRepository @Inject constructor(
    private val messagingInAppDatabase: MessagingInAppDatabase,
    private val trackingDatabase: TrackingDatabase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {

    data class ConversationData(
        val itemId: ItemId?,
        val conversationId: UUID,
        val updated: Instant,
    )

    data class GetOrAddConversationIdData(
        val conversationId: UUID,
        val isNew: Boolean,
    )

    /**
     * Only looks a row up and never inserts one. It returns null when nothing matches, and
     * executeAsOneOrNull throws if more than one row matches.
     */
    private suspend fun getOrCreateConversationId(itemId: ItemId?): UUID? =
        withContext(ioDispatcher) {
            messagingInAppDatabase.messagingInAppConversationDataQueries.selectConversationIdForItemId(
                itemId,
            ).executeAsOneOrNull()?.let { UUID.fromString(it) }
        }

    private suspend fun insertConversationId(itemId: ItemId?, conversationId: UUID) =
        withContext(ioDispatcher) {
            // Both timestamps come from separate Instant.now() calls, so they may differ by a few
            // moments.
            messagingInAppDatabase.messagingInAppConversationDataQueries.insertConversationId(
                itemId,
                conversationId.toString(),
                Instant.now(),
                Instant.now(),
            )
        }

    suspend fun allConversations(): List<ConversationData> {
        return withContext(ioDispatcher) {
            // Loads every row and then sorts and trims it in memory. With 150 rows, this returns
            // the 100 with the latest updated values, newest first.
            messagingInAppDatabase.messagingInAppConversationDataQueries.selectAll()
                .executeAsList()
                .sortedByDescending { it.updated }
                .take(100)
                .map {
                    ConversationData(
                        it.itemId,
                        UUID.fromString(it.conversationId),
                        it.updated,
                    )
                }
        }
    }

    /**
     * Emits again on each change the query reports, with the Long count narrowed to Int.
     */
    fun allConversationsCountFlow() =
        messagingInAppDatabase.messagingInAppConversationDataQueries.conversationsCount()
            .asFlow()
            .mapToOne()
            .map { it.toInt() }

    /**
     * Emits null while the item has no row, then the parsed UUID once getOrAddConversationId
     * inserts one.
     */
    fun conversationIdFlow(itemId: ItemId?) =
        messagingInAppDatabase.messagingInAppConversationDataQueries.selectConversationIdForItemId(
            itemId,
        )
            .asFlow()
            .mapToOneOrNull()
            .map { it?.let { UUID.fromString(it) } }

    /**
     * Setting the update time to now moves this conversation to the front of allConversations and
     * recentConversations.
     */
    suspend fun conversationUpdated(conversationId: UUID) =
        withContext(ioDispatcher) {
            messagingInAppDatabase.messagingInAppConversationDataQueries.updateConversationData(
                Instant.now(),
                conversationId.toString(),
            )
        }

    suspend fun getItemIdForConversationId(conversationId: UUID): ItemId? {
        return withContext(ioDispatcher) {
            messagingInAppDatabase.messagingInAppConversationDataQueries
                .selectItemIdForConversationId(conversationId.toString())
                .executeAsOneOrNull()?.itemId
        }
    }

    suspend fun getOrAddConversationId(
        itemId: ItemId?,
        forceNewConversation: Boolean,
    ): GetOrAddConversationIdData {
        // A forced new conversation skips the lookup and always inserts a fresh UUID, so an item
        // can end up with more than one row.
        val existingConversationIdOrNull = if (forceNewConversation) {
            null
        } else {
            getOrCreateConversationId(itemId)
        }

        // isNew is true only when this call inserted the row.
        if (existingConversationIdOrNull != null) {
            return GetOrAddConversationIdData(existingConversationIdOrNull, false)
        } else {
            val newConversationId = UUID.randomUUID()
            insertConversationId(itemId, newConversationId)

            return GetOrAddConversationIdData(newConversationId, true)
        }
    }

    suspend fun recentConversations(): List<ConversationData> {
        return withContext(ioDispatcher) {
            // Uses the same in-memory ordering as allConversations but keeps just the 5 most
            // recently updated rows.
            messagingInAppDatabase.messagingInAppConversationDataQueries.selectAll()
                .executeAsList()
                .sortedByDescending { it.updated }
                .take(5)
                .map {
                    ConversationData(
                        it.itemId,
                        UUID.fromString(it.conversationId),
                        it.updated,
                    )
                }
        }
    }

    suspend fun resetConversationIds() {
        withContext(ioDispatcher) {
            messagingInAppDatabase.messagingInAppConversationDataQueries.removeConversationIds()
        }
    }

    suspend fun trackingNamesForItemIds(itemIds: List<ItemId>) =
        withContext(ioDispatcher) {
            // Item ids with no matching row are left out of the resulting map. If several rows
            // share an item id, associate keeps the last row's name.
            trackingDatabase.supportMessagingInAppConversationQueries.selectTrackingNameData(
                itemIds,
            )
                .executeAsList()
                .associate { it.itemId to it.resolveDisplayName() }
        }
}
