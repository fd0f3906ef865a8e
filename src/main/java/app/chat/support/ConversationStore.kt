/*
 * Keeps a local table that maps tracked items to chat conversation ids, and reads item names from
 * a separate tracking database. A conversation id for an item is a salted hash of the item id, so
 * the same item and salt always give the same UUID. That also lets a conversation id be traced
 * back to its item by hashing every stored item. Reads and writes run on the injected IO
 * dispatcher. History sync replaces the whole table with the remote list.
 */
package app.chat.support

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import com.zendeno.data.ItemId
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOne
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import app.delivery2.AppDatabase
import app.delivery2.MessagingInAppConversationData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import messaging.ConversationClient
import org.threeten.bp.Instant
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.UUID

/**
 * Uses two databases: one for conversation rows and one for tracked item ids and names. The
 * encrypted preferences supply the salt used in hashing.
 */
internal class ConversationStore(
    private val messagingInAppDatabase: ChatFactory,
    private val trackingDatabase: AppDatabase,
    private val preferencesRepository: EncryptedPreferencesRepository,
    private val ioDispatcher: CoroutineDispatcher,
) {
    data class ConversationData(val itemId: ItemId?, val conversationId: UUID, val updated: Instant)

    data class GetOrAddConversationIdData(val conversationId: UUID, val isNew: Boolean)

    /**
     * The same name always yields the same UUID. It takes the first 16 bytes of a SHA-256 digest
     * and then sets the version and variant bits.
     */
    private fun nameBasedUuid(name: String): UUID {
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(name.toByteArray(Charsets.UTF_8))
        val bytes = digest.copyOfRange(0, 16)
        // Sets the version (5) and the IETF variant bits.
        bytes[6] = ((bytes[6].toInt() and 0x0F) or 0x50).toByte()
        /**
         * Keeps the low 6 bits of byte 8 and sets the top two bits to binary 10.
         */
        bytes[8] = ((bytes[8].toInt() and 0x3F) or 0x80).toByte()

        val buffer = ByteBuffer.wrap(bytes)
        /**
         * ByteBuffer reads big-endian by default. Bytes 0–7 become the most significant half and
         * bytes 8–15 the least significant half.
         */
        val firstLong = buffer.long
        val secondLong = buffer.long
        return UUID(firstLong, secondLong)
    }

    private suspend fun loadItemIds(): List<ItemId> {
        return withContext(ioDispatcher) {
            trackingDatabase.trackingDao().selectAllItemIds().executeAsList()
        }
    }

    /**
     * Brute-force reverse of the salted hash. It rehashes every stored item id and returns the
     * first one whose UUID equals conversationId, or null if none match. The cost grows with the
     * number of tracked items.
     */
    private suspend fun findItemIdForConversation(conversationId: UUID): ItemId? {
        return loadItemIds().firstNotNullOfOrNull { itemId ->
            val idAsString = itemId.id

            val composite =  "${idAsString}${preferencesRepository.salt()}" // hash of a combination of an item and a salt
            if (nameBasedUuid(composite) == conversationId) itemId else null
        }
    }

    /**
     * Parses the stored string with UUID.fromString, which throws IllegalArgumentException if the
     * text is malformed.
     */
    private suspend fun findConversationIdByItemId(itemId: String?): UUID? {
        return withContext(ioDispatcher) {
            messagingInAppDatabase.channel
                .byItemId(itemId)
                .executeAsOneOrNull()
                ?.let(UUID::fromString)
        }
    }

    private suspend fun upsertConversation(
        itemId: String?,
        conversationId: UUID,
        created: Instant,
        updated: Instant,
    ) {
        withContext(ioDispatcher) {
            messagingInAppDatabase.channel
                .upsert(
                    itemId = itemId,
                    conversationId = conversationId.toString(),
                    created = created,
                    updated = updated,
                )
        }
    }

    /**
     * Re-emits on every change to the observed query, narrowing each Long to Int.
     */
    fun observeAllConversations(): Flow<Int> {
        return InstantFlowMapper(
            messagingInAppDatabase.channel
                .observeAll()
                .asFlow()
                .mapToOne()
        )
    }

    /**
     * Emits null while no row matches itemId, and the parsed UUID once one exists.
     */
    fun observeConversation(itemId: String): Flow<UUID?> {
        return UuidFlowMapper(
            messagingInAppDatabase.channel
                .byItemId(itemId)
                .asFlow()
                .mapToOneOrNull()
        )
    }

    /**
     * Stamps the row with the current time so it sorts first in the newest-first listings below.
     */
    suspend fun markConversationUpdated(conversationId: UUID) {
        withContext(ioDispatcher) {
            messagingInAppDatabase.channel.markUpdated(
                updated = Instant.now(),
                conversationId = conversationId.toString(),
            )
        }
    }

    suspend fun findItemIdByConversationId(conversationId: UUID): ItemId? {
        val result = withContext(ioDispatcher) {
            messagingInAppDatabase.channel
                .itemIdQuery(conversationId.toString())
                .executeAsOneOrNull()
                ?.itemId
                ?.let(::ItemId)
        }

        return result
    }

    /**
     * When createNew is false and a row exists, it returns that id with isNew=false and writes
     * nothing. Otherwise it derives a new id and upserts a row. A null itemId gets a random UUID,
     * so it can never be found again by item. A non-null itemId with an unchanged salt hashes to
     * the same UUID each time.
     */
    suspend fun getOrAddConversationId(itemId: String?, createNew: Boolean): GetOrAddConversationIdData {
        val existing = if (createNew) null else findConversationIdByItemId(itemId)
        if (existing != null) {
            return GetOrAddConversationIdData(existing, false)
        }

        val generated = if (itemId == null) {
            UUID.randomUUID()
        } else {
            nameBasedUuid("${itemId}${preferencesRepository.salt()}") ?: UUID.randomUUID()
        }
        upsertConversation(
            itemId = itemId,
            conversationId = generated,
            created = Instant.now(),
            updated = Instant.now(),
        )
        return GetOrAddConversationIdData(generated, true)
    }

    /**
     * distinctBy keeps the first row per conversation in query order, before sorting. The
     * survivors are then sorted newest first and capped at 100. For example, 120 unique rows yield
     * the 100 most recently updated.
     */
    suspend fun fetchAllConversations(): List<ConversationData> {
        return withContext(ioDispatcher) {
            messagingInAppDatabase.channel
                .conversations()
                .executeAsList()
                .distinctBy { it.conversationId }
                .sortedWith(UpdatedDescComparator())
                .take(100)
                .map { entry ->
                    ConversationData(entry.itemId, UUID.fromString(entry.conversationId), entry.updated)
                }
        }
    }

    /**
     * Same pipeline as fetchAllConversations, but it keeps only the five most recently updated
     * conversations.
     */
    suspend fun fetchRecentConversations(): List<ConversationData> {
        return withContext(ioDispatcher) {
            messagingInAppDatabase.channel
                .conversations()
                .executeAsList()
                .distinctBy { it.conversationId }
                .sortedWith(RecentUpdatedComparator())
                .take(5)
                .map { entry ->
                    ConversationData(entry.itemId, UUID.fromString(entry.conversationId), entry.updated)
                }
        }
    }

    suspend fun clearConversations() {
        withContext(ioDispatcher) { messagingInAppDatabase.channel.clear() }
    }

    /**
     * Int conversion keeps only the low 32 bits, so values outside the Int range wrap.
     */
    private class InstantFlowMapper(
        private val source: Flow<Long>,
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect(
                object : FlowCollector<Long> {
                    override suspend fun emit(value: Long) {
                        collector.emit(value.toInt())
                    }
                },
            )
        }
    }

    /**
     * Passes null through unchanged and parses any non-null string, which throws if the text is
     * not a valid UUID.
     */
    private class UuidFlowMapper(
        private val source: Flow<String?>,
    ) : Flow<UUID?> {
        override suspend fun collect(collector: FlowCollector<UUID?>) {
            source.collect(
                object : FlowCollector<String?> {
                    override suspend fun emit(value: String?) {
                        collector.emit(value?.let(UUID::fromString))
                    }
                },
            )
        }
    }

    /**
     * Swapping the arguments reverses natural order, so later update times sort first.
     */
    private class UpdatedDescComparator : Comparator<MessagingInAppConversationData> {
        override fun compare(left: MessagingInAppConversationData, right: MessagingInAppConversationData): Int {
            return compareValues(right.updated, left.updated)
        }
    }

    private class RecentUpdatedComparator : Comparator<MessagingInAppConversationData> {
        override fun compare(left: MessagingInAppConversationData, right: MessagingInAppConversationData): Int {
            return compareValues(right.updated, left.updated)
        }
    }

    /**
     * associate keeps the last entry when two rows share an itemId. The display name comes from
     * resolveDisplayName.
     */
    suspend fun fetchItemDataByIds(itemIds: List<String>): Map<ItemId, String> {
        return withContext(ioDispatcher) {
            trackingDatabase.trackingDao()
                .selectTrackingNames(itemIds)
                .executeAsList()
                .associate { item ->
                    ItemId(item.itemId) to resolveDisplayName(item)
                }
        }
    }

    /**
     * Pulls up to 100 conversations, newest first. On success it wipes the local table and
     * reinserts each one, recovering its item through the salted hash. On error it only records an
     * analytics event and leaves local rows untouched.
     */
    suspend fun syncConversationHistory(source: ConversationClient) {
        withContext(ioDispatcher) {
            when (val result = source.conversations(limit = 100, startTime = null, endTime = null, sortDesc = true)) {
                is Result.Success<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    val conversations = result.data as List<Conversation>

                    clearConversations()

                    conversations.forEach { conversation ->
                        val conversationId = conversation.identifier
                        // Returns null for conversations not created from a tracked item, such as
                        // those made with a random id. These rows are stored with a null itemId.
                        val itemId = findItemIdForConversation(conversationId)
                        // Timestamps are epoch milliseconds. A missing value falls back to the
                        // current time.
                        val created = conversation.createdAt?.let(Instant::ofEpochMilli)
                            ?: Instant.now()

                        val updated = conversation.lastActivity?.timestamp?.let(Instant::ofEpochMilli)
                            ?: Instant.now()

                        upsertConversation(
                            itemId = itemId?.id,
                            conversationId = conversationId,
                            created = created,
                            updated = updated,
                        )
                    }
                }

                is Result.Error -> AnalyticsTracker.track(AnalyticsEvent.ChatHistoryFetchingFailed)

            }
        }
    }
}
