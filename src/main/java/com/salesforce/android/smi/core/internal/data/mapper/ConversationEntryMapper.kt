/*
 * Converts stored conversation entries, joined with their related rows (sender, message, reply,
 * routing result, participant entries), into domain ConversationEntry objects, and converts domain
 * entries back into database rows. On the read path, mapToConversationEntry delegates to
 * mapToCoreConversationEntry. That function copies the scalar fields directly and hands status to
 * resolveEntryStatus, error to toNetworkError and payload to toEntryPayload. Message payloads go
 * through toMessage, which maps a reply exactly one level deep. The functions keep no state, and
 * the read path throws when a payload's required related rows are missing.
 */
package com.salesforce.android.smi.core.internal.data.mapper

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntryWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNetworkError
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseEntriesWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessageWithRelated
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.asModel
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.databaseFormErrorAsModel
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.databaseRecordResultAsModel
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapDatabaseToOptionItemsList
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapDatabaseToSelectionsOptionItemsList
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapToAttachment
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapToAttachmentType
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapToRichLink
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapToWebView
import com.salesforce.android.smi.core.internal.util.ParserUtil
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.NetworkErrorCode
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime

/**
 * Entry point for the read path. With both watermarks left at their null defaults, the stored
 * status is returned unchanged.
 */
internal fun mapToConversationEntry(
    input: DatabaseConversationEntryWithRelated,
    outboundHighWatermark: Long? = null,
    inboundHighWatermark: Long? = null
): ConversationEntry {
    // The result is a CoreConversationEntry, returned under the broader ConversationEntry type.
    return mapToCoreConversationEntry(input, outboundHighWatermark, inboundHighWatermark)
}

/**
 * Builds the domain entry from one joined database row. The watermarks only affect the status
 * field, and the sender's isLocal flag decides which of the two watermarks is consulted.
 */
internal fun mapToCoreConversationEntry(
    input: DatabaseConversationEntryWithRelated,
    outboundHighWatermark: Long? = null,
    inboundHighWatermark: Long? = null
): CoreConversationEntry {
    // toEntryPayload may throw here when the row lacks the related data its entry type needs, so a
    // malformed row aborts the whole mapping.
    return CoreConversationEntry(
        senderDisplayName = input.conversationEntry.senderDisplayName,
        conversationId = input.conversationEntry.conversationId,
        sender = mapToParticipant(input.sender),
        entryPayload = toEntryPayload(input = input),
        entryType = input.conversationEntry.entryType,
        identifier = input.conversationEntry.identifier,
        transcriptedTimestamp = input.conversationEntry.transcriptedTimestamp,
        timestamp = input.conversationEntry.timestamp,
        status = resolveEntryStatus(
            input = input.conversationEntry,
            outboundHighWatermark = outboundHighWatermark,
            inboundHighWatermark = inboundHighWatermark,
            isLocal = input.sender.isLocal
        ),
        error = toNetworkError(input.conversationEntry)
    )
}

/**
 * An entry transcripted at or before the high watermark of its direction
 * (outbound for local senders, inbound otherwise) is reported as read.
 */
private fun resolveEntryStatus(
    input: DatabaseConversationEntry,
    outboundHighWatermark: Long?,
    inboundHighWatermark: Long?,
    isLocal: Boolean
): ConversationEntryStatus {
    return when {
        // Example: a local entry transcripted at 1000 with an outbound watermark of 1200 becomes
        // Read. At 1300 it keeps its stored status. A null timestamp or a null watermark also
        // falls through to the stored status.
        isLocal && input.transcriptedTimestamp != null && outboundHighWatermark != null &&
            input.transcriptedTimestamp <= outboundHighWatermark -> ConversationEntryStatus.Read

        // The comparison is inclusive, so an inbound entry whose timestamp equals the inbound
        // watermark counts as read. The outbound watermark is ignored for non-local senders.
        !isLocal && input.transcriptedTimestamp != null && inboundHighWatermark != null &&
            input.transcriptedTimestamp <= inboundHighWatermark -> ConversationEntryStatus.Read

        else -> input.status
    }
}

/**
 * Turns the stored error columns into a typed NetworkError, chosen by the numeric error code.
 * Returns null only when no error row is stored.
 */
private fun toNetworkError(input: DatabaseConversationEntry): NetworkError? {
    // The stored code is converted with toInt before the lookup. With no stored error the code is
    // null, so the when below reaches its else branch, and that branch yields null because
    // input.error is also null.
    val networkErrorCode = input.error?.errorCode?.let { NetworkErrorCode.fromValue(value = it.toInt()) }
    return when (networkErrorCode) {
        // Besides keeping the raw message and code, this branch derives maxSize by parsing the
        // limit out of the error message text through ParserUtil.
        NetworkErrorCode.FileSizeLimitError -> NetworkError.FileSizeLimitError(
            message = input.error?.errorMessage,
            code = input.error?.errorCode,
            maxSize = ParserUtil.parseFileSizeLimit(input.error?.errorMessage)
        )
        // This branch and the two below carry only the message and code, with no parsed extras.
        NetworkErrorCode.UnsupportedFileTypeError -> NetworkError.UnsupportedFileTypeError(
            message = input.error?.errorMessage,
            code = input.error?.errorCode
        )
        NetworkErrorCode.PreconditionFailedError -> NetworkError.PreconditionFailedError(
            message = input.error?.errorMessage,
            code = input.error?.errorCode
        )
        NetworkErrorCode.ExpectationFailedError -> NetworkError.ExpectationFailedError(
            message = input.error?.errorMessage,
            code = input.error?.errorCode
        )
        else -> input.error?.let {
            // Any stored error whose code is absent or matches none of the four handled codes
            // still surfaces, as a GeneralError with the raw message and code.
            NetworkError.GeneralError(
                message = it.errorMessage,
                code = it.errorCode
            )
        }
    }
}

/**
 * Selects which related row to read based on entryType. Each branch yields null when that row is
 * absent, and the elvis at the end turns null into an exception. UnknownEntry can never be null,
 * and any entry type not listed always throws.
 */
private fun toEntryPayload(input: DatabaseConversationEntryWithRelated): EntryPayload {
    return when (input.conversationEntry.entryType) {
        ConversationEntryType.Message -> {
            // The payload's entryId comes from the conversation entry, while messageReason comes
            // from the message's own base row.
            input.abstractMessage?.let {
                EntryPayload.MessagePayload(
                    entryId = input.conversationEntry.entryId,
                    message = toMessage(
                        input = it,
                        reply = input.reply,
                        parentEntryIdentifier = input.conversationEntry.identifier
                    ),
                    messageReason = it.base.messageReason
                )
            }
        }
        ConversationEntryType.RoutingResult -> {
            input.routingResult?.let {
                // Here entryId is taken from the routing row's id, not from the conversation
                // entry. A missing wait time is replaced with a default EstimatedWaitTime(), so
                // the payload never carries null there.
                EntryPayload.RoutingResultPayload(
                    entryId = it.id,
                    recordId = it.recordId,
                    failureType = it.failureType,
                    routingType = it.routingType,
                    failureReason = it.failureReason,
                    estimatedWaitTime = it.estimatedWaitTime ?: EstimatedWaitTime()
                )
            }
        }
        ConversationEntryType.RoutingWorkResult -> {
            input.routingWorkResult?.let {
                // As with routing results, entryId comes from the related row's id.
                EntryPayload.RoutingWorkResultPayload(
                    entryId = it.id,
                    workType = it.workType
                )
            }
        }
        // A present but empty entries list still produces a payload, with no participant changes.
        // Only a null list triggers the exception.
        ConversationEntryType.ParticipantChanged -> input.entries?.let {
            toParticipantChangedPayload(
                entryId = input.conversationEntry.entryId,
                input = it
            )
        }
        // Needs no related rows, so it always succeeds for this type.
        ConversationEntryType.UnknownEntry -> EntryPayload.UnknownEntryPayload(
            entryId = input.conversationEntry.entryId
        )
        else -> null
    } ?: throw Exception("Entries missing for entry type: ${input.conversationEntry.entryType}")
}

/**
 * Dispatches on the sealed format type of the message base. Each branch sets entryIdentifier to
 * parentEntryIdentifier and messageId to the base's inReplyToMessageId. Replies are mapped with
 * reply = null, which caps nesting at one level, and a reply uses its own base entryId as its
 * identifier.
 */
private fun toMessage(
    input: DatabaseMessageWithRelated,
    reply: DatabaseMessageWithRelated?,
    parentEntryIdentifier: String
): Message {
    return when (val formatType = input.base.formatType) {
        is StaticContentFormat.StaticContentFormatType -> {
            Message.StaticContentMessage(
                entryIdentifier = parentEntryIdentifier,
                messageId = input.base.inReplyToMessageId,
                format = when (formatType) {
                    // A null text becomes an empty string, so TextFormat always holds non-null
                    // text.
                    StaticContentFormat.StaticContentFormatType.Text -> StaticContentFormat.TextFormat(
                        text = input.base.text ?: ""
                    )
                    // Holds at most one attachment, because only the single related attachment row
                    // is mapped. A missing row or mime type yields an empty list and the Unknown
                    // subformat, while text may stay null here.
                    StaticContentFormat.StaticContentFormatType.Attachments -> StaticContentFormat.AttachmentsFormat(
                        text = input.base.text,
                        attachments = input.attachment?.let { listOf(it.mapToAttachment()) }
                            ?: emptyList(),
                        subFormat = input.attachment?.mimeType?.mapToAttachmentType()
                            ?: AttachmentType.Unknown
                    )
                    // When the rich link row is missing, the message degrades to plain text rather
                    // than failing.
                    StaticContentFormat.StaticContentFormatType.RichLink -> {
                        input.richLink?.mapToRichLink(body = input.base.text ?: "")
                            ?: StaticContentFormat.TextFormat(text = input.base.text ?: "")
                    }
                    // The same fallback applies here: without a web view row, the base text is
                    // shown as a TextFormat.
                    StaticContentFormat.StaticContentFormatType.WebView -> {
                        input.webView?.mapToWebView()
                            ?: StaticContentFormat.TextFormat(text = input.base.text ?: "")
                    }
                },
                reply = reply?.let {
                    // Passing reply = null stops the recursion after one level.
                    toMessage(
                        input = it,
                        reply = null,
                        parentEntryIdentifier = it.base.entryId
                    )
                }
            )
        }
        is ChoicesFormat.ChoicesFormatType -> {
            Message.ChoicesMessage(
                entryIdentifier = parentEntryIdentifier,
                messageId = input.base.inReplyToMessageId,
                format = when (formatType) {
                    // QuickReplies and Buttons map the choice rows identically, keyed by
                    // parentEntryIdentifier, and differ only in the format class they build.
                    ChoicesFormat.ChoicesFormatType.QuickReplies ->
                        ChoicesFormat.QuickRepliesFormat(
                            choices = input.choices?.let {
                                mapDatabaseToOptionItemsList(parentEntryIdentifier, it)
                            } ?: emptyList(),
                            text = input.base.text ?: ""
                        )
                    ChoicesFormat.ChoicesFormatType.Buttons ->
                        ChoicesFormat.DisplayableOptionsFormat(
                            choices = input.choices?.let {
                                mapDatabaseToOptionItemsList(parentEntryIdentifier, it)
                            } ?: emptyList(),
                            text = input.base.text ?: ""
                        )
                },
                reply = reply?.let {
                    toMessage(
                        input = it,
                        reply = null,
                        parentEntryIdentifier = it.base.entryId
                    )
                }
            )
        }
        is ChoicesResponseFormat.ChoicesResponseFormatType -> {
            when (formatType) {
                ChoicesResponseFormat.ChoicesResponseFormatType.Selections ->
                    Message.ChoicesResponseMessage(
                        entryIdentifier = parentEntryIdentifier,
                        messageId = input.base.inReplyToMessageId,
                        format = ChoicesResponseFormat.ChoicesResponseSelectionsFormat(
                            choices = input.choices?.let {
                                // Selections are keyed by the message row's own entryId, whereas
                                // the choices formats above use parentEntryIdentifier.
                                mapDatabaseToSelectionsOptionItemsList(input.base.entryId, it)
                            } ?: emptyList()
                        ),
                        reply = reply?.let {
                            toMessage(
                                input = it,
                                reply = null,
                                parentEntryIdentifier = it.base.entryId
                            )
                        }
                    )
            }
        }
        is FormFormat.FormFormatType -> {
            when (formatType) {
                FormFormat.FormFormatType.Inputs -> {
                    // The return inside let exits toMessage directly. If the form row is missing
                    // or asModel yields null, control falls through to the exception below.
                    input.form?.asModel()?.let { form ->
                        return Message.FormMessage(
                            entryIdentifier = parentEntryIdentifier,
                            messageId = input.base.inReplyToMessageId,
                            format = form,
                            reply = reply?.let {
                                toMessage(
                                    input = it,
                                    reply = null,
                                    parentEntryIdentifier = it.base.entryId
                                )
                            }
                        )
                    }
                    // The exception text combines the format type, the message type and the string
                    // forms of the form and form response rows, to help identify the unmapped
                    // case.
                    val unknownFormType =
                        "$formatType ${input.base.messageType} ${input.form} ${input.formResponse}"
                    throw Exception("Unknown form type $unknownFormType")
                }
            }
        }
        is FormResponseFormat.FormResponseFormatType -> {
            when (formatType) {
                // A missing form response gives an empty form title.
                FormResponseFormat.FormResponseFormatType.Inputs -> Message.FormResponseMessage(
                    entryIdentifier = parentEntryIdentifier,
                    messageId = input.base.inReplyToMessageId,
                    format = FormResponseFormat.InputsFormResponseFormat(
                        formTitle = TitleItem.DefaultTitleItem(
                            title = input.formResponse?.base?.formTitle ?: ""
                        ),
                        response = input.formResponse?.inputs.asModel()
                    ),
                    reply = reply?.let {
                        toMessage(
                            input = it,
                            reply = null,
                            parentEntryIdentifier = it.base.entryId
                        )
                    }
                )
                FormResponseFormat.FormResponseFormatType.Result -> Message.FormResponseMessage(
                    entryIdentifier = parentEntryIdentifier,
                    messageId = input.base.inReplyToMessageId,
                    format = FormResponseFormat.ResultFormResponseFormat(
                        formResult = when (input.formResponse?.base?.resultType) {
                            // Matching a non-null result type implies formResponse is non-null,
                            // which is why it is read without a safe call here.
                            FormResult.FormResultType.FormRecordsResult -> FormResult.FormRecordsResult(
                                records = input.formResponse.records.databaseRecordResultAsModel()
                            )
                            FormResult.FormResultType.FormErrorResult -> FormResult.FormErrorResult(
                                errors = input.formResponse.errors.databaseFormErrorAsModel()
                            )
                            else -> FormResult.FormRecordsResult(
                                records = emptyList()
                            )
                        }
                    ),
                    reply = reply?.let {
                        toMessage(
                            input = it,
                            reply = null,
                            parentEntryIdentifier = it.base.entryId
                        )
                    }
                )
            }
        }
    }
}

/**
 * Builds one ParticipantChangedEntry per related row, resolving each row's participant through
 * mapToParticipant.
 */
private fun toParticipantChangedPayload(
    entryId: String,
    input: List<DatabaseEntriesWithRelated>
): EntryPayload.ParticipantChangedPayload {
    return EntryPayload.ParticipantChangedPayload(
        entryId = entryId,
        entries = input.mapList {
            ParticipantChangedEntry(
                participant = mapToParticipant(it.participant),
                operation = it.base.operation,
                displayName = it.base.displayName
            )
        }
    )
}

/**
 * Write path: stores only the scalar entry fields, so payload and sender are not part of the
 * returned row. isDirty defaults to true.
 */
internal fun mapToDatabaseConversationEntry(
    input: ConversationEntry,
    isDirty: Boolean = true
): DatabaseConversationEntry {
    // transcriptedTimestamp is read only from CoreConversationEntry instances, so other
    // ConversationEntry implementations are saved with a null value.
    return DatabaseConversationEntry(
        senderDisplayName = input.senderDisplayName,
        conversationId = input.conversationId,
        entryType = input.entryType,
        timestamp = input.timestamp,
        status = input.status,
        error = when {
            // An error is persisted only when the status is Error, so an error attached to any
            // other status is dropped. An Error status without an error object still stores a
            // DatabaseNetworkError whose message and code are both null.
            input.status == ConversationEntryStatus.Error -> DatabaseNetworkError(
                errorMessage = input.error?.let { it.message },
                errorCode = input.error?.let { it.code }
            )
            else -> null
        },
        identifier = input.identifier,
        transcriptedTimestamp = (input as? CoreConversationEntry)?.transcriptedTimestamp,
        isDirty = isDirty
    )
}

/**
 * Converts a batch of domain entries and marks every resulting row dirty.
 */
internal fun mapToDatabaseConversationEntryList(input: List<ConversationEntry>): List<DatabaseConversationEntry> {
    return input.mapList { mapToDatabaseConversationEntry(input = it, isDirty = true) }
}
