/*
 * Plain value implementation of Conversation; as a data class, instances with equal fields are
 * equal.
 */
package com.salesforce.android.smi.network.data.domain.conversation

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import java.util.UUID

data class CoreConversation(
    override val identifier: UUID,
    override val unreadMessageCount: Int,
    override val lastActiveEntry: ConversationEntry?,
) : Conversation
