package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event

/**
 * Whether a participant joined or left; Unknown for an operation name the client does not know.
 */
enum class ParticipantChangedOperation {
    Add,
    Remove,
    Unknown,
}
