package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

/**
 * What every streaming token carries: its place in the stream, when it was sent and its kind.
 */
interface AbstractStreamingToken {
    val sequenceNumber: Int
    val timestamp: Long
    val tokenType: StreamingTokenType
}
