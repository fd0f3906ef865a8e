/*
 * Maps stored conversation rows to the domain Conversation and back. toConversation builds a
 * CoreConversation from a LocationType row, with its participants, client menu entries, watermark
 * entries, last activity and pre-chat fields, using the participant and pre-chat mappers.
 * toConversationData flattens a CoreConversation into ConversationData and keeps only entry ids
 * and the last activity timestamp. Terms and conditions pass through BookingResult in both
 * directions.
 */
package app.mapper

import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import entities.BookingResult
import participants.ParticipantSubject
import storage.ConversationData
import storage.LocationType

fun toConversation(input: LocationType): Conversation {
    // All three entry conversions get the outbound watermark timestamp first and the inbound one
    // second; a missing watermark entry gives null for both that entry and its timestamp.
    return CoreConversation(
        input.conversation.conversationId,
        input.conversation.developerName,
        toCoreParticipants(input.participants, input.clientMenuEntries),
        input.conversation.createdAt,
        input.inboundHighWatermarkEntry?.let { entry ->
            entry.toCoreConversationEntry(input.outboundHighWatermarkEntry?.entity?.timestamp, entry.entity.timestamp)
        },
        input.outboundHighWatermarkEntry?.toCoreConversationEntry(
            input.outboundHighWatermarkEntry?.entity?.timestamp,
            input.inboundHighWatermarkEntry?.entity?.timestamp
        ),
        toPreChatFields(input.preChatFields),
        // Local participants are always kept, the others only when listed for this conversation
        toCoreParticipants(input.participants, input.clientMenuEntries)
            .filter { it.isLocal || it.subject in input.participantSubjects.map(ParticipantSubject::subject) },
        input.lastActivity?.toCoreConversationEntry(
            input.outboundHighWatermarkEntry?.entity?.timestamp,
            input.inboundHighWatermarkEntry?.entity?.timestamp
        ),
        input.conversation.preChatSubmissionTimestamp,
        input.conversation.termsAndConditions?.let(::toTermsAndConditions)
    )
}

/**
 * Converts each row in order, so an empty list gives an empty list.
 */
fun toConversations(input: List<LocationType>) = mapAll(input, ::toConversation)

/**
 * Only entry ids are kept for the watermarks, and lastActivity becomes 0L when the conversation
 * has no last activity entry.
 */
fun toConversationData(input: CoreConversation): ConversationData {
    return ConversationData(
        conversationId = input.identifier,
        developerName = input.developerName,
        createdAt = input.createdAt,
        inboundEntryId = input.inboundHighWatermarkEntry?.entryId,
        outboundEntryId = input.outboundHighWatermarkEntry?.entryId,
        lastActivity = input.lastActivity?.timestamp ?: 0L,
        preChatSubmissionTimestamp = input.preChatSubmissionTimestamp,
        termsAndConditions = input.termsAndConditions?.let(::BookingResult)
    )
}

fun toTermsAndConditions(input: BookingResult): TermsAndConditions {
    // checked is set on the new object rather than passed to the constructor, and it copies
    // isChecked from the stored row.
    return TermsAndConditions(input.label, input.isRequired, input.identifier).apply {
        checked = input.isChecked
    }
}
