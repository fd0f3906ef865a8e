/*
 * Reduces a list result of conversations to one Result: Success with the first conversation, or
 * Empty when the list is empty.
 */
package conversation.service

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation

/**
 * Transform conversations request result to a single conversation [Result]
 */
object ConversationResultMapper : Function1<List<Conversation>, Result<Conversation>> {
    override fun invoke(conversations: List<Conversation>): Result<Conversation> {
        val conversation = conversations.firstOrNull()
        // Only the first element is kept; the rest are dropped.
        return if (conversation != null) {
            Result.Success(conversation)
        } else {
            Result.Empty
        }
    }
}
