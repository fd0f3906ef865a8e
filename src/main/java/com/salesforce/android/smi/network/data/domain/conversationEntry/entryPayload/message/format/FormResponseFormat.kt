/*
 * Models form answers in two kinds, the submitted inputs and the result, each fixing formatType to
 * its constant. Unlike FormFormat, the titles accept any TitleItem, a link title included.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

/**
 * The answer to a form: the submitted inputs, or the result the service gave for them.
 */
sealed interface FormResponseFormat : MessageFormat {
    override val formatType: FormResponseFormatType

    enum class FormResponseFormatType : MessageFormat.FormatType {
        Inputs,
        Result;

        companion object : MessageFormat.FormatType.EnumValueTypeHelper<FormResponseFormatType> {
            /**
             * Exact-name lookup: "Result" gives Result, and an unknown or differently cased name
             * gives null.
             */
            override fun enumValueOfOrNull(name: String): FormResponseFormatType? =
                values().firstOrNull { it.name == name }
        }
    }

    class InputsFormResponseFormat(val formTitle: TitleItem) : FormResponseFormat {
        override val formatType: FormResponseFormatType = FormResponseFormatType.Inputs
    }

    class ResultFormResponseFormat(val formTitle: TitleItem) : FormResponseFormat {
        override val formatType: FormResponseFormatType = FormResponseFormatType.Result
    }
}
