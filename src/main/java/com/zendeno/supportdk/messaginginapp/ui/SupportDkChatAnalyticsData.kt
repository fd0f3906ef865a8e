/*
 * Identifies a chat for analytics: conversation id plus an optional item.
 */
package com.zendeno.supportdk.messaginginapp.ui

import com.zendeno.data.ItemId
import java.util.UUID

public data class SupportDkChatAnalyticsData(
    val conversationId: UUID,
    val itemId: ItemId?,
)
