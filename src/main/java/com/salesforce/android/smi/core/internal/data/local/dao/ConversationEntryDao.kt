/*
 * Provides Room access to conversation entries. Saves replace any row with a conflicting key.
 * Reads come newest first by timestamp, as a Flow, a list or a PagingSource. Error and status
 * updates find an entry by either its entryId or its identifier. The limited and paged list
 * queries are built from one shared SQL string, so they sort the same way.
 */
package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters

import com.salesforce.android.smi.core.internal.data.local.converters.ConversationEntryStatusConverter
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntryWithRelated
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus

import java.util.UUID

import kotlinx.coroutines.flow.Flow

@Dao
internal abstract class ConversationEntryDao : BaseDao<DatabaseConversationEntry> {
    /**
     * REPLACE removes the conflicting row and inserts this one. The call returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun save(entry: DatabaseConversationEntry): Long

    /**
     * Returns one row id per entry, in the order of the input list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun save(entries: List<DatabaseConversationEntry>): List<Long>

    @Transaction
    @Query("SELECT * FROM DatabaseConversationEntry WHERE conversationId = :conversationId ORDER BY timestamp DESC LIMIT :limit")
    abstract fun readListFlow(conversationId: UUID, limit: Int): Flow<List<DatabaseConversationEntryWithRelated>>

    @Transaction
    @Query(CONVERSATION_ENTRY_LIST_LIMIT_QUERY)
    abstract suspend fun readList(conversationId: UUID, limit: Int): List<DatabaseConversationEntryWithRelated>

    @Query("SELECT * FROM DatabaseConversationEntry WHERE entryId = :entryId LIMIT 1")
    @Transaction
    abstract suspend fun readConversationEntry(entryId: String): DatabaseConversationEntryWithRelated?

    @Query("SELECT * FROM DatabaseConversationEntry WHERE identifier = :id LIMIT 1")
    @Transaction
    abstract suspend fun readConversationEntryWithId(id: String): DatabaseConversationEntry?

    @Transaction
    @Query(CONVERSATION_ENTRY_LIST_QUERY)
    abstract fun readPagedList(conversationId: UUID): PagingSource<Int, DatabaseConversationEntryWithRelated>

    /**
     * Retrieves all conversation entries
     */
    @Transaction
    @Query("SELECT * FROM DatabaseConversationEntry")
    abstract suspend fun readAllConversationEntries(): List<DatabaseConversationEntryWithRelated>

    /**
     * The single argument is matched against both entryId and identifier, so either value finds
     * the entry.
     */
    @Transaction
    @Query(
        """
        UPDATE DatabaseConversationEntry SET errorMessage = :errorMessage, errorCode = :errorCode WHERE (entryId = :entryId OR identifier = :entryId)
        """,
    )
    /**
     * Returns the number of rows changed, which is 0 when neither column matches.
     */
    abstract suspend fun updateError(entryId: String, errorMessage: String?, errorCode: Int?): Int

    /**
     * The status is stored through ConversationEntryStatusConverter, and a row changes only if its
     * stored value is 1 or no greater than the new value. For example, a stored 2 with a new 3
     * updates, and a stored 4 with a new 3 is left unchanged.
     */
    @Transaction
    @TypeConverters(ConversationEntryStatusConverter::class)
    @Query(
        """
        UPDATE DatabaseConversationEntry SET status = :status WHERE (entryId = :entryId OR identifier = :entryId) 
        AND (status = 1 OR status <= :status)
        """,
    )
    abstract suspend fun updateStatus(entryId: String, status: ConversationEntryStatus): Int

    /**
     * readList appends LIMIT to the paged query's SQL, so both reads return entries in the same
     * order.
     */
    companion object {
        const val CONVERSATION_ENTRY_LIST_QUERY = "SELECT * FROM DatabaseConversationEntry WHERE conversationId = :conversationId ORDER BY timestamp DESC"
        const val CONVERSATION_ENTRY_LIST_LIMIT_QUERY = "$CONVERSATION_ENTRY_LIST_QUERY LIMIT :limit"
    }
}
