/*
 * Models form messages; InputsFormat is the kind declared here, and it always reports formatType
 * Inputs.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

/**
 * A form the user is asked to fill in.
 */
sealed interface FormFormat : MessageFormat {
    override val formatType: FormFormatType

    enum class FormFormatType : MessageFormat.FormatType {
        Inputs;

        companion object : MessageFormat.FormatType.EnumValueTypeHelper<FormFormatType> {
            /**
             * Matches the exact name, so only "Inputs" gives a constant; any other name, "inputs"
             * included, gives null.
             */
            override fun enumValueOfOrNull(name: String): FormFormatType? =
                values().firstOrNull { it.name == name }
        }
    }

    /**
     * Both titles are DefaultTitleItem, so a link title cannot be used here.
     */
    class InputsFormat(
        val formTitle: TitleItem.DefaultTitleItem,
        val message: TitleItem.DefaultTitleItem,
    ) : FormFormat {
        override val formatType: FormFormatType = FormFormatType.Inputs
    }
}
