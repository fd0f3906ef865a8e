package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

/**
 * The content format of a message. Every format names its type through [formatType]; the
 * families (static content, choices, choices response, form, form response) narrow it to their
 * own enum.
 */
sealed interface MessageFormat {
    val formatType: FormatType

    /**
     * Marker for the format-type enums of each format family.
     */
    interface FormatType {
        /**
         * Looks an enum constant up by its exact name, giving null instead of throwing for an
         * unknown one.
         */
        interface EnumValueTypeHelper<T> {
            fun enumValueOfOrNull(name: String): T?
        }
    }
}
