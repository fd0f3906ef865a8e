package com.zendeno.supportchat.messaginginapp.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.zendeno.supportchat.messaginginapp.data.ChatViewListItem
import com.zendeno.supportchat.messaginginapp.data.ChatViewListItem.FormattedTimestamp
import com.zendeno.supportchat.messaginginapp.data.ChatViewListItem.ImageReceived
import com.zendeno.supportchat.messaginginapp.data.ChatViewListItem.ImageSent
import com.zendeno.supportchat.messaginginapp.data.ChatViewListItem.IsAgentTyping
import com.zendeno.supportchat.messaginginapp.data.ChatViewListItem.MenuButtonItem
import com.zendeno.supportchat.messaginginapp.data.ChatViewListItem.MessageReceived
import com.zendeno.supportchat.messaginginapp.data.ChatViewListItem.MessageReceivedLink
import com.zendeno.supportchat.messaginginapp.data.ChatViewListItem.MessageSent
import com.zendeno.supportchat.messaginginapp.data.ChatViewListItem.MessageSentLink
import com.zendeno.supportchat.messaginginapp.data.ChatViewListItem.PDFReceived
import com.zendeno.supportchat.messaginginapp.data.ChatViewListItem.PDFSent
import com.zendeno.supportchat.messaginginapp.data.ChatViewListItem.StatusMessageItem
import com.zendeno.supportchat.messaginginapp.data.ChatViewListItem.UnknownAttachmentReceived
import com.zendeno.supportchat.messaginginapp.data.ChatViewListItem.UnknownAttachmentSent
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.MessageSpacing.aroundFormattedTimestamp
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.MessageSpacing.betweenMenuButtons
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.MessageSpacing.betweenMessageAndStatusMessage
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.MessageSpacing.betweenReceivedMessages
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.MessageSpacing.betweenSentAndReceivedMessages
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.MessageSpacing.betweenSentMessages
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.MessageSpacing.betweenStatusMessages
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.MessageSpacing.firstReceivedMenuButton
import com.zendeno.ui.compose.Spacer

/**
 * Places a gap between two adjacent chat list items, sized by the kinds of both. The caller passes
 * each item together with the one that follows it, so every gap is drawn once, below the upper
 * item of a pair.
 */
@Composable
internal fun ChatViewItemSpacing(currentItem: ChatViewListItem, nextItem: ChatViewListItem?) {
    // The last item has no successor and gets no trailing spacer, so the list ends flush with its
    // final row.
    if (nextItem != null) {
        Spacer(spacingBetween(currentItem, nextItem))
    }
}

/**
 * Picks the gap for an ordered pair, and the order matters. Received followed by a menu button
 * uses firstReceivedMenuButton, while a menu button followed by received uses
 * betweenReceivedMessages. Sent followed by a menu button reuses betweenSentAndReceivedMessages. A
 * status message or timestamp on either side mostly overrides the message kinds. A status message
 * next to anything else uses betweenMessageAndStatusMessage. A timestamp next to a message or menu
 * button uses aroundFormattedTimestamp. A status message or timestamp next to either of those two
 * uses betweenStatusMessages. Both levels of this when have no else branch, so adding a new
 * ChatViewListItem subtype stops compilation until a gap is chosen for it in both positions.
 * IsAgentTyping is grouped with received items, so the typing indicator is spaced like an incoming
 * message.
 */
private fun spacingBetween(currentItem: ChatViewListItem, nextItem: ChatViewListItem): Dp =
    when (currentItem) {
       //RECEIVED ITEMS
        is MessageReceived, is MessageReceivedLink, is ImageReceived, is PDFReceived, is UnknownAttachmentReceived, is IsAgentTyping -> when (nextItem) {
            //NEXT ITEM IS RECEIVED
            is MessageReceived, is MessageReceivedLink, is ImageReceived, is PDFReceived, is UnknownAttachmentReceived, is IsAgentTyping -> betweenReceivedMessages
            //NEXT ITEM IS SENT
            is MessageSent, is MessageSentLink, is ImageSent, is PDFSent, is UnknownAttachmentSent -> betweenSentAndReceivedMessages
            //NEXT ITEM IS MENU BUTTON
            is MenuButtonItem -> firstReceivedMenuButton
            //NEXT ITEM IS STATUS MESSAGE
            is StatusMessageItem -> betweenMessageAndStatusMessage
            //NEXT ITEM IS FORMATTED TIMESTAMP
            is FormattedTimestamp -> aroundFormattedTimestamp
        }
        //SENT ITEMS
        is MessageSent, is MessageSentLink, is ImageSent, is PDFSent, is UnknownAttachmentSent -> when (nextItem) {
            //NEXT ITEM IS RECEIVED
            is MessageReceived, is MessageReceivedLink, is ImageReceived, is PDFReceived, is UnknownAttachmentReceived, is IsAgentTyping -> betweenSentAndReceivedMessages
            //NEXT ITEM IS SENT
            is MessageSent, is MessageSentLink, is ImageSent, is PDFSent, is UnknownAttachmentSent -> betweenSentMessages
            //NEXT ITEM IS MENU BUTTON
            is MenuButtonItem -> betweenSentAndReceivedMessages
            //NEXT ITEM IS STATUS MESSAGE
            is StatusMessageItem -> betweenMessageAndStatusMessage
            //NEXT ITEM IS FORMATTED TIMESTAMP
            is FormattedTimestamp -> aroundFormattedTimestamp
        }
        //MENU BUTTON ITEM
        is MenuButtonItem -> when (nextItem) {
            //NEXT ITEM IS RECEIVED
            is MessageReceived, is MessageReceivedLink, is ImageReceived, is PDFReceived, is UnknownAttachmentReceived, is IsAgentTyping -> betweenReceivedMessages
            //NEXT ITEM IS SENT
            is MessageSent, is MessageSentLink, is ImageSent, is PDFSent, is UnknownAttachmentSent -> betweenSentAndReceivedMessages
            //NEXT ITEM IS MENU BUTTON
            is MenuButtonItem -> betweenMenuButtons
            //NEXT ITEM IS STATUS MESSAGE
            is StatusMessageItem -> betweenMessageAndStatusMessage
            //NEXT ITEM IS FORMATTED TIMESTAMP
            is FormattedTimestamp -> aroundFormattedTimestamp
        }
        //STATUS MESSAGE ITEM
        is StatusMessageItem -> when (nextItem) {
            //NEXT ITEM IS RECEIVED
            is MessageReceived, is MessageReceivedLink, is ImageReceived, is PDFReceived, is UnknownAttachmentReceived, is IsAgentTyping -> betweenMessageAndStatusMessage
            //NEXT ITEM IS SENT
            is MessageSent, is MessageSentLink, is ImageSent, is PDFSent, is UnknownAttachmentSent -> betweenMessageAndStatusMessage
            //NEXT ITEM IS MENU BUTTON
            is MenuButtonItem -> betweenMessageAndStatusMessage
            //NEXT ITEM IS STATUS MESSAGE
            is StatusMessageItem -> betweenStatusMessages
            //NEXT ITEM IS FORMATTED TIMESTAMP
            is FormattedTimestamp -> betweenStatusMessages
        }
        is FormattedTimestamp -> when (nextItem) {
             //NEXT ITEM IS RECEIVED
            is MessageReceived, is MessageReceivedLink, is ImageReceived, is PDFReceived, is UnknownAttachmentReceived, is IsAgentTyping -> aroundFormattedTimestamp
            //NEXT ITEM IS SENT
            is MessageSent, is MessageSentLink, is ImageSent, is PDFSent, is UnknownAttachmentSent -> aroundFormattedTimestamp
            //NEXT ITEM IS MENU BUTTON
            is MenuButtonItem -> aroundFormattedTimestamp
            //NEXT ITEM IS STATUS MESSAGE
            is StatusMessageItem -> betweenStatusMessages
            //NEXT ITEM IS FORMATTED TIMESTAMP
            is FormattedTimestamp -> betweenStatusMessages
        }
    }
