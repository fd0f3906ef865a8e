/*
 * Converts conversations between their Room form and the core domain form, in both directions.
 * Reading starts from a stored conversation with its related rows: participants, watermark and
 * last-activity entries and pre-chat fields go through their own mappers, and stored terms and
 * conditions are rebuilt with their checked state. Writing keeps only the entry IDs and timestamps
 * of related entries.
 */
package com.salesforce.android.smi.core.internal.data.mapper

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseTermsAndConditions
import com.salesforce.android.smi.core.internal.util.TermsAndConditionsUtil
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions

/**
 * Maps the participant rows twice: participants holds all of them, while participantList holds
 * only the ones counted as present.
 */
internal fun mapToConversation(input: DatabaseConversationWithRelated): Conversation =
    CoreConversation(
        conversationId = input.conversation.identifier,
        developerName = input.conversation.developerName,
        participants = mapDatabaseParticipantRelatedToParticipantList(input.participants),
        createdAt = input.conversation.createdAt,
        inboundHighWatermarkEntry = input.inboundHighWatermarkEntry?.let { mapToCoreConversationEntry(it) },
        outboundHighWatermarkEntry = input.outboundHighWatermarkEntry?.let { mapToCoreConversationEntry(it) },
        preChatFields = mapDatabasePreChatFieldToPreChatFieldList(input.preChatFields),
        participantList = mapDatabaseParticipantRelatedToParticipantList(input.participants).filter {
            // A participant stays if it is local or its subject is among the active subjects; with
            // participants A (local), B and C and active subject B, the list is A, B.
            it.isLocal || input.activeParticipants.map { cur -> cur.subject }.contains(it.subject)
        },
        lastActivity = input.lastActivity?.let { mapToCoreConversationEntry(it)},
        preChatSubmissionTimestamp = input.conversation.preChatSubmissionTimestamp,
        termsAndConditions = input.conversation.termsAndConditions?.let { mapToTermsAndConditions(it) }
    )

// Creates an internal database object of a conversation
internal fun mapToDatabaseConversation(input: CoreConversation) : DatabaseConversation =
    DatabaseConversation(
        conversationId = input.identifier,
        developerName = input.developerName,
        createdAt = input.createdAt,
        inboundHighWatermarkEntryId = input.inboundHighWatermarkEntry?.entryId,
        outboundHighWatermarkEntryId = input.outboundHighWatermarkEntry?.entryId,
        lastActivityTimestamp = input.lastActivity?.timestamp ?: 0,
        preChatSubmissionTimestamp = input.preChatSubmissionTimestamp,
        termsAndConditions = input.termsAndConditions?.let { DatabaseTermsAndConditions(it) }
    )

// Core conversation list.
internal fun mapToConversationList(input: List<DatabaseConversationWithRelated>): List<Conversation> =
    mapList(input) { mapToConversation(it) }

// Builds a core terms and conditions data.
internal fun mapToTermsAndConditions(input: DatabaseTermsAndConditions): TermsAndConditions {
    // Only the three constructor fields come from the row; the user's input and display text are
    // set afterwards on the new object.
    return TermsAndConditions(
        isTermsAndConditionsEnabled = input.isTermsAndConditionsEnabled,
        isTermsAndConditionsRequired = input.isTermsAndConditionsRequired,
        label = input.label
    ).also {
        // The checked flag is kept as the text "true" or "false".
        it.userInput = input.isChecked.toString()
        // Built from the label already set by the constructor.
        it.spannableString = TermsAndConditionsUtil.createSpannableString(it.label)
    }
}
