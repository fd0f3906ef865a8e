package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

/**
 * The kind of a conversation entry, as the service names it.
 */
enum class ConversationEntryType {
    Message,
    ParticipantChanged,
    TypingStartedIndicator,
    TypingStoppedIndicator,
    RoutingResult,
    RoutingWorkResult,
    UnknownEntry,
}
