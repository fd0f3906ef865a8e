/*
 * Composables that draw image messages in the support chat: images from support on the left, and
 * the user's own images on the right. Both build one screen-reader description from a sender
 * label, a picture label, and the message's formatted date and time. A tap on an image passes its
 * location to a callback. Sent images are wrapped in AnimatedMessageStatusRow, with
 * MessageFailedRetryText below it, and both get the same item status.
 */
package app.supportchat.messagetypes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.ChatEntry
import app.core.DateFormats
import app.resources2.StringIds
import app.ui.compose.ThemeColors
import imageloading.RemoteImage
import time.Timestamp

/**
 * Draws a received image row: ChatAvatar first, then the remote image. The image is at most 262dp
 * wide, cropped, and clipped to the non-user bubble shape for the given isAgent. A tap passes the
 * unchanged url to onDownloadImageClicked.
 */
@Composable
fun ImageReceived(
    modifier: Modifier = Modifier,
    url: String,
    agentName: String?,
    isAgent: Boolean,
    onDownloadImageClicked: (String) -> Unit,
    timestamp: Timestamp
) {
    val date = DateFormats.dateFormatter.format(timestamp)
    val time = DateFormats.timeFormatter.format(timestamp)
    // A null or empty agentName selects the chatbot label; any other name selects the
    // customer-service label. So "" and null both read as the chatbot.
    val senderName = stringResource(
        if (agentName.isNullOrEmpty()) StringIds.support_chatbot_vo else StringIds.support_customerService_vo
    )
    // This text is the image's only content description, so a screen reader hears the sender, the
    // picture label, then the date and time, for example "<sender>, <picture label>, <date>
    // <time>".
    val screenReaderDescription = senderName + ", " + stringResource(StringIds.support_includesPicture_vo) + ", " + date + " " + time
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row fills the width with 16dp at the start and Dimens.iconSize at the end, so a wide
        // image still stops short of the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    end = Dimens.iconSize
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ChatAvatar(
                agentName = agentName,
                isAgent = isAgent
            )
            RemoteImage(
                model = url,
                contentDescription = screenReaderDescription,
                modifier = Modifier
                    .widthIn(max = 262.dp)
                    .clip(messageBubbleShape(userMessage = false, isAgent = isAgent))
                    .clickable(
                        onClick = { onDownloadImageClicked(url) }
                    ),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Draws a user-sent image in an end-aligned column. The image shows inside the status row for
 * item.status, with the retry text under it.
 */
@Composable
fun ImageSent(
    modifier: Modifier = Modifier,
    item: ChatEntry.ImageSent,
    onOpenImageClicked: (String) -> Unit,
    isAgent: Boolean,
    onRetryClicked: () -> Unit,
    timestamp: Timestamp,
) {
    val context = LocalContext.current
    val date = DateFormats.dateFormatter.format(timestamp)
    val time = DateFormats.timeFormatter.format(timestamp)
    val yourMessage = stringResource(StringIds.support_yourMessage_vo)
    val screenReaderDescription = yourMessage + ", " + stringResource(StringIds.support_includesPicture_vo) + ", " + date + " " + time
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // The image location is the files directory path with item.filePath joined straight on,
        // with no separator added. So filePath must begin with its own separator. The same joined
        // string is used to load the image and is passed to onOpenImageClicked.
        AnimatedMessageStatusRow(
            status = item.status,
            timestamp = timestamp,
            content = {
                // Sent images are stored relative to the app's files directory
                val imageUrl = context.filesDir.path + item.filePath
                RemoteImage(
                    model = imageUrl,
                    contentDescription = screenReaderDescription,
                    modifier = Modifier
                        .widthIn(
                            max = 262.dp
                        )
                        .background(
                            ThemeColors.schemeLazy.current.imageBackground,
                        )
                        .clip(messageBubbleShape(userMessage = true, isAgent = isAgent))
                        .clickable(
                            onClick = { onOpenImageClicked(imageUrl) }
                        ),
                    contentScale = ContentScale.Crop
                )
            }
        )

        // This gets the same status as the row above and calls onRetryClicked.
        MessageFailedRetryText(
            status = item.status,
            onRetry = onRetryClicked
        )
    }
}
