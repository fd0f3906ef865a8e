/*
 * Converts form data between the messaging SDK's domain types and the app's own form models, in
 * both directions. Incoming SDK options, formats, inputs, values, sections, errors, responses and
 * record results become flat models tagged with the id of the entry that owns them. Outgoing, an
 * InputsFormModel is rebuilt into an InputsFormat by turning each section wrapper into an input
 * and each selectable's options into title items, while value wrappers, errors and record results
 * become SDK lists. Values cross as a type tag plus a string: valueToString writes the string and
 * createValue parses it back. Anything that cannot be rebuilt becomes null and is filtered out.
 */
package app.attachment

import app.form.model.FormModel
import app.form.model.InputModel
import app.form.model.InputSectionModel
import app.form.model.InputSectionWrapper
import app.form.model.InputValueModel
import app.form.model.InputValueWrapper
import app.form.model.InputsFormModel
import app.form.option.OptionItemModel
import app.form.result.FormErrorModel
import app.form.result.FormResponseModel
import app.form.result.RecordResultModel
import app.mapper.mapAll
import app.util.UriParser
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.DatePickerInput
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.InputType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.OptionPickerInput
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.SelectInput
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection.SectionType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection.SingleInputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue.InputValueType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue.SelectedOptionsInputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue.SingleInputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult.FormResultType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.RecordResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem.SelectionsOptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem.TypedOptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem.DefaultTitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat.FormFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat.InputsFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat.InputsFormResponseFormat

/**
 * Only title options produce a model; every other option type yields null. The index comes from
 * mapIndexed in toOptionModels, which runs before filterNotNull, so it is the position in the full
 * list: for [title, other, title] the two models get indexes 0 and 2.
 */
private fun OptionItem.toOptionModel(parentId: String, index: Int) = when (this) {
    is TypedOptionItem.TitleOptionItem -> OptionItemModel(
        this.optionId,
        this.titleItem.title,
        FormFormatType.Inputs,
        index,
        parentEntryId = parentId
    )
    else -> null
}

/**
 * Maps the [OptionItem.TypedOptionItem.TitleOptionItem] entries; other option types are dropped.
 */
fun List<OptionItem>.toOptionModels(parentId: String) =
    mapIndexed { index, optionItem ->
        optionItem.toOptionModel(parentId, index)
    }.filterNotNull()

/**
 * The when has no else branch, so it compiles only while InputsFormat is the sole FormFormat
 * subtype; a new subtype needs its own branch here.
 */
fun FormFormat.toFormModel(parentEntryId: String): FormModel =
    when (this) {
        is InputsFormat -> FormModel(
            parentEntryId,
            this.formTitle.title,
            this.message.title
        )
    }

/**
 * Both SelectInput and OptionPickerInput become InputModel.Selectable. The option picker is forced
 * to single selection and tagged with InputType.OptionPickerInput so that toSelectableInput can
 * rebuild the right SDK subtype. SelectInput leaves inputType at the model's default. The options
 * themselves are not copied here, and parentEntryId is a Long here, unlike the String used by the
 * other mappers.
 */
fun Input.toInputModel(parentEntryId: Long): InputModel = when (this) {

    is SelectInput -> InputModel.Selectable(
        parentEntryId = parentEntryId,
        id = id,
        label = label.title,
        hintText = hintText,
        required = required,
        multipleSelection = multipleSelection
    )

    is OptionPickerInput -> InputModel.Selectable(
        parentEntryId = parentEntryId,
        id = id,
        label = label.title,
        hintText = hintText,
        required = required,
        multipleSelection = false,
        selectedOptionIndex = selectedOptionIndex,
        inputType = InputType.OptionPickerInput
    )

    is TextInput -> InputModel.Text(
        parentEntryId = parentEntryId,
        id = id,
        label = label.title,
        hintText = hintText,
        required = required,
        textInputType = textInputType,
        placeholder = placeholder,
        prefixText = prefixText,
        maximumCharacterCount = maximumCharacterCount,
        textContentType = textContentType,
        keyboardType = keyboardType
    )

    is DatePickerInput -> InputModel.DatePicker(
        parentEntryId = parentEntryId,
        id = id,
        label = label.title,
        hintText = hintText,
        required = required,
        dateFormat = dateFormat,
        startDate = startDate,
        minimumDate = minimumDate,
        maximumDate = maximumDate
    )
}

/**
 * A single value keeps its value type and string form so that createValue can rebuild it later.
 * For selected options both fields are null: the chosen options are not held in this model, and
 * toInputValues reads them from the wrapper's options list instead.
 */
fun InputValue.toInputValueModel(parentEntryId: String): InputValueModel = when (this) {
    is SingleInputValue
    -> InputValueModel(
        parentEntryId,
        this.inputValueType,
        this.inputId,
        this.inputlabel?.title,
        this.value.valueType,
        this.value.valueToString()
    )

    is SelectedOptionsInputValue
    -> InputValueModel(
        parentEntryId,
        this.inputValueType,
        this.inputId,
        this.inputlabel?.title,
        null,
        null
    )
}

/**
 * Only the link to the next section and the submit flag are stored; the section's input is mapped
 * separately by toInputModel.
 */
fun InputSection.toSectionModel(parentEntryId: String): InputSectionModel = when (this) {
    is SingleInputSection -> InputSectionModel(
        parentEntryId,
        this.nextSectionInputId,
        this.submitForm
    )
}

fun FormError.toErrorModel(parentEntryId: String): FormErrorModel = FormErrorModel(
    parentEntryId, this.errorType, this.errorMessage, this.errorCode
)

/**
 * The result type is set to FormInputsResponse no matter what the response holds, and only the
 * form title text is kept.
 */
fun InputsFormResponseFormat.toResponseModel(parentEntryId: String): FormResponseModel =
    FormResponseModel(
        parentEntryId,
        FormResultType.FormInputsResponse,
        this.formTitle.title
    )

fun RecordResult.toRecordModel(parentEntryId: String): RecordResultModel = RecordResultModel(
    parentEntryId, this.recordReferenceId, this.isCreated, this.resultMessage
)

/**
 * Reverse of the DatePickerInput branch of toInputModel; the plain label string is wrapped back
 * into a DefaultTitleItem.
 */
fun InputModel.DatePicker.toDatePickerInput(): DatePickerInput = DatePickerInput(
    id = id,
    label = DefaultTitleItem(label),
    hintText = hintText,
    required = required,
    dateFormat = dateFormat,
    startDate = startDate,
    minimumDate = minimumDate,
    maximumDate = maximumDate
)

/**
 * Reverse of the TextInput branch of toInputModel, rewrapping the label the same way.
 */
fun InputModel.Text.toTextInput(): TextInput = TextInput(
    id = id,
    label = DefaultTitleItem(label),
    hintText = hintText,
    required = required,
    textInputType = textInputType,
    placeholder = placeholder,
    prefixText = prefixText,
    maximumCharacterCount = maximumCharacterCount,
    textContentType = textContentType,
    keyboardType = keyboardType
)

fun InputModel.Selectable.WithOptions.toSelectableInput(): Input {
    // Only the OptionPickerInput tag set by toInputModel rebuilds an option picker; any other tag,
    // including SelectInput's default, becomes a SelectInput. Each branch copies just its own
    // field, selectedOptionIndex or multipleSelection, and both pass the selectable's
    // parentEntryId to toTitleOptionItem.
    return when (selectable.inputType) {
        InputType.OptionPickerInput -> OptionPickerInput(
            id = selectable.id,
            label = DefaultTitleItem(selectable.label),
            hintText = selectable.hintText,
            required = selectable.required,
            options = options.mapAll { it.toTitleOptionItem(selectable.parentEntryId) },
            selectedOptionIndex = selectable.selectedOptionIndex
        )

        else -> SelectInput(
            id = selectable.id,
            label = DefaultTitleItem(selectable.label),
            hintText = selectable.hintText,
            required = selectable.required,
            options = options.mapAll { it.toTitleOptionItem(selectable.parentEntryId) },
            multipleSelection = selectable.multipleSelection
        )
    }
}

fun InputSectionWrapper.toInputSection(): SingleInputSection? {

    // When more than one wrapper field is set, selectable wins over datePicker, which wins over
    // text.
    val input: Input? = when {
        selectable != null -> selectable.toSelectableInput()
        datePicker != null -> datePicker.toDatePickerInput()
        text != null -> text.toTextInput()
        else -> null
    }

    // A section with no input gives null instead of a section, and toInputsFormFormat drops it
    // through filterNotNull.
    return when (section.sectionType) {
        SectionType.SingleInputSection ->
            if (input != null) {
                SingleInputSection(
                    input, section.nextSectionInputId, section.submitForm,
                )
            } else {
                null
            }
    }
}

/**
 * The Long passed in, which toSelectableInput fills with the selectable's parentEntryId, is
 * converted to a string for the second constructor argument. A null title becomes an empty string
 * so that DefaultTitleItem always gets text.
 */
fun OptionItemModel.toTitleOptionItem(sectionId: Long) =
    TypedOptionItem.TitleOptionItem(
        id,
        sectionId.toString(),
        DefaultTitleItem(this.title ?: "")
    )

/**
 * submitFormResultFormats is always empty in the rebuilt format, and sections that yield no input
 * are left out.
 */
fun InputsFormModel.toInputsFormFormat() = InputsFormat(
    formTitle = DefaultTitleItem(form.formTitle),
    message = DefaultTitleItem(form.message),
    inputSections = sections.mapAll { it.toInputSection() }.filterNotNull(),
    submitFormResultFormats = emptyList()
)

/**
 * A null list gives an empty list, and mapNotNull skips each entry that maps to null.
 */
fun List<InputValueWrapper>?.toInputValues(): List<InputValue> =
    this?.mapNotNull {
        when (it.value.inputValueType) {
            InputValueType.SingleInputValue -> {
                // If the value cannot be built, the whole entry is dropped. For example, type
                // IntegerValue with string "12a" fails toIntOrNull, so no SingleInputValue is
                // produced.
                val value = it.value.toValue()
                if (value != null) SingleInputValue(
                    it.value.inputId,
                    it.value.label?.let { label -> DefaultTitleItem(label) },
                    value
                ) else null
            }

            // Each selected option is sent as a SelectionsOptionItem carrying only its id; titles
            // and indexes are not sent.
            InputValueType.SelectedOptionsInputValue -> SelectedOptionsInputValue(
                it.value.inputId,
                it.value.label?.let { label ->
                    DefaultTitleItem(label)
                },
                it.options.map { option ->
                    SelectionsOptionItem(option.id)
                }
            )
        }
    } ?: emptyList()

/**
 * A null list gives an empty list; otherwise each model's three fields are copied into a
 * FormError.
 */
fun List<FormErrorModel>?.toFormErrors(): List<FormError> =
    this?.mapAll { FormError(it.errorType, it.errorMessage, it.errorCode) } ?: emptyList()

/**
 * Same null handling as toFormErrors, copying each record model into a RecordResult.
 */
fun List<RecordResultModel>?.toRecordResults(): List<RecordResult> =
    this?.mapAll { RecordResult(it.recordReferenceId, it.isCreated, it.resultMessage) } ?: emptyList()

/**
 * Builds an SDK [Value] of the given [Value.ValueType] from its string form.
 * A missing or unhandled type gives a [Value.TextValue]; a missing string,
 * an unparsable number or an unparsable URL gives null.
 */
private fun createValue(valueString: String?, valueType: Value.ValueType?): Value? =
    when (valueType) {
        Value.ValueType.TextValue -> valueString?.let { Value.TextValue(it) }
        // "42" gives IntegerValue(42), while "4.2" or a value beyond Int range gives null.
        Value.ValueType.IntegerValue -> valueString?.toIntOrNull()
            ?.let { Value.IntegerValue(it) }

        Value.ValueType.DoubleValue -> valueString?.toDoubleOrNull()
            ?.let { Value.DoubleValue(it) }

        // Unlike the other branches, this one hands the string straight to UriParser.parseUri
        // without checking for null first, and a null result yields no value.
        Value.ValueType.UrlValue -> UriParser.parseUri(valueString)?.let { Value.UrlValue(it) }
        // Date and date-time strings are wrapped as they are, with no format check.
        Value.ValueType.DateValue -> valueString?.let { Value.DateValue(it) }
        Value.ValueType.DateTimeValue -> valueString?.let { Value.DateTimeValue(it) }
        else -> valueString?.let { Value.TextValue(it) }
    }

/**
 * valueString and valueType are the pair written by toInputValueModel, so this reverses that
 * mapping.
 */
fun InputValueModel.toValue(): Value? = createValue(this.valueString, this.valueType)

fun Value.valueToString(): String = when (this) {
    is Value.TextValue -> this.textValue
    is Value.UrlValue -> this.urlValue.toString()
    is Value.IntegerValue -> this.integerValue.toString()
    is Value.DoubleValue -> this.doubleValue.toString()
    is Value.DateTimeValue -> this.dateTimeValue
    is Value.DateValue -> this.dateValue
}
