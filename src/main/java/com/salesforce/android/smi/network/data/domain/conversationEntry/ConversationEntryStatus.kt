package com.salesforce.android.smi.network.data.domain.conversationEntry

/**
 * Delivery state of an entry.
 */
enum class ConversationEntryStatus {
    Sending,
    Sent,
    Delivered,
    Read,
    Error,
    PreconditionFailedError,
}
