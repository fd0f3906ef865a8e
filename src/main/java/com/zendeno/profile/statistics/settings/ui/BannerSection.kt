/*
 * Shows a column of in-app messages in list order, and each message's dismiss callback reports
 * that message's id to the caller.
 */
package com.zendeno.profile.statistics.settings.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendeno.data.InAppMessageId
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.inappmessaging.ui.InAppMessage

@Composable
fun BannerSection(
    inAppMessages: List<InAppMessagingData>,
    onInAppMessageDismissed: (InAppMessageId) -> Unit,
) {
    // Only the first message gets no top padding and each later one gets 4dp, so gaps appear
    // between messages only; an empty list renders nothing.
    inAppMessages.forEachIndexed { index, data ->
        InAppMessage(
            Modifier.padding(top = if (index != 0) 4.dp else 0.dp),
            data,
            { onInAppMessageDismissed(data.id) },
        )
    }
}
