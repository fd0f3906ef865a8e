/*
 * Shows a chat attachment with no preview as a fixed-size placeholder bubble holding a crossed-out
 * picture icon. The received variant puts the agent avatar before the bubble at the start edge,
 * while the sent variant aligns the bubble alone to the end edge. Both call one private
 * placeholder that picks its colors and bubble shape by direction.
 */
package com.zendeno.supportchat.messaginginapp.ui.components.messagetypes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import com.zendeno.ui.compose.LocalColors

@Composable
fun UnknownAttachmentReceived(
    modifier: Modifier = Modifier,
    name: String? = null,
    isLast: Boolean = false,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(start = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        // The same isLast flag goes to the avatar and to the bubble shape, so both follow the
        // message's position in the run.
        ChatAvatar(supportAgentName = name, showSubsequent = isLast)

        UnknownAttachment(isSent = false, isLast = isLast)
    }
}

@Composable
fun UnknownAttachmentSent(
    modifier: Modifier = Modifier,
    isLast: Boolean = false,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(end = 16.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Bottom
    ) {
        // The sent side has no avatar, so only the bubble is placed at the end edge.
        UnknownAttachment(isSent = true, isLast = isLast)
    }
}
@Composable
private fun UnknownAttachment(isSent: Boolean, isLast: Boolean) {
    val attachment = ChatColors.value.unknownAttachment.variant(isSent = isSent)
    val attachmentBg = attachment.background
    val attachmentMessageShape = messageShape(isSent = isSent, isLastSubsequentItem = isLast)

    // Clipping before the background makes the fill follow the bubble shape instead of the full
    // rectangle.
    Box(
        modifier = Modifier
            .size(width = 262.dp, height = 336.dp)
            .clip(shape = attachmentMessageShape)
            .background(attachmentBg),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_picture_off),
            tint = LocalColors.current.contentSecondary,
            contentDescription = null
        )
    }
}
