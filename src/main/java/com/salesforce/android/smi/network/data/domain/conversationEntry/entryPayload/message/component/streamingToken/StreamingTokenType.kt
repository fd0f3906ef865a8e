/*
 * Names the two streaming token kinds, and ties each one to a fixed integer index, 0 or 1.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class StreamingTokenType(val index: Int) {
    StreamingTokenValidation(0), MessageStreamingToken(1)
}
