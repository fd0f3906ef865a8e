package app.chat.support

import android.content.Context
import app.chat.ChatAttachment
import app.chat.ConversationPreviewData
import app.chat.source.ChatSource
import java.util.UUID
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class SupportChatManager(
    private val context: Context
) {

    /**
     * Sends the text (when not empty) and every attachment as separate lazy jobs,
     * starting them 50 ms apart, and waits for all results.
     */
    suspend fun sendMessage(
        conversationId: UUID,
        message: String,
        attachments: List<ChatAttachment>
    ): List<ApiResult<ChatMessageResponse>> = coroutineScope {
        val jobs = ArrayList<Deferred<ApiResult<ChatMessageResponse>>>()
        if (message.isNotEmpty()) {
            jobs.add(async(start = CoroutineStart.LAZY) { sendText(conversationId, message) })
        }
        for (attachment in attachments) {
            jobs.add(async(start = CoroutineStart.LAZY) { sendAttachment(conversationId, attachment) })
        }
        for (job in jobs) {
            job.start()
            delay(50L)
        }
        jobs.awaitAll()
    }

    /**
     * Reloads the conversations of the current source every time its state changes;
     * emits an empty list while there is no source or state.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun loadConversations(
        includePinch: Boolean
    ): Flow<List<ConversationPreviewData>> = metaFactory
        .appChatProvider
        .flatMapLatest { source ->
            val updates = source?.stateFlow()
            if (source != null && updates != null) {
                updates.map { fetchConversations(source, context, includePinch) }
            } else {
                flowOf(emptyList())
            }
        }

    fun pickSourceHasUnread(
        checkUnread: Boolean
    ): Flow<Boolean> = loadConversations(checkUnread)
        .map { conversations ->
            conversations.any { it.unreadCount > 0 }
        }

    /**
     * State of the current source, or null while there is none.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeChatState() = metaFactory
        .appChatProvider
        .flatMapLatest { source ->
            source?.stateFlow()?.map { it } ?: flowOf(null)
        }

    private suspend fun fetchConversations(
        source: ChatSource,
        context: Context,
        includePinch: Boolean
    ): List<ConversationPreviewData> = source.pickRoutingPreview(context, includePinch)

    private suspend fun sendText(
        conversationId: UUID,
        text: String
    ): ApiResult<ChatMessageResponse> =
        metaFactory.appChatProvider.first()?.sendPayload(conversationId, text) ?: ApiResult.Idle

    private suspend fun sendAttachment(
        conversationId: UUID,
        attachment: ChatAttachment
    ): ApiResult<ChatMessageResponse> =
        metaFactory.appChatProvider.first()?.sendAttachment(conversationId, attachment) ?: ApiResult.Idle
}
