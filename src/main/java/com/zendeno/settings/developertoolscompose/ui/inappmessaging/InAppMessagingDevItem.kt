/*
 * Kinds of rows in the in-app messaging developer list: headings, message previews, the test
 * message's settings, and a row that shows it.
 */
package com.zendeno.settings.developertoolscompose.ui.inappmessaging

import com.zendeno.inappmessaging.InAppMessagingData

sealed class InAppMessagingDevItem {
    data class Heading(val text: String) : InAppMessagingDevItem()
    data class Message(val data: InAppMessagingData) : InAppMessagingDevItem()
    data class DevMessageSettings(
        val displayType: InAppMessagingData.DisplayType,
        val messageType: InAppMessagingData.MessageType,
        val dismissable: Boolean,
        val hasLink: Boolean
    ) : InAppMessagingDevItem()
    /**
     * An object because this row carries no data.
     */
    object ShowDevMessage : InAppMessagingDevItem()
}
