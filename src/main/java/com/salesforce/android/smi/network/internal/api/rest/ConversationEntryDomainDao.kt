/*
 * Declares the persistence contract for conversation entries keyed by string ID: reads, saves with
 * a dirty flag, status updates and error recording.
 */
package com.salesforce.android.smi.network.internal.api.rest

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.internal.api.PersistenceProvider

/**
 * Contract for reading and writing [ConversationEntry] domain data.
 */
internal interface ConversationEntryDomainDao : PersistenceProvider<String, ConversationEntry> {
    suspend fun read(id: String): ConversationEntry?

    suspend fun save(result: ConversationEntry): String

    /**
     * For a call like save(entry), Kotlin prefers the overload that needs no default values, so
     * that call resolves to the one-argument save above and not this one.
     */
    suspend fun save(result: ConversationEntry, isDirty: Boolean = true): String

    suspend fun save(result: ConversationEntry, isDirty: Boolean = true, transactionBlock: suspend () -> Unit): String
    suspend fun updateStatus(id: String, status: ConversationEntryStatus): Int
    /**
     * Each write that has a transactionBlock variant also takes a suspending block to run with
     * that write.
     */
    suspend fun updateStatus(id: String, status: ConversationEntryStatus, transactionBlock: suspend () -> Unit): Int
    suspend fun updateError(id: String, message: String?, code: Int?): Int
}
