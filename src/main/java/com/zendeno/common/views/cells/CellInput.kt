/*
 * Builds a form row with a title, one text field, an optional Edit/Add button, a clear button, an
 * error line and a bottom divider, set up from XML attributes in init. The inner field drives most
 * of the state. When it loses focus, its focus listener sends the trimmed text through
 * onInputSubmitted. The focus listener and the text watcher both refresh the button, the counter
 * and the clear button, so those views follow focus, content and error. setError also refreshes
 * the button, which stays hidden while an error message is shown.
 */
package com.zendeno.common.views.cells

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.zendeno.common.views.ColorResIds
import com.zendeno.common.views.StyleableAttributeIds
import app.resources2.StringIds
import com.melsanor.apputils.common.util.getResourceIdOrNull
import com.zendeno.common.utils.setAfterTextChanged
import app.ui.binding2.CellInputBinding
import app.ui.dpToPxRounded
import app.ui.asChildList
import app.ui.hideSoftInput
import app.ui.showSoftInput

class CellInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = CellInputBinding.inflate(LayoutInflater.from(context), this)

    private var editText: CellInputEditText
    /**
     * Set from attributes in init before updateEditButton first reads it; reading it earlier
     * throws.
     */
    private lateinit var editButtonType: CellEditMode
    /**
     * A value of 0 or less hides the character counter.
     */
    private var maxLength: Int = 0

    /**
     * Receives the trimmed text when the field loses focus, or null when the field is empty or
     * only whitespace.
     */
    var onInputSubmitted: ((String?) -> Unit)? = null
    var onTextChanged: (() -> Unit)? = null
    var onFocusChanged: ((hasFocus: Boolean) -> Unit)? = null

    init {
        minimumHeight = context.resources.dpToPxRounded(60f)

        // The layout must place a CellInputEditText as the first child of inputContainer; any
        // other first child makes this cast fail.
        editText = binding.inputContainer.asChildList.first() as CellInputEditText

        context.obtainStyledAttributes(
            attrs,
            StyleableAttributeIds.CellInput,
            defStyleAttr,
            0
        ).apply {
            // if the attribute is set, get it and set the id of our editText
            getResourceIdOrNull(StyleableAttributeIds.CellInput_inputId)?.let { editText.id = it }

            val hasAddEditButton = getBoolean(StyleableAttributeIds.CellInput_hasAddEditButton, false)
            val hasEditButton = getBoolean(StyleableAttributeIds.CellInput_hasEditButton, false)
            // AddEdit wins when both flags are true; with neither flag the mode is None, which
            // hides the button.
            editButtonType = if (hasAddEditButton) CellEditMode.AddEdit else if (hasEditButton) CellEditMode.Edit else CellEditMode.None
            updateEditButton()

            // -1 marks an attribute that was not set, so an unset hint, title, IME option or input
            // type leaves the field's own default in place.
            getResourceId(StyleableAttributeIds.CellInput_android_hint, -1).takeIf { it != -1 }?.let { setHint(it) }

            getResourceId(StyleableAttributeIds.CellInput_title, -1).takeIf { it != -1 }?.let { setTitle(it) }

            getInt(StyleableAttributeIds.CellInput_android_imeOptions, -1).takeIf { it != -1 }
                ?.let { editText.imeOptions = it }

            getInt(StyleableAttributeIds.CellInput_android_inputType, -1).takeIf { it != -1 }
                ?.let { editText.inputType = it }

            // Changes only the keyboard type to plain text, leaving the rest of the field's input
            // handling as set above.
            if (getBoolean(StyleableAttributeIds.CellInput_isTextRawInputType, false)) {
                editText.setRawInputType(InputType.TYPE_CLASS_TEXT)
            }

            // The divider shows unless the attribute turns it off.
            binding.bottomDivider.isVisible = getBoolean(StyleableAttributeIds.CellInput_hasBottomDivider, true)
        }.recycle()

        // Tapping anywhere in the row, not only on the field, requests focus.
        setOnClickListener { requestFocus() }

        editText.run {
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Puts the cursor after the last character, for example after the fifth
                    // character of a five-character value.
                    editText.setSelection(editText.length())
                    editText.showSoftInput
                    updateClearButton(editText.text?.isNotEmpty() == true)
                } else {
                    // Example: "  abc " submits "abc", while "   " or an empty field submits null.
                    editText?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.let {
                        onInputSubmitted?.invoke(it)
                    } ?: onInputSubmitted?.invoke(null)
                    // Because the row clears focus and hides the keyboard here, losing focus
                    // always dismisses the keyboard, whatever view took focus.
                    this@CellInput.clearFocus()
                    this@CellInput.hideSoftInput()
                    updateClearButton(false)
                }
                updateEditButton()
                updateCounter()
                onFocusChanged?.invoke(hasFocus)
            }

            // The IME action key hides the keyboard and clears focus, which runs the focus
            // listener above and so submits the text; returning true consumes the action. A later
            // call to setOnEditorActionListener replaces this handler.
            setOnEditorActionListener { _, _, _ ->
                this@CellInput.hideSoftInput()
                this@CellInput.clearFocus()
                true
            }
        }

        // Emptying the field triggers the text watcher below, which hides the clear button and
        // clears the error.
        binding.clear.setOnClickListener { editText.setText("") }

        // Any edit clears the error message, so an error stays only until the user types again.
        editText.setAfterTextChanged {
            updateClearButton(editText.hasFocus() && editText.text?.isNotEmpty() == true)
            setError(null)
            onTextChanged?.invoke()
            updateCounter()
        }
    }

    /**
     * With maxLength 20 and five characters typed, this shows "5/20", and only while the field has
     * focus.
     */
    private fun updateCounter() {
        if (maxLength <= 0) {
            binding.inputCounter.isVisible = false
            return
        }
        val length = editText.text.toString().length
        binding.inputCounter.isVisible = editText.isFocused
        binding.inputCounter.text = "$length/$maxLength"
    }

    /**
     * Shows the button only when the field is unfocused and has no error text, so it never appears
     * during editing or next to an error.
     */
    private fun updateEditButton() {
        when (editButtonType) {
            CellEditMode.None -> binding.button.isVisible = false
            CellEditMode.Edit -> {
                val isErrorTextEmpty = binding.errorText.text.isNullOrEmpty()
                binding.button.isVisible = !editText.isFocused && isErrorTextEmpty
                binding.button.text = context.getString(StringIds.edit)
            }
            CellEditMode.AddEdit -> {
                val isErrorTextEmpty = binding.errorText.text.isNullOrEmpty()
                binding.button.isVisible = !editText.isFocused && isErrorTextEmpty
                // In AddEdit mode the label reads Add for an empty field and Edit once the field
                // holds any text.
                binding.button.text = if (editText.length() > 0) {
                    context.getString(StringIds.edit)
                } else {
                    context.getString(StringIds.add)
                }
            }
        }
    }

    /**
     * A disabled field never shows the clear button, even when asked to.
     */
    fun updateClearButton(showClearButton: Boolean) {
        binding.clear.isVisible = showClearButton && editText.isEnabled
    }

    fun setFilters(filters: Array<InputFilter>) {
        editText.filters = filters
    }

    fun getText(): String {
        return editText.text.toString()
    }

    /**
     * Null or an empty string removes the error, hides its icon and restores the normal divider
     * color; any other text shows them and turns the divider to the alert color.
     */
    fun setError(error: String?) {
        val showError = !error.isNullOrEmpty()
        binding.errorText.text = error
        binding.errorText.isVisible = showError
        binding.errorIcon.isVisible = showError
        val bottomDividerColorRes = if (showError) ColorResIds.contentAlert else ColorResIds.dividerPrimary
        binding.bottomDivider.setBackgroundColor(ContextCompat.getColor(context, bottomDividerColorRes))
        updateEditButton()
    }

    fun setHint(@StringRes hintRes: Int) {
        editText.setHint(hintRes)
        editText.setHintTextColor(ContextCompat.getColor(context, ColorResIds.searchContentPlaceholder))
    }

    /**
     * Takes a string resource id, unlike setText, which takes the text itself.
     */
    fun setInputText(@StringRes text: Int) {
        editText.setText(text)
    }

    fun setOnEditorActionListener(onEdit: (actionId: Int, event: KeyEvent?) -> Boolean) {
        editText.setOnEditorActionListener { _, actionId, event -> onEdit(actionId, event) }
    }

    fun setText(value: String?) {
        editText.setText(value)
        updateEditButton()
    }

    fun setTitle(@StringRes title: Int) {
        binding.title.setText(title)
    }

    fun getFilters(): Array<out InputFilter> = editText.filters
}
