/*
 * Holds the dev screen's editable test message, the deep-link view chosen for it and the messages
 * fetched from the API. From these it derives the ordered list of rows that the screen displays.
 */
package devtools.inappmessaging

import com.zendeno.data.InAppMessageId
import com.zendeno.inappmessaging.DeepLinkTarget
import com.zendeno.inappmessaging.InAppMessagingData
import java.util.UUID
import ui.Theme

data class InAppMessagingDevState(
    val devMessageView: DeepLinkTarget? = DeepLinkTarget.Track,
    val devMessage: InAppMessagingData = InAppMessagingData(
        id = InAppMessageId(UUID.randomUUID().toString()),
        title = "Test title",
        description = "Test description",
        messageType = InAppMessagingData.MessageType.Announcement,
        displayType = InAppMessagingData.DisplayType.Medium,
        isDismissable = true,
        linkTitle = null,
        url = null,
        appTheme = Theme.DEFAULT,
    ),
    val messages: List<InAppMessagingData> = emptyList(),
) {
    /**
     * This is computed in the class body, so each copy rebuilds it. Five fixed rows come first,
     * followed by one row per API message, so two messages give seven items.
     */
    val views = listOf(
        DevListItem.Heading("Dev message"),
        DevListItem.DevMessageSettings(
            displayType = devMessage.displayType,
            messageType = devMessage.messageType,
            dismissable = devMessage.isDismissable,
            hasLink = devMessage.url != null,
        ),
        DevListItem.Message(devMessage),
        DevListItem.DevViewSelector,
        DevListItem.Heading("API messages"),
    ) + messages.map { DevListItem.Message(it) }
}
