/*
 * Turns conversation previews into display rows, newest first. Each timestamp is shown as a short
 * time if it falls today and as a short date otherwise.
 */
package com.zendeno.supportdk.chat.status

import com.zendeno.common.utils.DateFormats
import com.zendeno.common.utils.isToday
import com.zendeno.supportchat.messaginginapp.data.ConversationPreviewData
import org.threeten.bp.Instant

// Newest first; conversations without a timestamp are treated as current
internal fun List<ConversationPreviewData>.toConversations() =
    sortedByDescending { it.timestamp ?: Instant.now() }.map {
        // A preview with no timestamp keeps a null one instead of being formatted as now.
        val timestamp =
            it.timestamp?.let { instant ->
                if (instant.isToday()) {
                    DateFormats.shortTime.format(instant)
                } else {
                    DateFormats.shortDate.format(instant)
                }
            }
        // The preview's unreadCount becomes unread, and its text becomes message.
        ChatStatusConversation(it.conversationId, it.unreadCount, it.title, it.text, timestamp)
    }
