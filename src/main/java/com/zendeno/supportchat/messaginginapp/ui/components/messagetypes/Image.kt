/*
 * Renders chat image bubbles for both sides of a conversation. ImageReceived loads a remote URL
 * beside a ChatAvatar and hands that URL to a download callback on tap. ImageSent loads a file
 * under the app's private files directory, wraps it in AnimatedMessageStatusRow with the item's
 * status, and adds MessageFailedRetryText below. Both build a screen reader description from a
 * speaker label, a picture label, and the time and date formatted from the timestamp.
 */
@file:OptIn(ExperimentalGlideComposeApi::class)

package com.zendeno.supportchat.messaginginapp.ui.components.messagetypes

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
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.supportchat.messaginginapp.data.ConversationPayload
import com.zendeno.ui.compose.LocalColors
import org.threeten.bp.Instant

@Composable
fun ImageReceived(
    modifier: Modifier = Modifier,
    url: String,
    sender: String?,
    isFirstInGroup: Boolean,
    onDownloadImageClicked: (String) -> Unit,
    timestamp: Instant,
) {
    // The time and date strings feed only the content description, not any visible text.
    val timeText = DateFormats.shortTime.format(timestamp)
    val dateText = DateFormats.longDate.format(timestamp)
    // A null or empty sender picks the chatbot label; any non-empty sender, such as "Anna", picks
    // the customer service label.
    val senderMessage = stringResource(
        if (sender.isNullOrEmpty()) R.string.support_chatbot_vo else R.string.support_customerService_vo
    )
    val imageMessage = stringResource(R.string.support_includesPicture_vo)
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = MessageSpacing.atEndOfReceivedMessages),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start
        ) {
            ChatAvatar(sender, isFirstInGroup)
            // The description joins the speaker, picture, time and date in that order, for example
            // "label, picture label, 10:42 12 March".
            GlideImage(
                model = url,
                contentDescription = "$senderMessage, $imageMessage, $timeText $dateText",
                modifier = Modifier
                    .widthIn(max = 262.dp)
                    .clip(messageShape(isSent = false, isLastSubsequentItem = isFirstInGroup))
                    .clickable {
                        // The remote URL itself is passed on, unchanged.
                        onDownloadImageClicked(url)
                    },
                contentScale = ContentScale.Inside,
            )
        }
    }
}

@Composable
fun ImageSent(
    modifier: Modifier = Modifier,
    item: ConversationPayload.ImageSent,
    onOpenImageClicked: (String) -> Unit,
    isFirstInGroup: Boolean,
    onRetryClicked: () -> Unit,
    timestamp: Instant,
) {
    val timeText = DateFormats.shortTime.format(timestamp)
    val dateText = DateFormats.longDate.format(timestamp)
    val yourMessage = stringResource(R.string.support_yourMessage_vo)
    val imageMessage = stringResource(R.string.support_includesPicture_vo)
    Column(
        modifier = modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.End,
    ) {
        val context = LocalContext.current
        // No separator is inserted between the directory and item.filePath, so the result is only
        // a valid path when filePath begins with "/", e.g. "/img/a.jpg" gives
        // "<filesDir>/img/a.jpg".
        val imageLocation = context.filesDir.path + item.filePath
        AnimatedMessageStatusRow(status = item.status, timestamp = timestamp, showDelayed = false) {
            GlideImage(
                model = imageLocation,
                contentDescription = "$yourMessage, $imageMessage, $timeText $dateText",
                modifier = Modifier
                    .widthIn(max = 262.dp)
                    .background(LocalColors.current.backgroundPrimary)
                    .clip(messageShape(isSent = true, isLastSubsequentItem = isFirstInGroup))
                    .clickable {
                        // The callback receives the same absolute path Glide loads, not the
                        // relative filePath.
                        onOpenImageClicked(imageLocation)
                    },
                contentScale = ContentScale.Inside,
            )
        }
        // This sits below the status row in the end-aligned column and gets the same status as the
        // row above.
        MessageFailedRetryText(status = item.status, onClick = onRetryClicked)
    }
}
