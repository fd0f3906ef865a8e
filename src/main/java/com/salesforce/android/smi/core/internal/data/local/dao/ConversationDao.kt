/*
 * Provides Room access to conversations, with each read returning the conversation row together
 * with its related rows as DatabaseConversationWithRelated. Reads come in three forms: one-shot
 * suspend calls, Flows that emit again when the queried tables change, and PagingSources for paged
 * lists. Writes are partial updates that touch only the columns of one update class, deletes by
 * identifier or developerName, and a last-activity update that only moves forward. Inserts and
 * upserts come from UpsertBaseDao. @Transaction on the relation reads keeps the parent query and
 * the related queries consistent with each other.
 */
package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationInboundHighWatermarkUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationOutboundHighWatermarkUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationPreChatSubmissionUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationStaticValuesUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationTermsAndConditionsUpdate

import java.util.UUID

import kotlinx.coroutines.flow.Flow

@Dao
internal abstract class ConversationDao : UpsertBaseDao<DatabaseConversation>() {
    /**
     * The rows have no ORDER BY, so which conversations fall inside the limit is not defined by
     * this query.
     */
    @Transaction
    @Query("SELECT * FROM DatabaseConversation LIMIT :limit")
    abstract fun readList(limit: Int): List<DatabaseConversationWithRelated>

    /**
     * Results run newest first. For example, limit 20 with timestamp T gives the 20 latest
     * conversations created strictly before T. In SQL, createdAt < NULL is never true, so passing
     * null yields an empty list.
     */
    @Transaction
    @Query("SELECT * FROM DatabaseConversation WHERE createdAt < :olderThanTimestamp ORDER BY createdAt DESC LIMIT :limit")
    abstract fun readAsFlow(
        limit: Int,
        olderThanTimestamp: Long?,
    ): Flow<List<DatabaseConversationWithRelated>>

    /**
     * Emits null while no conversation has this identifier.
     */
    @Query("SELECT * FROM DatabaseConversation WHERE identifier = :conversationId LIMIT 1")
    @Transaction
    abstract fun readAsFlow(conversationId: UUID): Flow<DatabaseConversationWithRelated?>

    @Transaction
    @Query("SELECT * FROM DatabaseConversation ORDER BY createdAt DESC")
    abstract fun readPagedList(): PagingSource<Int, DatabaseConversationWithRelated>

    /**
     * createdAt breaks ties between conversations with the same lastActivityTimestamp, which keeps
     * the paging order stable.
     */
    @Transaction
    @Query("SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp DESC, createdAt DESC")
    abstract fun readByLastActivityDescPagedList(): PagingSource<Int, DatabaseConversationWithRelated>

    @Transaction
    @Query("SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp DESC, createdAt DESC LIMIT :limit")
    abstract fun readByLastActivityDescAsFlow(limit: Int): Flow<List<DatabaseConversationWithRelated>>

    /**
     * These are the ascending counterparts, with the least recent activity first and the same
     * tie-break on createdAt.
     */
    @Transaction
    @Query("SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp ASC, createdAt ASC")
    abstract fun readByLastActivityAscPagedList(): PagingSource<Int, DatabaseConversationWithRelated>

    @Transaction
    @Query("SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp ASC, createdAt ASC LIMIT :limit")
    abstract fun readByLastActivityAscAsFlow(limit: Int): Flow<List<DatabaseConversationWithRelated>>

    /**
     * Returns null when no row has this identifier.
     */
    @Query("SELECT * FROM DatabaseConversation WHERE identifier = :conversationId LIMIT 1")
    @Transaction
    abstract suspend fun read(conversationId: UUID): DatabaseConversationWithRelated?

    @Query("DELETE FROM DatabaseConversation WHERE identifier = :conversationId")
    abstract suspend fun delete(conversationId: UUID): Int

    /**
     * Removes every conversation under this developerName and returns the number of rows deleted,
     * which is 0 if there were none.
     */
    @Query("DELETE FROM DatabaseConversation WHERE developerName = :developerName")
    abstract suspend fun delete(developerName: String): Int

    /**
     * Each updatePartial overload writes only its update class's columns to the row matching that
     * class's primary key. It returns the number of updated rows, which is 0 when no such
     * conversation exists.
     */
    @Update(entity = DatabaseConversation::class)
    abstract suspend fun updatePartial(update: ConversationPreChatSubmissionUpdate): Int

    @Update(entity = DatabaseConversation::class)
    abstract suspend fun updatePartial(update: ConversationOutboundHighWatermarkUpdate): Int

    @Update(entity = DatabaseConversation::class)
    abstract suspend fun updatePartial(update: ConversationInboundHighWatermarkUpdate): Int

    @Update(entity = DatabaseConversation::class)
    abstract suspend fun updatePartial(update: ConversationStaticValuesUpdate): Int

    @Update(entity = DatabaseConversation::class)
    abstract suspend fun updatePartial(update: ConversationTermsAndConditionsUpdate): Int

    /**
     * The strict less-than keeps the timestamp from moving backward. For example, with 1000
     * stored, passing 900 or 1000 changes nothing and returns 0, while passing 1200 stores 1200
     * and returns 1.
     */
    @Transaction
    @Query(
        """
        UPDATE DatabaseConversation SET lastActivityTimestamp = :lastActivityTimestamp 
        WHERE identifier = :conversationId AND lastActivityTimestamp < :lastActivityTimestamp
    """,
    )
    abstract suspend fun updateLastActivityTimestamp(
        conversationId: UUID,
        lastActivityTimestamp: Long,
    ): Int
}
