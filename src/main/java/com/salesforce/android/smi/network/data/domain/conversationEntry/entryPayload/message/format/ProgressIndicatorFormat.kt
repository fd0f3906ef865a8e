/*
 * Defines the progress indicator formats; Text is the only one, it carries a string, and its
 * formatType is always ProgressIndicatorFormatType.Text.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.squareup.moshi.JsonClass

sealed interface ProgressIndicatorFormat {
    val formatType: ProgressIndicatorFormatType

    @JsonClass(generateAdapter = true)
    class Text(val text: String) : ProgressIndicatorFormat {
        override val formatType = ProgressIndicatorFormatType.Text
    }

    enum class ProgressIndicatorFormatType {
        Text;

        companion object : MessageFormat.FormatType.EnumValueTypeHelper<ProgressIndicatorFormatType> {
            /**
             * Matches the name exactly, including case, and returns null for an unknown name
             * instead of throwing as valueOf does.
             */
            override fun enumValueOfOrNull(name: String): ProgressIndicatorFormatType? =
                    values().firstOrNull { it.name == name }
        }
    }
}
