/*
 * Renders PDF attachments in the support chat as a clickable bubble holding a paperclip icon and
 * the file name. The received variant adds the sender's avatar, and the sent variant adds a status
 * row and a retry line. Both public composables build one accessibility string from a sender
 * label, the file name and two formatted timestamp strings, then pass it to the shared private
 * bubble so the name is read with that context. Taps go through callbacks: the received bubble
 * passes the url, and the sent bubble passes the full file path.
 */
package app.supportchat.messagetypes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.material.Icon
import androidx.compose.material.Text
import app.chat.ChatEntry
import app.core.DateFormats
import app.resources2.StringIds
import app.ui.compose.TypographyDefaults
import app.ui.compose.spacer
import app.ui.compose.toTextStyle
import com.zendeno.common.views.DrawableIds

@Composable
private fun PDFMessageContent(
    modifier: Modifier = Modifier,
    pdfName: String,
    onClick: () -> Unit,
    isReceived: Boolean,
    isAgent: Boolean,
    contentDescription: String,
) {
    // Colours come from the pdfAttachment palette selected by isReceived, and the bubble shape
    // also depends on isReceived and isAgent, so callers choose both the look and the shape
    // through these two flags.
    val colors = ChatColors.current.pdfAttachment.select(isReceived)
    Row(
        modifier = modifier
            .clip(messageBubbleShape(isReceived, isAgent))
            .background(colors.background)
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no description of its own, so the file name text carries the whole spoken
        // label.
        Icon(
            painter = painterResource(DrawableIds.ic_paperclip),
            contentDescription = null,
            tint = colors.icon,
        )
        8.dp.spacer()
        // weight(1f) lets a long name take the row width left after the icon and spacer instead of
        // pushing them out of the bubble.
        Text(
            text = pdfName,
            modifier = Modifier.weight(1f).semantics {
                this.contentDescription = contentDescription
            },
            color = colors.text,
            style = TypographyDefaults.bodyMedium.toTextStyle(),
        )
    }
}

@Composable
fun PDFReceived(
    modifier: Modifier = Modifier,
    url: String,
    pdfName: String,
    onDownloadPDFClicked: (String) -> Unit,
    customerServiceName: String?,
    isAgent: Boolean,
    timestamp: ab0.d_2,
) {
    val date = DateFormats.time().format(timestamp)
    val time = DateFormats.date().format(timestamp)
    // A null or empty customerServiceName selects the chatbot label, and any non-empty name
    // selects the customer service label. The name itself goes to ChatAvatar.
    val sender = stringResource(
        if (customerServiceName.isNullOrEmpty()) {
            StringIds.support_chatbot_vo
        } else {
            StringIds.support_customerService_vo
        }
    )
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = Dimens.iconSize),
            verticalAlignment = Alignment.Bottom
        ) {
            ChatAvatar(
                sender = customerServiceName,
                isAgent = isAgent,
            )

            // The callback receives url rather than pdfName, so the download does not depend on
            // the displayed name.
            PDFMessageContent(
                pdfName = pdfName,
                onClick = { onDownloadPDFClicked(url) },
                isReceived = false,
                isAgent = isAgent,
                contentDescription = "$sender, $pdfName, $date $time"
            )
        }
    }
}

@Composable
fun PDFSent(
    modifier: Modifier = Modifier,
    item: ChatEntry.PdfSent,
    onOpenPDFClicked: (String) -> Unit,
    onRetryClicked: () -> Unit,
    isAgent: Boolean,
    timestamp: ab0.d_2,
) {
    val date = DateFormats.time().format(timestamp)
    val time = DateFormats.date().format(timestamp)
    val sender = stringResource(StringIds.support_yourMessage_vo)
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.End
    ) {
        AnimatedMessageStatusRow(
            messageStatus = item.status,
            timestamp = timestamp,
        ) {
            // The visible name is the last part of item.filePath; the whole path is passed to
            // onOpenPDFClicked.
            PDFMessageContent(
                pdfName = item.filePath.substringAfterLast('/'),
                onClick = { onOpenPDFClicked(item.filePath) },
                isReceived = true,
                isAgent = isAgent,
                contentDescription = "$sender, ${item.filePath.substringAfterLast('/')}, $date $time"
            )
        }
        // Placed below the status row inside the end-aligned column. It gets the same item.status
        // plus the retry callback.
        MessageFailedRetryText(
            messageStatus = item.status,
            onRetryClicked = onRetryClicked,
        )
    }
}
