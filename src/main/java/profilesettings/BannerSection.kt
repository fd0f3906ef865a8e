/*
 * Stacks each in-app message as a banner in list order and reports a dismissal by wrapping that
 * message's id as an InAppMessageId; an empty list draws nothing.
 */
package profilesettings

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.inappmessaging.ui.InAppMessage
import com.zendeno.data.InAppMessageId
import com.zendeno.inappmessaging.InAppMessagingData

@Composable
fun BannerSection(
    inAppMessages: List<InAppMessagingData>,
    onInAppMessageDismissed: (messageId: InAppMessageId) -> Unit,
) {
    inAppMessages.forEachIndexed { index, inAppMessage ->
        val topPadding = if (index == 0) 0.dp else 4.dp
        InAppMessage(
            modifier = Modifier.padding(
                top = topPadding,
            ),
            data = inAppMessage,
            onDismiss = { onInAppMessageDismissed(InAppMessageId.create(inAppMessage.messageId)) },
        )
    }
}
