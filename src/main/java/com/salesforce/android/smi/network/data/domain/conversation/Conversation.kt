package com.salesforce.android.smi.network.data.domain.conversation

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import java.util.UUID

/**
 * A conversation of the user with the service.
 */
interface Conversation {
    val identifier: UUID

    /**
     * Entries from other participants that the user has not read yet.
     */
    val unreadMessageCount: Int

    /**
     * The latest entry, or null for a conversation without entries.
     */
    val lastActiveEntry: ConversationEntry?
}
