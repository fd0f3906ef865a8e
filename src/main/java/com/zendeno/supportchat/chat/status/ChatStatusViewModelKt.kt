/*
 * Turns conversation previews into status-screen rows, sorted newest first, with each timestamp
 * shown as a time for today and a date otherwise.
 */
package com.zendeno.supportchat.chat.status

import com.zendeno.common.utils.DateFormats
import com.zendeno.common.utils.isToday
import com.zendeno.supportchat.messaginginapp.data.ConversationPreviewData
import org.threeten.bp.Instant

// Newest first; a conversation without a timestamp sorts as if it were from now.
internal fun List<ConversationPreviewData>.toConversationList() =
    sortedByDescending { it.timestamp ?: Instant.now() }
        .map { data ->
            val formattedDate = data.timestamp?.let {
                // A missing timestamp leaves the row's timestamp null.
                when {
                    it.isToday() -> DateFormats.shortTime.format(it)
                    else -> DateFormats.shortDate.format(it)
                }
            }

            // unreadCount becomes unread and text becomes message, while other fields keep their
            // names.
            ChatStatusConversation(
                conversationId = data.conversationId,
                unread = data.unreadCount,
                title = data.title,
                message = data.text,
                timestamp = formattedDate,
            )
        }
