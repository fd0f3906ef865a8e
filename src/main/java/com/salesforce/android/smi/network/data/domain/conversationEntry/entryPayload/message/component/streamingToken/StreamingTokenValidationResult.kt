/*
 * Records whether a streamed message passed validation, with an optional reason that defaults to
 * null. For example, it prints as "valid: false, reason: null".
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamingTokenValidationResult(
    val valid: Boolean,
    val reason: String? = null,
) {
    override fun toString(): String {
        return "valid: $valid, reason: $reason"
    }
}
