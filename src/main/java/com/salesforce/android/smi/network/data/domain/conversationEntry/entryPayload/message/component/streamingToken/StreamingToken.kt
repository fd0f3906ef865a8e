/*
 * Defines the two kinds of streaming token that target a message. Each kind carries a sequence
 * number, a timestamp and the target message's identifier. One kind carries a text fragment and
 * the other a validation result. Each class fixes its own tokenType to the matching enum constant,
 * so a reader can tell the two kinds apart.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

import com.squareup.moshi.JsonClass

sealed interface StreamingToken : AbstractStreamingToken {
    override val sequenceNumber: Int
    override val timestamp: Long
    override val tokenType: StreamingTokenType

    @JsonClass(generateAdapter = true)
    data class MessageStreamingToken(
        override val sequenceNumber: Int,
        override val timestamp: Long,
        val targetMessageIdentifier: String,
        val token: StreamingTokenMessageFormat, // We only support TextFormat
    ) : StreamingToken {
        /**
         * The type is fixed per class and is never taken from a constructor argument.
         */
        override val tokenType = StreamingTokenType.MessageStreamingToken
    }

    @JsonClass(generateAdapter = true)
    data class StreamingTokenValidation(
        override val sequenceNumber: Int,
        override val timestamp: Long,
        val targetMessageIdentifier: String,
        val result: StreamingTokenValidationResult,
    ) : StreamingToken {
        override val tokenType = StreamingTokenType.StreamingTokenValidation
    }
}
