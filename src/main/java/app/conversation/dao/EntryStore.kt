/*
 * Declares a second set of abstract entry operations over CrudDao, separate from BaseDao.
 */
package app.conversation.dao

import app.conversation.model.EntryKey
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import java.util.UUID

abstract class EntryStore : CrudDao<ConversationEntry> {
    abstract suspend fun loadEntries(limit: Int, conversationId: UUID, beforeTimestamp: Long, includeHidden: Boolean): List<ConversationEntry>

    abstract fun getEntryTimestamp(entryKey: EntryKey): Long

    /**
     * Here the conversation is identified by a String and the start timestamp is an optional Int,
     * not a UUID and a Long.
     */
    abstract suspend fun createEntry(message: String, conversationId: String, startTimestamp: Int?): ConversationEntry

    abstract suspend fun updateEntryStatus(conversationEntryId: String, status: ConversationEntryStatus): ConversationEntry

    companion object
}
