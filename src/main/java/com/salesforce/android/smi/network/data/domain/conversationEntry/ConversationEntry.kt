package com.salesforce.android.smi.network.data.domain.conversationEntry

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.participant.Participant
import java.util.UUID

/**
 * One entry of a conversation: a message, a typing or participant event, a routing result.
 */
interface ConversationEntry {
    val conversationId: UUID

    /**
     * Unique id of the entry.
     */
    val identifier: String

    val sender: Participant
    val senderDisplayName: String
    val payload: EntryPayload
    val status: ConversationEntryStatus

    /**
     * Time of the entry, in milliseconds since the epoch.
     */
    val timestamp: Long
}
