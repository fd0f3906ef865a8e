/*
 * Converts Salesforce in-app messaging entry payloads into the app's own chat types.
 * Participant-change events become agent joined or left status messages. Message payloads become
 * zero or more ConversationPayload items for the chat list, or a short preview string. A menu
 * option can later be found again by entry id and option id. The sender role strings "Agent",
 * "Chatbot" and "System" decide which item is built and whether a sender name is attached. Content
 * formats with no mapping are logged through Timber and give an empty list or null instead of
 * throwing.
 */
package com.zendeno.supportchat.messaginginapp.data

import com.zendeno.supportchat.messaginginapp.utils.LinkUtils
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.Participant
import org.threeten.bp.Instant
import timber.log.Timber

/**
 * Only the last non-local Agent entry decides between joined and left, but the text lists every
 * non-local agent through toText. For example, entries [agent A Add, agent B Remove] give Left("A,
 * B"). The result is null when no non-local Agent entry exists.
 */
internal fun EntryPayload.ParticipantChangedPayload.toAgentStatusMessage(): StatusMessage? {
    val agentEvent = entries
        .filter { !it.participant.isLocal }
        .lastOrNull { it.participant.role == "Agent" }
        ?: return null

    return when (agentEvent.operation) {
        ParticipantChangedOperation.Add -> StatusMessage.Joined(toText())
        ParticipantChangedOperation.Remove -> StatusMessage.Left(toText())
        // An Unknown operation produces no status row at all.
        ParticipantChangedOperation.Unknown -> null
    }
}

/**
 * Names are joined with the default ", " separator, so one agent gives just its name and no remote
 * agents gives an empty string.
 */
internal fun EntryPayload.ParticipantChangedPayload.toText(): String {
    return entries
        .filter { !it.participant.isLocal }
        .filter { it.participant.role == "Agent" }
        .joinToString { it.displayName }
}

/**
 * Maps one message payload to zero or more list items, all carrying the same entry id and
 * timestamp. isLastPayloadMessage is passed only to menu buttons; every other branch ignores it.
 */
internal fun EntryPayload.MessagePayload.toPayload(
    status: ConversationEntryStatus,
    id: String,
    fromUser: Boolean,
    timestamp: Instant,
    sender: Participant,
    isLastPayloadMessage: Boolean,
): List<ConversationPayload> {
    // Only Error shows as Failed and only Sending shows as Loading. PreconditionFailedError is
    // shown as Sent along with Sent, Delivered and Read.
    val msgStatus = when (status) {
        ConversationEntryStatus.Sending -> ConversationPayload.MessageStatus.Loading
        ConversationEntryStatus.Error -> ConversationPayload.MessageStatus.Failed
        ConversationEntryStatus.Sent,
        ConversationEntryStatus.Delivered,
        ConversationEntryStatus.Read,
        ConversationEntryStatus.PreconditionFailedError -> ConversationPayload.MessageStatus.Sent
    }

    // Chatbot messages carry no sender name. Every other role passes its display name to received
    // items.
    val sentBy = if (sender.role != "Chatbot") sender.displayName else null

    return when (val content = abstractMessage.content) {
        is StaticContentFormat.TextFormat -> {
            val text = content.text

            // fromUser is checked before the System role, so text the user sent is always a
            // MessageSent, even if the sender role is System.
            listOf(
                if (fromUser) {
                    ConversationPayload.MessageSent(timestamp, id, msgStatus, text, LinkUtils.linksInText(text))
                } else if (sender.role == "System") {
                    ConversationPayload.StatusMessageItem(id, timestamp, StatusMessage.System(text))
                } else {
                    ConversationPayload.MessageReceived(id, timestamp, sentBy, text, LinkUtils.linksInText(text))
                }
            )
        }
        is ChoicesFormat.DisplayableOptionsFormat -> {
            // send a received message with the text, and MenuButtonItem per menu item
            listOf(ConversationPayload.MessageReceived(id, timestamp, sentBy, content.text, LinkUtils.linksInText(content.text))) +
                content.optionItems.mapIndexed { idx, item ->
                    val text = when (item) {
                        is OptionItem.TypedOptionItem.TitleOptionItem -> item.titleItem.title
                        is OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem -> item.title
                    }
                    // idx keeps the options in their original order. The entry id and optionId
                    // stored here are the same pair that findMenuOptionItem matches on.
                    ConversationPayload.MenuButtonItem(id, item.optionId, timestamp, idx, text, isLastPayloadMessage)
                }
        }
        is ChoicesFormat.QuickRepliesFormat -> {
            // Quick replies add nothing to the list. They are only logged.
            Timber.e("Unsupported Salesforce MessagePayload type: ${content.formatType}")
            emptyList()
        }
        is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> {
            // Selected titles are joined with a bare comma, so "Yes" and "Later" become
            // "Yes,Later". Link detection runs on that joined string.
            val selected = content.selectedOptions.joinToString(",") { it.title }
            val links = LinkUtils.linksInText(selected)
            listOf(
                if (fromUser) {
                    ConversationPayload.MessageSent(timestamp, id, msgStatus, selected, links)
                } else {
                    ConversationPayload.MessageReceived(id, timestamp, sentBy, selected, links)
                }
            )
        }
        is FormFormat.InputsFormat -> {
            Timber.e("Unsupported Salesforce MessagePayload type: ${content.formatType}")
            emptyList()
        }
        is FormResponseFormat.InputsFormResponseFormat -> {
            Timber.e("Unsupported Salesforce MessagePayload type: ${content.formatType}")
            emptyList()
        }
        is StaticContentFormat.RichLinkFormat -> {
            // A rich link always yields exactly one item, holding the url and the title of the
            // link item.
            val link = content.linkItem.url
            val title = content.linkItem.titleItem.title
            listOfNotNull(
                if (fromUser) {
                    ConversationPayload.MessageSentLink(id, timestamp, msgStatus, link, title)
                } else {
                    ConversationPayload.MessageReceivedLink(id, timestamp, link, title, sentBy)
                }
            )
        }
        is StaticContentFormat.AttachmentsFormat -> {
            // A non-empty caption becomes a separate text item placed before the attachment items.
            // A null or empty caption adds nothing.
            listOfNotNull(
                content.text
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { body ->
                        if (fromUser) {
                            ConversationPayload.MessageSent(timestamp, id, msgStatus, body, LinkUtils.linksInText(body))
                        } else {
                            ConversationPayload.MessageReceived(id, timestamp, sentBy, body, LinkUtils.linksInText(body))
                        }
                    }
            ) + when (content.attachmentType) {
                AttachmentType.Pdf ->
                    content.attachments
                        .mapNotNull { f ->
                            val fileName = f.name
                            // Sent PDFs need no url. Received PDFs without a url are dropped by
                            // mapNotNull, so the list can be shorter than the attachment count.
                            if (fromUser) {
                                ConversationPayload.PDFSent(timestamp, id, msgStatus, fileName)
                            } else {
                                // The url and file name are concatenated with no separator added.
                                // For example, url "X/" and name "a.pdf" give "X/a.pdf".
                                f.url?.let { link ->
                                    ConversationPayload.PDFReceived(timestamp, id, link + fileName, fileName, sentBy)
                                }
                            }
                        }
                AttachmentType.Image ->
                    content.attachments
                        .mapNotNull { f ->
                            if (fromUser) {
                                // Sent images use the path "/smi/" plus the file name, and the
                                // attachment url is not read.
                                ConversationPayload.ImageSent(timestamp, id, msgStatus, "/smi/${f.name}")
                            } else {
                                f.url?.let { link ->
                                    ConversationPayload.ImageReceived(timestamp, id, sentBy, link + f.name)
                                }
                            }
                        }
                // An Unknown attachment type yields one placeholder item however many attachments
                // there are, after any caption item.
                AttachmentType.Unknown -> listOf(
                    if (fromUser) {
                        ConversationPayload.UnknownAttachmentSent(id, timestamp)
                    } else {
                        ConversationPayload.UnknownAttachmentReceived(id, timestamp, sentBy)
                    })
            }
        }
        is FormResponseFormat.ResultFormResponseFormat -> {
            Timber.e("Unsupported Salesforce MessagePayload type: ${content.formatType}")
            emptyList()
        }
        is StaticContentFormat.WebViewFormat -> {
            Timber.e("Unsupported Salesforce MessagePayload type: ${content.formatType}")
            emptyList()
        }
    }
}

/**
 * Only plain text, option-menu text and selection responses produce a preview. Selections are
 * joined with a bare comma, the same way toPayload joins them. Every other format is logged and
 * returns null.
 */
internal fun EntryPayload.MessagePayload.toPreviewText(): String? = when (val content = abstractMessage.content) {
    is StaticContentFormat.TextFormat ->
        content.text
    is ChoicesFormat.DisplayableOptionsFormat ->
        content.text
    is ChoicesFormat.QuickRepliesFormat -> {
        Timber.e("Unsupported Salesforce MessagePayload type in toPreviewText: ${content.formatType}")
        null
    }
    is ChoicesResponseFormat.ChoicesResponseSelectionsFormat ->
        content.selectedOptions.joinToString(",") { it.title }
    is FormFormat.InputsFormat -> {
        Timber.e("Unsupported Salesforce MessagePayload type in toPreviewText: ${content.formatType}")
        null
    }
    is FormResponseFormat.InputsFormResponseFormat -> {
        Timber.e("Unsupported Salesforce MessagePayload type in toPreviewText: ${content.formatType}")
        null
    }
    is StaticContentFormat.RichLinkFormat -> {
        Timber.e("Unsupported Salesforce MessagePayload type in toPreviewText: ${content.formatType}")
        null
    }
    is StaticContentFormat.AttachmentsFormat -> {
        Timber.e("Unsupported Salesforce MessagePayload type in toPreviewText: ${content.formatType}")
        null
    }
    is FormResponseFormat.ResultFormResponseFormat -> {
        Timber.e("Unsupported Salesforce MessagePayload type in toPreviewText: ${content.formatType}")
        null
    }
    is StaticContentFormat.WebViewFormat -> {
        Timber.e("Unsupported Salesforce MessagePayload type in toPreviewText: ${content.formatType}")
        null
    }
}

/**
 * Checks only the first entry whose identifier matches. The result is null when that entry is
 * missing, its payload is not a message, the message is not a ChoicesMessage, or none of its
 * options has the given optionId.
 */
internal fun List<ConversationEntry>.findMenuOptionItem(entryId: String, optionId: String) =
    firstOrNull {
        it.identifier == entryId
    }?.let {
        (it.payload as? EntryPayload.MessagePayload)?.let { payload ->
            (payload.abstractMessage as? Message.ChoicesMessage)?.content?.optionItems
        }
    }?.firstOrNull {
        it.optionId == optionId
    }
