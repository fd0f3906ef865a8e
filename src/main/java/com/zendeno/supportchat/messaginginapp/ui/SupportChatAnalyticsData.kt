/*
 * Carries the conversation id and optional item that chat analytics events report.
 */
package com.zendeno.supportchat.messaginginapp.ui

import com.zendeno.data.ItemId
import java.util.UUID

data class SupportChatAnalyticsData(
    val conversationId: UUID,
    val itemId: ItemId?,
)
