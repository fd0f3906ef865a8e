/*
 * Lets a streaming token carry text by reusing the text content format. StreamingTextFormat passes
 * its text up to TextFormat and gets formatType from that superclass.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.squareup.moshi.JsonClass

sealed interface StreamingTokenMessageFormat {
    val formatType: MessageFormat.FormatType

    @JsonClass(generateAdapter = true)
    class StreamingTextFormat(
        text: String,
    ) : StaticContentFormat.TextFormat(text), StreamingTokenMessageFormat
}
