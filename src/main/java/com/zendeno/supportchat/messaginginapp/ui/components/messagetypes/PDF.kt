/*
 * Draws PDF chat messages: one shared bubble composable holds the paperclip, the file name, the
 * colors and the tap handling, and two wrappers place it as a received or a sent message. Each
 * wrapper builds a spoken description of sender, file name, time and date. It picks the bubble
 * shape from whether the neighbouring message came from the same side. A received bubble hands its
 * URL to the click callback and a sent one hands its local file path. Only the sent one also shows
 * a send status and a retry action.
 */
package com.zendeno.supportchat.messaginginapp.ui.components.messagetypes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.common.views.R as CommonViewsR
import com.zendeno.supportchat.messaginginapp.data.ConversationPayload
import com.zendeno.ui.compose.TextStyles
import org.threeten.bp.Instant

/**
 * The bubble of a PDF: a paperclip and the file name. The whole bubble is the tap target; the
 * spoken label replaces the visible name.
 */
@Composable
private fun PDFMessageContent(
    pdfName: String,
    isSent: Boolean,
    shape: Shape,
    contentDescription: String,
    onClick: () -> Unit,
) {
    // The palette depends on the side, so sent and received bubbles differ in background, icon and
    // text color.
    val colors = ChatColors.value.pdfAttachment.variant(isSent = isSent)
    // Clip comes before background and clickable, so both the fill and the touch ripple follow the
    // message shape; padding comes last, so the padded area is tappable too.
    Row(
        modifier = Modifier
            .widthIn(max = 262.dp)
            .clip(shape)
            .background(colors.background)
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no description, so screen readers skip it and read only the text's label.
        Icon(
            painter = painterResource(CommonViewsR.drawable.ic_paperclip),
            contentDescription = null,
            tint = colors.icon,
        )
        Text(
            text = pdfName,
            modifier = Modifier
                .padding(start = 8.dp)
                .semantics { this.contentDescription = contentDescription },
            color = colors.text,
            style = TextStyles.body,
        )
    }
}

/**
 * A PDF from customer service. A tap hands back its address, to be downloaded.
 */
@Composable
internal fun PDFReceived(
    url: String,
    pdfName: String,
    onPdfClick: (String) -> Unit,
    agentName: String?,
    isPreviousNotReceived: Boolean,
    timestamp: Instant,
) {
    // A null or empty agent name is read as the chatbot, and any other name as customer service.
    val sender = stringResource(
        if (agentName.isNullOrEmpty()) R.string.support_chatbot_vo else R.string.support_customerService_vo
    )
    val description = "$sender, $pdfName, ${DateFormats.shortTime.format(timestamp)} ${DateFormats.longDate.format(timestamp)}"
    // Bottom alignment keeps the avatar level with the bubble's lower edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = MessageSpacing.atEndOfReceivedMessages),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start,
    ) {
        ChatAvatar(agentName, isPreviousNotReceived)
        PDFMessageContent(
            pdfName = pdfName,
            isSent = false,
            shape = messageShape(isSent = false, isLastSubsequentItem = isPreviousNotReceived),
            contentDescription = description,
            onClick = { onPdfClick(url) },
        )
    }
}

/**
 * A PDF the user sent. A tap hands back its file path, to be opened; a failed send offers a
 * retry below the bubble.
 */
@Composable
internal fun PDFSent(
    payload: ConversationPayload.PDFSent,
    onPdfClick: (String) -> Unit,
    onClick: () -> Unit,
    isPreviousNotSent: Boolean,
    timestamp: Instant,
) {
    val sender = stringResource(R.string.support_yourMessage_vo)
    // The shown name is the part of the path after its last slash, e.g. /files/invoice.pdf gives
    // invoice.pdf; a path with no slash is shown whole.
    val description = "$sender, ${payload.filePath.substringAfterLast('/')}, ${DateFormats.shortTime.format(timestamp)} ${DateFormats.longDate.format(timestamp)}"
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.End,
    ) {
        // The status row wraps the bubble and the retry text follows it, and both are driven by
        // the same payload status.
        AnimatedMessageStatusRow(status = payload.status, timestamp = timestamp) {
            PDFMessageContent(
                pdfName = payload.filePath.substringAfterLast('/'),
                isSent = true,
                shape = messageShape(isSent = true, isLastSubsequentItem = isPreviousNotSent),
                contentDescription = description,
                onClick = { onPdfClick(payload.filePath) },
            )
        }
        MessageFailedRetryText(status = payload.status, onClick = onClick)
    }
}
