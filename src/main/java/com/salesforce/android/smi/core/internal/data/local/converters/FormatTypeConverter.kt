/*
 * Converts message format types to and from strings so Room can store them in one text column.
 * stringToType tries five enum families in a fixed order and throws if none of them accepts the
 * string. typeToString writes each type's name, except FormResponseFormatType, which writes its
 * scopedName. A new FormatType family needs a branch in both methods.
 */
package com.salesforce.android.smi.core.internal.data.local.converters

import androidx.room.TypeConverter

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat.ChoicesFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat.ChoicesResponseFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat.FormFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat.FormResponseFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat.FormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat.StaticContentFormatType

object FormatTypeConverter {
    /**
     * The families are checked in the order StaticContent, Choices, ChoicesResponse, Form,
     * FormResponse, and the first match wins. A string that two families accept decodes to the
     * earlier one. A string that none accepts throws instead of returning null.
     */
    @TypeConverter
    @JvmStatic
    fun stringToType(value: String): FormatType =
        StaticContentFormatType.enumValueOfOrNull(value)
            ?: ChoicesFormatType.enumValueOfOrNull(value)
            ?: ChoicesResponseFormatType.enumValueOfOrNull(value)
            ?: FormFormatType.enumValueOfOrNull(value)
            ?: FormResponseFormatType.enumValueOfOrNull(value)
            ?: throw Exception("Unsupported format type string: $value")

    /**
     * This when expression has no else branch, so it must cover every FormatType subtype. For
     * FormResponseFormatType, the stored text is scopedName rather than the enum name.
     */
    @TypeConverter
    @JvmStatic
    fun typeToString(type: FormatType): String = when (type) {
        is ChoicesFormatType -> type.name
        is ChoicesResponseFormatType -> type.name
        is StaticContentFormatType -> type.name
        is FormFormatType -> type.name
        is FormResponseFormatType -> type.scopedName
    }
}
