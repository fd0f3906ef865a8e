/*
 * Reports chat activity to analytics, tagging each event with the conversation id and the optional
 * item id.
 */
package com.zendeno.supportdk.messaginginapp.ui

import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.supportdk.messaginginapp.data.AttachmentType
import com.zendeno.supportchat.messaginginapp.utils.LinkUtils

/**
 * Text containing a link plus two images gives {Message, Link, Image}, because toSet drops the
 * repeated Image; empty text with no attachments gives an empty set.
 */
private fun SupportDkChatAnalyticsData.logChatMessage(draft: MessageDraft) = SupportAnalytics.logChatMessage(
    conversationId = conversationId,
    itemId = itemId?.id,
    type = listOfNotNull(
        SupportAnalytics.AnalyticsChatMessageType.Message.takeIf { draft.text.isNotEmpty() },
        SupportAnalytics.AnalyticsChatMessageType.Link.takeIf { LinkUtils.linksInText(draft.text).isNotEmpty() },
    ) + draft.attachments.map {
        // Used as an expression without else, so adding an attachment type makes this fail to
        // compile until it is mapped.
        when (it.type) {
            AttachmentType.PDF -> SupportAnalytics.AnalyticsChatMessageType.PDF
            AttachmentType.Image -> SupportAnalytics.AnalyticsChatMessageType.Image
        }
    }.toSet(),
)

fun SupportDkChatAnalyticsData.logLinkChatInteraction() = SupportAnalytics.logChatInteraction(
    conversationId = conversationId,
    itemId = itemId?.id,
    type = SupportAnalytics.AnalyticsChatInteractionType.Link,
)
