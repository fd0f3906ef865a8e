/*
 * Models messages that offer TypedOptionItem options, as buttons or as quick replies; each class
 * fixes formatType to its enum constant. The companion of ChoicesFormatType turns a name from the
 * service into a constant, giving null instead of an exception for an unknown one.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

/**
 * A message that offers options to choose from.
 */
sealed interface ChoicesFormat : MessageFormat {
    override val formatType: ChoicesFormatType

    /**
     * The options the user can pick from.
     */
    val optionItems: List<OptionItem.TypedOptionItem>

    enum class ChoicesFormatType : MessageFormat.FormatType {
        Buttons,
        QuickReplies;

        companion object : MessageFormat.FormatType.EnumValueTypeHelper<ChoicesFormatType> {
            /**
             * Exact, case-sensitive match on name: "Buttons" gives Buttons, while "buttons" or
             * "Carousel" give null.
             */
            override fun enumValueOfOrNull(name: String): ChoicesFormatType? =
                values().firstOrNull { it.name == name }
        }
    }

    /**
     * A text followed by a menu of option buttons.
     */
    class DisplayableOptionsFormat(
        override val optionItems: List<OptionItem.TypedOptionItem>,
        val text: String,
    ) : ChoicesFormat {
        /**
         * DisplayableOptionsFormat reports Buttons, not a constant of its own name.
         */
        override val formatType: ChoicesFormatType = ChoicesFormatType.Buttons
    }

    class QuickRepliesFormat(
        override val optionItems: List<OptionItem.TypedOptionItem>,
        val text: String,
    ) : ChoicesFormat {
        override val formatType: ChoicesFormatType = ChoicesFormatType.QuickReplies
    }
}
