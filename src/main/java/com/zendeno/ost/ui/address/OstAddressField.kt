/*
 * Provides a labelled address input that implements AddressInput and is configured from XML
 * attributes for hint, input type, length, IME action, editability, divider and hint emphasis.
 * Text and hint delegate to the inner input and its layout. Focus and text changes from the inner
 * input drive the clear button, the hint style and the caller's callbacks. Any text change clears
 * the error, so setError must be called after the text is set.
 */
package com.zendeno.ost.ui.address

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.melsanor.apputils.common.ui.maxLength
import com.zendeno.ost.R
import com.zendeno.ost.databinding.LayoutAddressFieldBinding

open class OstAddressField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AddressInput {
    private val binding: LayoutAddressFieldBinding = LayoutAddressFieldBinding.bind(
        inflate(context, R.layout.layout_address_field, this)
    )

    private val inputLayout = binding.inputLayout
    private val inputField = binding.input

    private var hasBottomDivider: Boolean = true
    private var useEmphasisedHintStyle: Boolean = false

    override var text: CharSequence?
        get() = inputField.text
        set(text) {
            inputField.setText(text)
        }
    /**
     * Turns off the hint animation for this one assignment only, so the hint moves to its final
     * place at once, then turns it back on.
     */
    fun setTextWithoutHintAnimation(text: String?) {
        inputLayout.isHintAnimationEnabled = false
        this.text = text
        inputLayout.isHintAnimationEnabled = true
    }
    override var hint: CharSequence?
        get() = inputLayout.hint
        set(hint) {
            inputLayout.hint = hint
        }

    /**
     * These are invoked from the inner input's listeners, not from this container's own focus or
     * text events.
     */
    public var onFocusChanged: ((Boolean) -> Unit)? = null
    public var onTextChanged: ((Editable?) -> Unit)? = null

    /**
     * Overload taking a Kotlin function. It only stores the callback in onFocusChanged and does
     * not set View's own focus listener.
     */
    fun setOnFocusChangeListener(listener: ((Boolean) -> Unit)?) {
        onFocusChanged = listener
    }

    override var isVisible: Boolean
        get() = visibility == View.VISIBLE
        set(visible) {
            // Hiding uses GONE, so a hidden field takes no space in the layout.
            visibility = if (visible) View.VISIBLE else View.GONE
        }

    private val hasError: Boolean
        get() = binding.errorText.text.isNotEmpty()

    override fun setError(error: CharSequence?) {
        binding.errorText.text = error
        binding.errorText.isVisible = hasError
        binding.errorIcon.isVisible = hasError
        // The divider shows when configured or when there is an error. With hasBottomDivider
        // false, an error "Required" brings up a red divider, and setError(null) hides it again.
        binding.divider.isVisible = hasBottomDivider || !error.isNullOrEmpty()
        binding.divider.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (hasError) R.color.contentNegative else R.color.dividerPrimary
            )
        )
    }

    fun setError(error: Int) {
        setError(context.getString(error))
    }

    private fun refreshClearButton() {
        with(binding) {
            clear.isVisible = input.isFocused && text.toString().isNotEmpty()
        }
    }

    private fun refreshHintStyle() {
        // Emphasise the hint while the field is empty and unfocused.
        if (text.isNullOrEmpty() && !inputField.isFocused && useEmphasisedHintStyle) {
            inputLayout.setHintTextAppearance(R.style.BodyEmphasis)
            inputLayout.defaultHintTextColor = ColorStateList.valueOf(context.getColor(R.color.contentPrimary))
        } else {
            inputLayout.setHintTextAppearance(R.style.Description)
            inputLayout.defaultHintTextColor = ColorStateList.valueOf(context.getColor(R.color.contentSecondary))
        }
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.OstAddressField, 0, 0)

        with(inputLayout) {
            hint = a.getString(R.styleable.OstAddressField_android_hint)
        }
        with(inputField) {
            // Defaults when an attribute is absent: plain text input, Int.MAX_VALUE as the length
            // limit, and the next IME action.
            inputType = a.getInteger(R.styleable.OstAddressField_android_inputType, InputType.TYPE_CLASS_TEXT)
            maxLength = a.getInteger(R.styleable.OstAddressField_android_maxLength, Int.MAX_VALUE)
            imeOptions = a.getInteger(R.styleable.OstAddressField_android_imeOptions, EditorInfo.IME_ACTION_NEXT)
        }
        useEmphasisedHintStyle =
            a.getBoolean(R.styleable.OstAddressField_useEmphasisedHintStyle, false)
        // Must run after useEmphasisedHintStyle is read, or the initial style would ignore the
        // attribute.
        refreshHintStyle()

        if (!a.getBoolean(R.styleable.OstAddressField_android_editable, true)) {
            // Without a key listener typing does nothing, and an unfocusable field never gets
            // focus, so its clear button never appears.
            inputField.keyListener = null
            inputField.isFocusable = false
        }

        hasBottomDivider = a.getBoolean(R.styleable.OstAddressField_hasBottomDivider, true)

        // Every attribute read must happen before recycle, which returns the array for reuse.
        a.recycle()

        binding.divider.setVisibility(if (hasBottomDivider) View.VISIBLE else View.GONE)

        setBackgroundColor(Color.WHITE)

        binding.clear.setOnClickListener {
            // Goes through the text setter, so the TextWatcher below also clears the error and
            // refreshes the hint and the button.
            text = ""
        }

        inputField.setOnFocusChangeListener { _, hasFocus ->
            onFocusChanged?.invoke(hasFocus)
            refreshClearButton()
            refreshHintStyle()
        }
        inputField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onTextChanged?.invoke(s)
                // Any change, whether typed or set in code, removes the current error message.
                setError(null)
                refreshHintStyle()
                refreshClearButton()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        // Let the inner input take focus before this container does
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
    }
}
