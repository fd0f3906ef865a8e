/*
 * Declares the entry operations that a concrete repository must supply for ConversationEntry,
 * building on BaseDao so that mapItem and mapItems apply to entries. readList and readListAsFlow
 * take the same paging parameters and defaults: with no conversationId and a beforeTimestamp of
 * Long.MAX_VALUE, only limit needs to be given.
 */
package app.conversation.dao

import app.conversation.submission.EntrySubmission
import app.conversation.submission.EntryUpdateSubmission
import app.flow.Flow2
import java.util.UUID

abstract class EntryRepository : BaseDao<ConversationEntry>() {

    /**
     * Reads a page of [ConversationEntry] items.
     */
    abstract suspend fun readList(
        limit: Int,
        conversationId: UUID? = null,
        beforeTimestamp: Long = Long.MAX_VALUE,
        includeHidden: Boolean = false,
        isDescending: Boolean = true
    ): List<ConversationEntry>

    /**
     * Flows of [ConversationEntry].
     */
    abstract fun readListAsFlow(
        limit: Int,
        conversationId: UUID? = null,
        beforeTimestamp: Long = Long.MAX_VALUE,
        includeHidden: Boolean = false,
        isDescending: Boolean = true
    ): Flow2<ConversationEntry>

    abstract suspend fun readEntries(conversationId: UUID, since: Long): List<ConversationEntry>

    /**
     * The result is nullable, so callers must handle a lookup that finds no entry.
     */
    abstract suspend fun readEntry(entryId: UUID): ConversationEntry?

    abstract suspend fun submitEntry(entry: EntrySubmission): ConversationEntry

    /**
     * Unlike submitEntry, this may return null, so callers cannot assume an update yields an
     * entry.
     */
    abstract suspend fun submitEntryUpdate(update: EntryUpdateSubmission): ConversationEntry?

    companion object
}
