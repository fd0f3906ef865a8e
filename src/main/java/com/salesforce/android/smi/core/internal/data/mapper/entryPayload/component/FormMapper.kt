/*
 * Converts the form parts of conversation entries between network domain models and database DTOs,
 * in both directions. Each asEntity function flattens one domain object into a row keyed by its
 * parent entry id or parent section id, and drops nested lists along the way. Each asModel
 * function rebuilds domain objects from the "WithRelated" aggregates, which carry those child rows
 * alongside their base row. Typed values are stored as a string plus a ValueType and parsed back
 * through createResponseValue. A value that fails to parse becomes null, and the input value or
 * response that holds it is then dropped rather than kept half-built.
 */
package com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseFormInputs
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseFormInputsWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput.DatabaseDatePickerInput
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput.DatabaseSelectInput
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput.DatabaseSelectInput.DatabaseSelectInputWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput.DatabaseTextInput
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInputValue
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInputValueWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseSingleInputSection
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseSingleInputSectionWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormError
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormResponse
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseRecordResult
import com.salesforce.android.smi.core.internal.data.mapper.mapList
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.DatePickerInput
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection.SectionType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection.SingleInputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue.SelectedOptionsInputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue.SingleInputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult.FormResultType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.RecordResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value.ValueType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem.SelectionsOptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem.TypedOptionItem.TitleOptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem.DefaultTitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat.FormFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat.InputsFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.internal.util.safeToURI

/**
 * Only the two title strings are kept in the row; sections are stored separately and rejoined
 * through DatabaseFormInputsWithRelated.
 */
internal fun FormFormat.asEntity(parentEntryId: String) = when (this) {
    is InputsFormat -> DatabaseFormInputs(
        parentEntryId = parentEntryId,
        formTitle = formTitle.title,
        message = message.title,
    )
}

/**
 * Actions are always rebuilt as an empty list because no row stores them. Sections whose asModel
 * returns null are removed, so the result can have fewer sections than were saved.
 */
internal fun DatabaseFormInputsWithRelated.asModel(): InputsFormat {
    return InputsFormat(
        formTitle = DefaultTitleItem(base.formTitle),
        message = DefaultTitleItem(base.message),
        sections = sections.mapList { it.asModel() }.filterNotNull(),
        actions = emptyList(),
    )
}

/**
 * Only the navigation fields (next section id and submit flag) live in the section row; the
 * section's input is written by Input.asEntity under the section's id.
 */
internal fun InputSection.asEntity(parentEntryId: String) = when (this) {
    is SingleInputSection -> DatabaseSingleInputSection(
        parentEntryId = parentEntryId,
        nextSectionInputId = nextSectionInputId,
        submitForm = submitForm,
    )
}

// A section without any stored input maps to null.
internal fun DatabaseSingleInputSectionWithRelated.asModel(): SingleInputSection? = when (base.sectionType) {
    // The inputs are tried in a fixed order: select, then date picker, then text. The first
    // non-null one becomes the section's input, so if a section somehow held two kinds, the later
    // ones would be ignored.
    SectionType.SingleInputSection -> (
        this.selectInput?.asModel()
            ?: this.datePickerInput?.asModel()
            ?: this.textInput?.asModel()
        )?.let { input ->
        SingleInputSection(
            input = input,
            nextSectionInputId = base.nextSectionInputId,
            submitForm = base.submitForm,
        )
    }
}

// Define Inputs Related Methods

internal fun Input.asEntity(parentSectionId: Long) = when (this) {
    is Input.SelectInput -> DatabaseSelectInput(
        parentSectionId = parentSectionId,
        id = id,
        label = label.title,
        hintText = hintText,
        required = required,
        multipleSelection = multipleSelection,
    )
    is Input.TextInput -> DatabaseTextInput(
        parentSectionId = parentSectionId,
        id = id,
        label = label.title,
        hintText = hintText,
        required = required,
        textInputType = textInputType,
        placeholder = placeholder,
        prefixText = prefixText,
        maximumCharacterCount = maximumCharacterCount,
        textContentType = textContentType,
        keyboardType = keyboardType,
    )
    is Input.OptionPickerInput -> DatabaseSelectInput(
        parentSectionId = parentSectionId,
        id = id,
        label = label.title,
        hintText = hintText,
        required = required,
        multipleSelection = false,
        selectedOptionIndex = this.selectedOptionIndex,
        inputType = Input.InputType.OptionPickerInput,
    )
    is Input.DatePickerInput -> DatabaseDatePickerInput(
        parentSectionId = parentSectionId,
        id = id,
        label = label.title,
        hintText = hintText,
        required = required,
        dateFormat = dateFormat,
        startDate = startDate,
        minimumDate = minimumDate,
        maximumDate = maximumDate,
    )
}

/**
 * The row holds no entered value, so the rebuilt input only gets what the constructor defaults to;
 * the stored label string is wrapped back into a DefaultTitleItem.
 */
internal fun DatabaseDatePickerInput.asModel() = Input.DatePickerInput(
    id = id,
    label = DefaultTitleItem(label),
    hintText = hintText,
    required = required,
    dateFormat = dateFormat,
    startDate = startDate,
    minimumDate = minimumDate,
    maximumDate = maximumDate,
)

/**
 * As with the date picker, only the definition fields are read back from the row, and the label
 * string is rewrapped into a DefaultTitleItem.
 */
internal fun DatabaseTextInput.asModel() = Input.TextInput(
    id = id,
    label = DefaultTitleItem(label),
    hintText = hintText,
    required = required,
    textInputType = textInputType,
    placeholder = placeholder,
    prefixText = prefixText,
    maximumCharacterCount = maximumCharacterCount,
    textContentType = textContentType,
    keyboardType = keyboardType,
)

/**
 * Each selected option is copied with only its id and title item. An empty selection gives a
 * SelectedOptionsInputValue whose option list is empty rather than null.
 */
internal fun Input.SelectInput.asInputValue() = InputValue.SelectedOptionsInputValue(
    inputId = this.id,
    inputlabel = this.label,
    selectedOptions = this.value.map {
        SelectionsOptionItem(
            optionId = it.optionId,
            titleItem = it.titleItem,
        )
    },
)

/**
 * A picker holds at most one selected option. A null value gives an empty list, and a set value
 * gives a one-element list.
 */
internal fun Input.OptionPickerInput.asInputValue() = InputValue.SelectedOptionsInputValue(
    inputId = this.id,
    inputlabel = this.label,
    selectedOptions = this.value?.let {
        listOf(
            (SelectionsOptionItem(
                optionId = it.optionId,
                titleItem = it.titleItem,
            )),
        )
    } ?: emptyList(),
)

/**
 * Both option pickers and select inputs are saved as DatabaseSelectInput rows, and inputType tells
 * them apart here. Only an OptionPickerInput tag restores selectedOptionIndex; any other tag falls
 * to the else branch and becomes a SelectInput that uses multipleSelection. Option items get the
 * section id as their parent id.
 */
internal fun DatabaseSelectInputWithRelated.asModel() = when (base.inputType) {
    Input.InputType.OptionPickerInput -> Input.OptionPickerInput(
        id = base.id,
        label = DefaultTitleItem(base.label),
        hintText = base.hintText,
        required = base.required,
        optionItems = optionItems.mapList { it.asModel(base.parentSectionId) },
        selectedOptionIndex = base.selectedOptionIndex,
    )
    else -> Input.SelectInput(
        id = base.id,
        label = DefaultTitleItem(base.label),
        hintText = base.hintText,
        required = base.required,
        multipleSelection = base.multipleSelection,
        optionItems = optionItems.mapList { it.asModel(base.parentSectionId) },
    )
}

// Define Response Related Methods

internal fun InputValue.asEntity(parentEntryId: String) = when (this) {
    is InputValue.SingleInputValue -> DatabaseInputValue(
        parentEntryId = parentEntryId,
        inputValueId = inputId,
        inputValueLabel = inputlabel?.title,
        valueType = value.valueType,
        value = value.toStringValue(),
        inputValueType = inputValueType,
    )
    is InputValue.SelectedOptionsInputValue -> DatabaseInputValue(
        parentEntryId = parentEntryId,
        inputValueId = inputId,
        inputValueLabel = inputlabel?.title,
        valueType = null,
        value = null,
        inputValueType = inputValueType,
    )
}

/**
 * A null list maps to an empty list. Entries are dropped through mapNotNull, so the result can be
 * shorter than the stored rows.
 */
internal fun List<DatabaseInputValueWithRelated>?.asModel() = this?.mapNotNull {
    when (it.base.inputValueType) {
        InputValue.InputValueType.SingleInputValue -> {
            // Parses the stored string with the stored type. For example, value "abc" with
            // IntegerValue fails toIntOrNull, and the whole input value is left out.
            val responseValue = it.base.toResponseValue()
            if (responseValue != null) {
                SingleInputValue(
                    inputId = it.base.inputValueId,
                    inputlabel = it.base.inputValueLabel?.let(::DefaultTitleItem),
                    value = responseValue,
                )
            } else {
                null
            }
        }
        // Selected options never use the value column, because asEntity writes null there for this
        // kind. They come from the related option rows instead, and a null stored title gives a
        // null titleItem.
        InputValue.InputValueType.SelectedOptionsInputValue -> {
            SelectedOptionsInputValue(
                inputId = it.base.inputValueId,
                inputlabel = it.base.inputValueLabel?.let(::DefaultTitleItem),
                selectedOptions = it
                    .selectedOptions
                    .map { option ->
                        SelectionsOptionItem(
                            optionId = option.optionId,
                            titleItem = option.title?.let(::DefaultTitleItem),
                        )
                    },
            )
        }
    }
} ?: emptyList()

/**
 * Only TitleOptionItem entries are stored; every other kind maps to null and is skipped.
 * orderInParent is the position in the original list, so skipped items leave gaps: [title, other,
 * title] stores orders 0 and 2.
 */
internal fun List<OptionItem>.asEntity() = this
    .mapIndexedNotNull { index, optionItem ->
        when (optionItem) {
            is TitleOptionItem -> {
                // Every stored option is tagged with the Inputs form format type.
                DatabaseOptionItem(
                    title = optionItem.titleItem.title,
                    optionId = optionItem.optionId,
                    formFormatType = FormFormatType.Inputs,
                    orderInParent = index,
                )
            }
            else -> null
        }
    }

/**
 * A null stored title becomes an empty-string title, and the numeric section id is turned into the
 * string parent id.
 */
internal fun DatabaseOptionItem.asModel(parentSectionId: Long) = TitleOptionItem(
    optionId = optionId,
    parentId = parentSectionId.toString(),
    titleItem = DefaultTitleItem(title ?: ""),
)

/**
 * Returns null when the text input has no value or the value does not parse as its
 * responseValueType, so no response is produced for that input.
 */
internal fun Input.TextInput.asInputValue(): InputValue.SingleInputValue? {
    val value = toResponseValue()
    return if (value != null) {
        SingleInputValue(
            inputId = this.id,
            inputlabel = label,
            value = value,
        )
    } else {
        null
    }
}

/**
 * Uses the input's own responseValueType to decide how its string value is parsed.
 */
internal fun Input.TextInput.toResponseValue(): Value? {
    return textResponseValue(textInput = this)
}

/**
 * Same rule as for text inputs: a missing or unparsable date gives null instead of a
 * SingleInputValue.
 */
internal fun Input.DatePickerInput.asInputValue(): SingleInputValue? {
    val value = toResponseValue()
    return if (value != null) {
        SingleInputValue(
            inputId = this.id,
            inputlabel = label,
            value = value,
        )
    } else {
        null
    }
}

/**
 * Reverses toStringValue for a saved row by parsing the stored string with the stored type.
 */
internal fun DatabaseInputValue.toResponseValue(): Value? {
    return createResponseValue(value, valueType)
}

/**
 * Uses the date picker's own responseValueType, which may not be a date type; an unmatched or null
 * type falls back to text.
 */
internal fun Input.DatePickerInput.toResponseValue(): Value? {
    return datePickerResponseValue(this)
}

// Define Final Result Related Methods

internal fun FormResponseFormat.InputsFormResponseFormat.asEntity(parentEntryId: String) =
    DatabaseFormResponse(
        parentEntryId = parentEntryId,
        formResultType = FormResultType.FormInputsResponse,
        formTitle = this.formTitle.title,
    )

/**
 * Copies the error fields one-to-one into a row linked to the parent entry.
 */
internal fun FormError.asEntity(parentEntryId: String) = DatabaseFormError(
    parentEntryId = parentEntryId,
    errorType = this.errorType,
    errorMessage = this.errorMessage,
    errorCode = this.errorCode,
)

/**
 * This and the record-result mapper below share the erased JVM signature List.asModel with the
 * input-value mapper, so distinct JVM names are needed for all three to compile together.
 */
@JvmName("databaseFormErrorAsModel")
internal fun List<DatabaseFormError>?.asModel(): List<FormError> {
    // A null list maps to an empty list, so callers never need a null check.
    return this?.mapList {
        FormError(
            errorType = it.errorType,
            errorMessage = it.errorMessage,
            errorCode = it.errorCode,
        )
    } ?: emptyList()
}

/**
 * Copies the record fields one-to-one into a row linked to the parent entry.
 */
internal fun RecordResult.asEntity(parentEntryId: String) = DatabaseRecordResult(
    parentEntryId = parentEntryId,
    resultMessage = this.resultMessage,
    isCreated = this.isCreated,
    recordReferenceId = this.recordReferenceId,
)

/**
 * Renamed on the JVM for the same erasure clash as the form-error mapper.
 */
@JvmName("databaseRecordResultAsModel")
internal fun List<DatabaseRecordResult>?.asModel(): List<RecordResult> {
    // A null list maps to an empty list, so callers never need a null check.
    return this?.mapList {
        RecordResult(
            recordReferenceId = it.recordReferenceId,
            isCreated = it.isCreated,
            resultMessage = it.resultMessage,
        )
    } ?: emptyList()
}

// Define value methods

private fun textResponseValue(textInput: TextInput): Value? {
    return createResponseValue(textInput.value, textInput.responseValueType)
}

private fun datePickerResponseValue(datePickerInput: DatePickerInput): Value? {
    return createResponseValue(datePickerInput.value, datePickerInput.responseValueType)
}

/**
 * Picks a parser from the value type, and every branch returns null when the value is missing or
 * cannot be parsed. For example, "42" with IntegerValue gives IntegerValue(42), while "4.2" with
 * IntegerValue gives null. A null or unmatched type keeps the string as text.
 */
private fun createResponseValue(value: String?, valueType: ValueType?): Value? {
    return when (valueType) {
        ValueType.TextValue -> {
            value?.let(Value::TextValue)
        }

        ValueType.IntegerValue -> {
            value?.toIntOrNull()?.let(Value::IntegerValue)
        }

        ValueType.DoubleValue -> {
            value?.toDoubleOrNull()?.let(Value::DoubleValue)
        }

        // The nullable string is passed straight to safeToURI, and a null result from it means no
        // value is produced.
        ValueType.UrlValue -> {
            value.safeToURI()?.let(Value::UrlValue)
        }

        // Date and date-time strings are wrapped as they are, with no format check.
        ValueType.DateValue -> {
            value?.let(Value::DateValue)
        }

        ValueType.DateTimeValue -> {
            value?.let(Value::DateTimeValue)
        }

        else -> {
            value?.let(Value::TextValue)
        }
    }
}

/**
 * Turns a value into the string form stored in the value column, which createResponseValue parses
 * back. For example, IntegerValue(42) becomes "42" and DoubleValue(2.5) becomes "2.5"; date
 * strings pass through unchanged.
 */
internal fun Value.toStringValue() = when (this) {
    is Value.TextValue -> textValue
    is Value.IntegerValue -> integerValue.toString()
    is Value.DoubleValue -> doubleValue.toString()
    is Value.UrlValue -> urlValue.toString()
    is Value.DateValue -> dateValue
    is Value.DateTimeValue -> dateTimeValue
}
