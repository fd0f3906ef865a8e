package com.salesforce.android.smi.core.events

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import java.util.UUID

/**
 * Events a core client emits while it runs.
 */
sealed interface CoreEvent {
    /**
     * Something failed in the client; [exception] is the cause when one is known.
     */
    data class Error(val exception: Exception?) : CoreEvent

    /**
     * An event of one conversation.
     */
    sealed interface ConversationEvent : CoreEvent {
        val conversationId: UUID
        val conversationEntry: ConversationEntry

        /** A new or changed entry. */
        data class Entry(override val conversationEntry: ConversationEntry) : ConversationEvent {
            override val conversationId: UUID get() = conversationEntry.conversationId
        }

        /** A participant started or stopped typing. */
        data class TypingIndicator(override val conversationEntry: ConversationEntry) : ConversationEvent {
            override val conversationId: UUID get() = conversationEntry.conversationId
        }
    }
}
