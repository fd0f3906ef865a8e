/*
 * Reports support chat analytics events, tagging each with the conversation id and the item's id,
 * or null when no item is attached.
 */
package com.zendeno.supportchat.messaginginapp.ui

import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.supportchat.messaginginapp.data.AttachmentType
import com.zendeno.supportchat.messaginginapp.utils.LinkUtils

fun SupportChatAnalyticsData.logLinkChatInteraction() {
    SupportAnalytics.logChatInteraction(
        conversationId = conversationId,
        itemId = itemId?.id,
        type = SupportAnalytics.AnalyticsChatInteractionType.Link
    )
}

internal fun SupportChatAnalyticsData.logChatMessageAnalytics(
    draft: MessageDraft
) {
    SupportAnalytics.logChatMessage(
        conversationId = conversationId,
        itemId = itemId?.id,
        type = listOfNotNull(
            SupportAnalytics.AnalyticsChatMessageType.Message.takeIf { draft.text.isNotEmpty() },
            SupportAnalytics.AnalyticsChatMessageType.Link.takeIf { LinkUtils.linksInText(draft.text).isNotEmpty() },
        ) + draft.attachments.map { attachment ->
            when (attachment.type) {
                AttachmentType.PDF -> SupportAnalytics.AnalyticsChatMessageType.PDF
                AttachmentType.Image -> SupportAnalytics.AnalyticsChatMessageType.Image
            }
        }.toSet().toList()
    )
}
