/*
 * Data-binding adapters for pre-chat form views, each applying one attribute from layout XML:
 * labels with a required marker, error text, input type, enabled state, dropdown icon, checkbox
 * state and terms text. The choice-list adapter builds the dropdown from the field's values plus a
 * localized none entry. When the list has a default, it fills the text box through
 * bindChoiceListText, which may write that default back into the field's userInput.
 */
package com.salesforce.android.smi.ui.internal.prechat

import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.ui.R
import java.util.logging.Logger

internal object PreChatBindingAdapters {

    private val logger: Logger = Logger.getLogger("PreChatBindingAdapters")

    @BindingAdapter("setHintText")
    @JvmStatic
    fun setHintText(textInputLayout: TextInputLayout, preChatField: PreChatField) {
        // A required field shows the smi_pre_chat_required string formatted with its display
        // label, and its content description is a separate accessibility string built from the
        // same label.
        if (preChatField.required) {
            val required = textInputLayout.context.getString(R.string.smi_pre_chat_required, preChatField.labels.display)
            textInputLayout.hint = required
            textInputLayout.contentDescription = textInputLayout.context.getString(R.string.smi_pre_chat_required_accessibility, preChatField.labels.display)
        } else {
            textInputLayout.hint = preChatField.labels.display
            textInputLayout.contentDescription = preChatField.labels.display
        }
    }

    @BindingAdapter("setError")
    @JvmStatic
    fun setError(textInputLayout: TextInputLayout, errorType: PreChatErrorType?) {
        // A null type or any type not listed, such as None, clears the error text.
        when (errorType) {
            PreChatErrorType.RequiredField -> textInputLayout.error =
                textInputLayout.context.getString(R.string.smi_pre_chat_error_field_required)
            PreChatErrorType.NumberFormat -> textInputLayout.error =
                textInputLayout.context.getString(R.string.smi_pre_chat_error_valid_number_format)
            PreChatErrorType.EmailFormat -> textInputLayout.error =
                textInputLayout.context.getString(R.string.smi_pre_chat_error_valid_email_format)
            else -> textInputLayout.error = null
        }
    }

    @BindingAdapter("setAdapter")
    @JvmStatic
    fun setAdapter(inputLayout: TextInputLayout, field: PreChatField) {

        val autoCompleteTextView = inputLayout.findViewById<MaterialAutoCompleteTextView>(R.id.pre_chat_text_auto_complete)
        // A disabled layout only shows the stored userInput and never gets a dropdown adapter, so
        // a read-only view cannot offer choices.
        if (!inputLayout.isEnabled) {
            // Disable the field, used for the read-only view
            autoCompleteTextView.setText(field.userInput, false)
            return
        }

        // Fields that are not ChoiceListField, or that have no choice values, leave the view as it
        // is.
        val itemList = (field as? ChoiceListField)?.choiceList?.choiceListValues ?: return
        val noneSelection = inputLayout.context.getString(R.string.smi_pre_chat_choice_list_none)
        val emptyValue = ChoiceListValue(-1, "", "", true, noneSelection)
        // The localized none entry is appended and then sorted with the rest by order. Because
        // sortedWith is stable, entries with equal order keep their list position, with the none
        // entry after the original values.
        val fullList = itemList + emptyValue
        val sortedList = fullList.sortedWith { a, b -> compareValues(a.order, b.order) }

        autoCompleteTextView.setAdapter(
            ChoiceListAdapter(
                autoCompleteTextView.context,
                R.layout.smi_prechat_choice_list_item,
                sortedList
            )
        )
        // If several values are marked default, the last one in sorted order wins. With no
        // default, the text is never written here.
        val defaultChoiceListValue = sortedList.lastOrNull { it.isDefaultValue }

        when {
            defaultChoiceListValue != null -> {
                bindChoiceListText(field, autoCompleteTextView, defaultChoiceListValue)
            }
            else -> return
        }
    }

    /**
     * Checked in order: a value the user already entered is shown as is. With no error, the
     * default's label is shown and its name is stored as the field's input. Otherwise the none
     * text is shown and userInput stays empty. For example, empty input with RequiredField shows
     * the none text.
     */
    private fun bindChoiceListText(
        field: PreChatField,
        textView: MaterialAutoCompleteTextView,
        defaultChoiceListValue: ChoiceListValue
    ) {
        when {
            field.userInput.isNotEmpty() -> {
                textView.setText(field.userInput, false)
            }
            field.errorType == PreChatErrorType.None -> {
                textView.setText(defaultChoiceListValue.label, false)
                field.userInput = defaultChoiceListValue.choiceListValueName
            }
            else -> {
                val selection = textView.context.getString(R.string.smi_pre_chat_choice_list_none)
                textView.setText(selection, false)
            }
        }
    }

    @BindingAdapter("setIcon")
    @JvmStatic
    fun setIcon(textInputLayout: TextInputLayout, isEnabled: Boolean) {
        // Enabled layouts show the dropdown arrow and disabled ones show no end icon, matching the
        // read-only branch in setAdapter.
        if (isEnabled) {
            textInputLayout.endIconMode = TextInputLayout.END_ICON_DROPDOWN_MENU
        } else {
            textInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
        }
    }

    @BindingAdapter("setEnabled")
    @JvmStatic
    fun setEnabled(textInputLayout: TextInputLayout, isEnabled: Boolean) {
        textInputLayout.isEnabled = isEnabled
        // Focusability follows the enabled flag as well, so a read-only field cannot take focus.
        textInputLayout.isFocusable = isEnabled
    }

    @BindingAdapter("setInputType")
    @JvmStatic
    fun setInputType(editText: TextInputEditText, preChatFieldType: PreChatFieldType) {
        when (preChatFieldType) {
            PreChatFieldType.Email -> editText.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            PreChatFieldType.Text -> editText.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                InputType.TYPE_CLASS_TEXT
            // Number fields accept a sign and a decimal point, so values such as -3.5 can be
            // typed.
            PreChatFieldType.Number -> editText.inputType = InputType.TYPE_NUMBER_FLAG_SIGNED or
                InputType.TYPE_NUMBER_FLAG_DECIMAL or
                InputType.TYPE_CLASS_NUMBER
            PreChatFieldType.Phone -> editText.inputType = InputType.TYPE_CLASS_PHONE
            else -> editText.inputType = InputType.TYPE_CLASS_TEXT
        }
    }

    @BindingAdapter("setCheckBoxError")
    @JvmStatic
    fun setError(textView: TextView, errorType: PreChatErrorType?) {
        when (errorType) {
            PreChatErrorType.RequiresTermsAccepted -> {
                textView.text = textView.context.getString(R.string.smi_terms_and_conditions_error)
                textView.visibility = View.VISIBLE
            }
            PreChatErrorType.RequiredField -> {
                textView.text = textView.context.getString(R.string.smi_pre_chat_error_field_required)
                textView.visibility = View.VISIBLE
            }
            else -> textView.visibility = View.GONE
        }
    }

    @BindingAdapter("setChecked")
    @JvmStatic
    fun setChecked(checkBox: CheckBox, formField: FormField?): CheckBox {
        // Only the exact string "true" checks the box; a null field or any other input leaves it
        // unchecked.
        checkBox.isChecked = (formField?.userInput == "true")
        return checkBox
    }

    @BindingAdapter("setTermsAndConditions")
    @JvmStatic
    fun setTermsAndConditions(textView: TextView, termsAndConditions: TermsAndConditions?) {
        // When either the terms or their spannable text is null, the view keeps its current text.
        // LinkMovementMethod is what lets taps on spans inside the text open the links.
        termsAndConditions?.spannableString?.let {
            textView.text = it
            textView.linksClickable = true
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    @BindingAdapter("setCheckBoxText")
    @JvmStatic
    fun setHintText(checkBox: CheckBox, preChatField: PreChatField) {
        if (preChatField.required) {
            val required = checkBox.context.getString(R.string.smi_pre_chat_required, preChatField.labels.display)
            checkBox.text = required
            checkBox.contentDescription = checkBox.context.getString(R.string.smi_pre_chat_required_accessibility, preChatField.labels.display)
        } else {
            checkBox.text = preChatField.labels.display
            checkBox.contentDescription = preChatField.labels.display
        }
    }
}
