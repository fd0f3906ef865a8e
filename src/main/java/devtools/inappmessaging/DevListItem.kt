/*
 * Defines the four row kinds of the developer in-app messaging list: a text heading, the dev
 * message settings, the dev view selector with its buttons, and a message to preview.
 */
package devtools.inappmessaging

import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.inappmessaging.InAppMessagingData.DisplayType
import com.zendeno.inappmessaging.InAppMessagingData.MessageType

sealed class DevListItem {

    data class Heading(val text: String) : DevListItem()
    data class DevMessageSettings(
        val displayType: DisplayType,
        val messageType: MessageType,
        val dismissable: Boolean,
        val hasLink: Boolean
    ) : DevListItem()

    object DevViewSelector : DevListItem()

    data class Message(
        val data: InAppMessagingData
    ) : DevListItem()
}
