/*
 * Turns conversation entries from the Salesforce messaging SDK into the app's ChatEntry items and
 * short preview strings. toChatItems picks a branch by the message's format type, and one entry
 * can become several items, such as a text bubble followed by menu buttons or attachment items.
 * findOptionItem searches a list of entries for one option of a choices message by entry id and
 * option id. Formats with no branch of their own are logged through ErrorLogger and give an empty
 * list or null. No state is shared between the functions; apart from that logging, each result
 * depends only on its inputs.
 */
package app.chat

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.Participant
import supportchat.content.UrlDetector
import supportchat.logging.ErrorLogger
import supportchat.time.Timestamp

/**
 * Returns null when no entry has entryId, when that entry's payload is not a choices message, or
 * when none of its options has optionId. If entry ids repeat, only the first matching entry is
 * searched.
 */
internal fun List<ConversationEntry>.findOptionItem(
    entryId: String,
    optionId: String,
): OptionItem? {
    return this.firstOrNull { it.identifier == entryId }
        ?.payload
        ?.let { it as? EntryPayload.MessagePayload }
        ?.abstractMessage
        ?.let { it as? Message.ChoicesMessage }
        ?.content
        ?.optionItems
        ?.firstOrNull { it.optionId == optionId }
}

/**
 * Maps one message payload to a list of chat items, all sharing the entry id and timestamp passed
 * in. isOwnMessage chooses between the Sent and Received variants, and participatingInConversation
 * only controls whether menu buttons are enabled.
 */
internal fun EntryPayload.MessagePayload.toChatItems(
    status: ConversationEntryStatus,
    id: String,
    isOwnMessage: Boolean,
    timestamp: Timestamp,
    sender: Participant,
    participatingInConversation: Boolean,
): List<ChatEntry> {
    // Only Sending shows as loading and only Error shows as failed; Sent, Delivered, Read and
    // PreconditionFailedError all show as sent. Because this when is an expression with no else
    // branch, a status value it does not cover stops it from compiling.
    val deliveryStatus = when(status) {
        ConversationEntryStatus.Sending -> ChatEntry.DeliveryStatus.Loading
        ConversationEntryStatus.Error -> ChatEntry.DeliveryStatus.Failed
        ConversationEntryStatus.Sent,
        ConversationEntryStatus.Delivered,
        ConversationEntryStatus.Read,
        ConversationEntryStatus.PreconditionFailedError,
        -> ChatEntry.DeliveryStatus.Sent
    }
    // Chatbot senders get a null display name; every other role keeps the participant's
    // displayName.
    val displayName = sender.displayName.takeIf { sender.role != Participant.Role.Chatbot }
    // Formats grouped at the end of this when build no items and are only logged.
    return when (val content: MessageFormat = abstractMessage.content) {
        is StaticContentFormat.TextFormat -> {
            // The own-message check comes before the System role check, so an own text is always a
            // sent bubble. A text from someone else with the System role becomes a status line,
            // which carries no display name and no links.
            val text = content.text
            listOf(
                if (isOwnMessage) {
                    ChatEntry.MessageSent(
                        text = text,
                        deliveryStatus = deliveryStatus,
                        timestamp = timestamp,
                        entryId = id,
                        links = UrlDetector.findUrls(text),
                    )
                } else if (sender.role == Participant.Role.System) {
                    ChatEntry.StatusMessageItem(
                        id = id,
                        timestamp = timestamp,
                        status = StatusMessage.Text(text),
                    )
                } else {
                    ChatEntry.MessageReceived(
                        entryId = id,
                        timestamp = timestamp,
                        displayName = displayName,
                        text = text,
                        links = UrlDetector.findUrls(text),
                    )
                }
            )
        }
        is ChoicesFormat.DisplayableOptionsFormat -> {
            // Becomes a received text bubble followed by one button per option, in list order,
            // even when the entry is one's own. With three options the list holds four items, and
            // the buttons get itemIndexInList 0, 1 and 2.
            val text = content.text
            listOf(
                ChatEntry.MessageReceived(
                    entryId = id,
                    timestamp = timestamp,
                    displayName = displayName,
                    text = text,
                    links = UrlDetector.findUrls(text),
                )
            ) + content.optionItems.mapIndexed { index, item ->
                ChatEntry.MenuButtonItem(
                    optionId = item.optionId,
                    itemIndexInList = index,
                    entryId = id,
                    timestamp = timestamp,
                    text = when (item) {
                        is OptionItem.TypedOptionItem.TitleOptionItem -> item.titleItem.title
                        is OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem -> item.title

                    },
                    enabled = participatingInConversation,
                )
            }
        }
        is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> {
            // Titles are joined with a comma and no space, so Yes and Later give "Yes,Later". No
            // selections give an empty string.
            val text = content.selectedOptions.joinToString(",") { it.title }
            // The links are found once and shared by whichever bubble the branch below builds.
            val links = UrlDetector.findUrls(text)
            listOf(
                if (isOwnMessage) {
                    ChatEntry.MessageSent(
                        text = text,
                        links = links,
                        deliveryStatus = deliveryStatus,
                        timestamp = timestamp,
                        entryId = id,
                    )
                } else {
                    ChatEntry.MessageReceived(
                        entryId = id,
                        timestamp = timestamp,
                        displayName = displayName,
                        text = text,
                        links = links,
                    )
                }
            )
        }
        is StaticContentFormat.RichLinkFormat -> {
            // The link's URL goes into text and its title into title or link, depending on
            // direction.
            val url = content.linkItem.url
            val text = content.linkItem.titleItem.title
            // Both branches build a non-null item, so this list always holds exactly one entry.
            listOfNotNull(
                if (isOwnMessage) {
                    ChatEntry.MessageSentLink(
                        entryId = id,
                        timestamp = timestamp,
                        deliveryStatus = deliveryStatus,
                        text = url,
                        title = text,
                    )
                } else {
                    ChatEntry.MessageReceivedLink(
                        entryId = id,
                        timestamp = timestamp,
                        text = url,
                        link = text,
                        displayName = displayName,
                    )
                }
            )
        }
        is StaticContentFormat.AttachmentsFormat -> {
            // An attachments message yields an optional text bubble first, then the items for its
            // attachments.
            val text = content.text
            listOfNotNull(
                text.takeUnless { it.isNullOrEmpty() }?.let {
                    if (isOwnMessage) {
                        ChatEntry.MessageSent(
                            text = it,
                            deliveryStatus = deliveryStatus,
                            timestamp = timestamp,
                            entryId = id,
                            links = UrlDetector.findUrls(it),
                        )
                    } else {
                        ChatEntry.MessageReceived(
                            entryId = id,
                            timestamp = timestamp,
                            displayName = displayName,
                            text = it,
                            links = UrlDetector.findUrls(it),
                        )
                    }
                }
            ) + when (content.attachmentType) {
                // A sent image uses a path made of /smi/ followed by the attachment name. A
                // received image needs a URL.
                AttachmentType.Image -> content.attachments.mapNotNull {
                    if (isOwnMessage) {
                        ChatEntry.ImageSent(
                            path = "/smi/${it.name}",
                            timestamp = timestamp,
                            deliveryStatus = deliveryStatus,
                            entryId = id,
                        )
                    } else {
                        // The name is appended to the URL with no separator between them. An
                        // attachment whose url is null is dropped, so fewer received items than
                        // attachments may come back.
                        ChatEntry.ImageReceived(
                            url = it.url?.plus(it.name) ?: return@mapNotNull null,
                            timestamp = timestamp,
                            entryId = id,
                            displayName = displayName,
                        )
                    }
                }
                // Same rule as for images: a sent PDF carries only its name, and a received PDF
                // with no url is skipped.
                AttachmentType.Pdf -> content.attachments.mapNotNull {
                    if (isOwnMessage) {
                        ChatEntry.PdfSent(
                            name = it.name,
                            timestamp = timestamp,
                            deliveryStatus = deliveryStatus,
                            entryId = id,
                        )
                    } else {
                        ChatEntry.PdfReceived(
                            url = it.url?.plus(it.name) ?: return@mapNotNull null,
                            name = it.name,
                            timestamp = timestamp,
                            entryId = id,
                            displayName = displayName,
                        )
                    }
                }
                // The Unknown type gives one placeholder item no matter how many attachments there
                // are, including none.
                AttachmentType.Unknown -> listOf(
                    if (isOwnMessage) ChatEntry.UnknownAttachmentSent(
                        timestamp = timestamp,
                        entryId = id
                    ) else ChatEntry.UnknownAttachmentReceived(
                        timestamp = timestamp,
                        entryId = id,
                        displayName = displayName,
                    )
                )
            }
        }
        is ChoicesFormat.QuickRepliesFormat,
        is FormFormat.InputsFormat,
        is FormResponseFormat.InputsFormResponseFormat,
        is FormResponseFormat.ResultFormResponseFormat,
        is ChoicesFormat.CarouselFormat,
        is StaticContentFormat.WebViewFormat,
        -> emptyList<ChatEntry>().apply {
            // apply runs the log call and still returns the empty list, so these formats add
            // nothing to the chat.
            ErrorLogger.logError(msg = "Unsupported Salesforce MessagePayload type: ${content.formatType}")
        }
    }
}

/**
 * Gives the preview string for the same three formats that toChatItems renders as plain text
 * bubbles, using the same text; for selections the titles are comma-joined exactly as there. Every
 * other format, including attachments and rich links, is logged and gives null.
 */
internal fun EntryPayload.MessagePayload.toPreviewText(): String? {
    return when (val content: MessageFormat = abstractMessage.content) {
        is StaticContentFormat.TextFormat -> content.text
        is ChoicesFormat.DisplayableOptionsFormat -> content.text
        is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> content.selectedOptions.joinToString(",") { it.title }
        is FormResponseFormat.ResultFormResponseFormat,
        is ChoicesFormat.CarouselFormat,
        is ChoicesFormat.QuickRepliesFormat,
        is StaticContentFormat.AttachmentsFormat,
        is StaticContentFormat.WebViewFormat,
        is FormFormat.InputsFormat,
        is FormResponseFormat.InputsFormResponseFormat,
        is StaticContentFormat.RichLinkFormat,
        -> null.apply {
            // null.apply logs the format type and then returns null.
            ErrorLogger.logError("Unsupported Salesforce MessagePayload type in toPreviewText: ${content.formatType}")
        }
    }
}
