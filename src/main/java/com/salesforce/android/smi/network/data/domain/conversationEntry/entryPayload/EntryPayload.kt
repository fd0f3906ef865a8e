/*
 * Wraps each kind of entry content in its own class, and each class fixes entryType to the
 * matching ConversationEntryType so callers can branch on it. The interface is sealed, so a when
 * over it needs no else branch.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry

/**
 * What a conversation entry carries.
 */
sealed interface EntryPayload {
    /**
     * Id of the payload, kept apart from the entry's identifier.
     */
    val id: String
    val entryType: ConversationEntryType

    /**
     * These are plain classes, not data classes, so equals compares identity: two payloads with
     * the same fields are not equal.
     */
    class MessagePayload(
        override val id: String,
        val abstractMessage: Message,
    ) : EntryPayload {
        /**
         * Fixed per class and not taken from the constructor.
         */
        override val entryType: ConversationEntryType = ConversationEntryType.Message
    }

    /**
     * Participants that joined or left the conversation.
     */
    class ParticipantChangedPayload(
        override val id: String,
        val entries: List<ParticipantChangedEntry>,
    ) : EntryPayload {
        override var entryType: ConversationEntryType = ConversationEntryType.ParticipantChanged
    }

    /**
     * The payload's own timestamp, separate from the timestamp of the entry that carries it.
     */
    class TypingStartedIndicatorPayload(
        override val id: String,
        val timestamp: Long,
    ) : EntryPayload {
        override var entryType: ConversationEntryType = ConversationEntryType.TypingStartedIndicator
    }

    class TypingStoppedIndicatorPayload(
        override val id: String,
        val timestamp: Long,
    ) : EntryPayload {
        override var entryType: ConversationEntryType = ConversationEntryType.TypingStoppedIndicator
    }

    /**
     * An entry of a kind this client does not know.
     */
    class UnknownEntryPayload(override val id: String) : EntryPayload {
        /**
         * The fallback kind: nothing beyond the id is kept.
         */
        override val entryType: ConversationEntryType = ConversationEntryType.UnknownEntry
    }
}
