/*
 * On each chat event, looks up the item stored for the conversation, resolves its name, reloads
 * the conversation's messages with that topic and emits the loaded result downstream.
 */
package app.chat.support

import app.chat.getSenderDisplayName2
import app.chat.isMessageItem
import app.chat.loadMessages
import app.chatclient.ChatClient
import app.chatevent.ChatEvent
import app.resources2.StringIds
import com.zendeno.data.ItemId
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

class ChatTopicResolver(
    private val collector: FlowCollector<Any?>,
    private val manager: SupportChatManager,
    private val conversationId: UUID,
    private val source: ChatClient,
) : FlowCollector<ChatEvent> {
    override suspend fun emit(item: ChatEvent) {
        val topicId =
            manager.supportChatRepository.findItemIdByConversationId(conversationId)
        // A missing item id, or one without a value, leaves the name null; both repository lookups
        // run again for every event, with nothing cached.
        val topicName =
            topicId?.id?.let { createItemId ->
                val dataItemId =
                    manager.supportChatRepository.fetchItemDataByIds(listOf(createItemId))
                // The fetched map is keyed by ItemId, so the raw id is wrapped before the lookup;
                // a missing entry gives null.
                dataItemId[ItemId(createItemId)] as String?
            }

        // Without a stored topic name the generic "other topic" label is used
        val messages = source.loadMessages(
            conversationId = conversationId,
            topic = topicName ?: manager.applicationContext.getString(StringIds.support_chatOtherTopic_label),
            showTimestamp = item.isMessageItem(),
            managerIdentifier = item.getSenderDisplayName2(),
        )

        collector.emit(messages)
    }
}
