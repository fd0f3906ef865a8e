/*
 * Converts pre-chat form fields and their choice list values between database rows and the domain
 * PreChatField types. When reading, toPreChatFields turns each stored field, together with its
 * values, into an InternalChoiceListField or an InternalPreChatField. When writing,
 * toPreChatFieldEntities and toChoiceListValueEntities add the conversation UUID to each row. A
 * field's choice list id links the two directions: it is written only for ChoiceListField
 * instances, and when it is read back it decides which domain type is built.
 */
package app.mapper

import com.salesforce.android.smi.network.data.domain.prechat.InternalPreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceList
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.InternalChoiceListField
import entities.DatabasePreChatField
import chat.prechat.DatabaseChoiceListValue
import chat.prechat.DatabasePreChatFieldWithChoiceList
import java.util.UUID

fun toPreChatFields(input: List<DatabasePreChatFieldWithChoiceList>): List<PreChatField> {
    return mapAll(input) { toPreChatField(it) }
}

fun toChoiceListValues(input: List<DatabaseChoiceListValue>): List<ChoiceListValue> {
    return mapAll(input, ::toChoiceListValue)
}

// Fields with a choice list id become choice list fields, all others plain fields
fun toPreChatField(input: DatabasePreChatFieldWithChoiceList): PreChatField {
    // toInternalChoiceListField always returns an object, so the elvis branch runs only when
    // choiceListId is null.
    return input.preChatField.choiceListId?.let {
        toInternalChoiceListField(
            input.preChatField,
            input.choiceListValues,
            it
        )
    } ?: toInternalPreChatField(input.preChatField)
}

/**
 * The same choiceListId is stored on the field and also used as the id of its ChoiceList, which
 * wraps the converted values in their list order.
 */
fun toInternalChoiceListField(
    databasePreChatField: DatabasePreChatField,
    choiceListValues: List<DatabaseChoiceListValue>,
    choiceListId: String
): InternalChoiceListField {
    return InternalChoiceListField(
        databasePreChatField.name,
        databasePreChatField.order,
        databasePreChatField.labels,
        databasePreChatField.type,
        databasePreChatField.required,
        databasePreChatField.maxLength,
        choiceListId,
        databasePreChatField.userInput,
        databasePreChatField.errorType,
        databasePreChatField.isHidden,
        choiceList = ChoiceList(
            choiceListId,
            toChoiceListValues(choiceListValues)
        )
    )
}

fun toChoiceListValue(input: DatabaseChoiceListValue): ChoiceListValue {
    return ChoiceListValue(
        order = input.order,
        choiceListValueName = input.choiceListValueName,
        choiceListValueId = input.choiceListValueId,
        isDefaultValue = input.isDefaultValue,
        label = input.label
    )
}

/**
 * Copies the value's own fields and adds the choiceListValueId argument and the conversationId as
 * two more columns; the argument is separate from input.choiceListValueId.
 */
fun toChoiceListValueEntity(
    input: ChoiceListValue,
    choiceListValueId: String,
    conversationId: UUID
): DatabaseChoiceListValue {
    return DatabaseChoiceListValue(
        input.order,
        input.choiceListValueName,
        input.choiceListValueId,
        input.isDefaultValue,
        input.label,
        choiceListValueId,
        conversationId
    )
}

/**
 * Every entity in the result gets the same choiceListValueId argument and conversationId.
 */
fun toChoiceListValueEntities(
    input: List<ChoiceListValue>,
    choiceListValueId: String,
    conversationId: UUID
): List<DatabaseChoiceListValue> {
    return mapAll(input) { toChoiceListValueEntity(it, choiceListValueId, conversationId) }
}

/**
 * The safe cast leaves the choice list id null for plain fields, and that null makes
 * toPreChatField rebuild them as InternalPreChatField.
 */
fun toPreChatFieldEntity(input: PreChatField, conversationId: UUID): DatabasePreChatField {
    return DatabasePreChatField(
        input.name,
        input.order,
        input.labels,
        input.type,
        input.required,
        input.maxLength,
        input.userInput,
        input.errorType,
        input.isHidden,
        conversationId,
        (input as? ChoiceListField)?.choiceListId
    )
}

fun toPreChatFieldEntities(input: List<PreChatField>, conversationId: UUID): List<DatabasePreChatField> {
    return mapAll(input) { toPreChatFieldEntity(it, conversationId) }
}

/**
 * No choice list data is read here; this is the path for fields whose choiceListId is null.
 */
fun toInternalPreChatField(input: DatabasePreChatField): InternalPreChatField {
    return InternalPreChatField(
        input.name,
        input.order,
        input.labels,
        input.type,
        input.required,
        input.maxLength,
        input.userInput,
        input.errorType,
        input.isHidden
    )
}
