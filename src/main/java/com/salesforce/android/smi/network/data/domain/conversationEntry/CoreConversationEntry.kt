/*
 * Plain data-class implementation of ConversationEntry that stores every property as given.
 * Equality and hashCode compare all seven fields, so two entries with the same identifier but a
 * different status are not equal.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.participant.Participant
import java.util.UUID

data class CoreConversationEntry(
    override val conversationId: UUID,
    override val identifier: String,
    override val sender: Participant,
    override val senderDisplayName: String,
    override val payload: EntryPayload,
    override val status: ConversationEntryStatus,
    override val timestamp: Long,
) : ConversationEntry
