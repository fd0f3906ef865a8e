package app.supportchat.messagetypes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.compose.AppColors
import com.zendeno.common.views.DrawableIds

@Composable
private fun UnknownAttachmentContent(
    isSent: Boolean,
    isGrouped: Boolean,
) {
    // The chat palette comes from a composition local, so this bubble takes the colors of
    // whichever chat theme encloses it rather than fixed values.
    val chatColors = LocalChatColors.current
    val colors = chatColors.unknownAttachment.forSent(isSent)
    // The bubble shape depends on both side and grouping, so sent and received bubbles, and
    // grouped and standalone ones, are cut differently.
    val shape = messageBubbleShape(isSent, isGrouped)

    // The width is held between 262 and 336 dp, so the placeholder keeps a steady size with no
    // attachment content to measure.
    Box(
        modifier = Modifier
            .widthIn(min = 262.dp, max = 336.dp)
            .clip(shape)
            .background(color = colors.background),
        contentAlignment = Alignment.Center,
    ) {
        // The null content description means screen readers skip this icon.
        Icon(
            painter = painterResource(id = DrawableIds.ic_picture_off),
            contentDescription = null,
            tint = AppColors.current.iconTint,
        )
    }
}

@Composable
internal fun UnknownAttachmentReceived(
    modifier: Modifier = Modifier,
    incomingMessageTitle: String,
    isGrouped: Boolean,
) {
    // Received messages start from the leading edge with the avatar first, and bottom alignment
    // lines the avatar up with the bubble's last line.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start,
    ) {
        ChatAvatar(
            nameInitials = incomingMessageTitle,
            isGrouped = isGrouped,
        )

        UnknownAttachmentContent(
            isSent = false,
            isGrouped = isGrouped,
        )
    }
}

@Composable
internal fun UnknownAttachmentSent(
    modifier: Modifier = Modifier,
    isGrouped: Boolean,
) {
    // Sent messages have no avatar and are pushed to the trailing edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(end = 16.dp),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.End,
    ) {
        UnknownAttachmentContent(
            isSent = true,
            isGrouped = isGrouped,
        )
    }
}
