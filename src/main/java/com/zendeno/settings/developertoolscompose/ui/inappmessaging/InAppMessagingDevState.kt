/*
 * Holds the developer screen's state and flattens it into the rows the screen renders. The local
 * test message comes first, then messages from the API under their own heading.
 */
package com.zendeno.settings.developertoolscompose.ui.inappmessaging

import ui.Theme
import com.zendeno.data.InAppMessageId
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.inappmessaging.InAppMessagingView
import java.util.UUID

/**
 * Each state built without a devMessage gets a fresh random id; the two positional nulls fill the
 * arguments between isDismissable and appTheme.
 */
data class InAppMessagingDevState(
    val devMessageView: InAppMessagingView? = InAppMessagingView.Track,
    val devMessage: InAppMessagingData = InAppMessagingData(
        id = InAppMessageId(UUID.randomUUID().toString()),
        title = "Test title",
        description = "Test description",
        messageType = InAppMessagingData.MessageType.Announcement,
        displayType = InAppMessagingData.DisplayType.Medium,
        isDismissable = true,
        null,
        null,
        appTheme = Theme.DEFAULT
    ),
    val messages: List<InAppMessagingData> = emptyList(),
) {
    /**
     * Built at construction, so copy() rebuilds it; five fixed rows come first, so two API
     * messages give seven rows.
     */
    val items: List<InAppMessagingDevItem> =
        listOf(
            InAppMessagingDevItem.Heading("Dev message"),
            InAppMessagingDevItem.DevMessageSettings(
                displayType = devMessage.displayType,
                messageType = devMessage.messageType,
                dismissable = devMessage.isDismissable,
                hasLink = devMessage.url != null,
            ),
            InAppMessagingDevItem.Message(devMessage),
            InAppMessagingDevItem.ShowDevMessage,
            InAppMessagingDevItem.Heading("API messages")
        ) + messages.map {
            InAppMessagingDevItem.Message(it)
        }
}
