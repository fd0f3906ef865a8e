/*
 * A compound view pairs a radio button with a titled text input that is shown only while the radio
 * is checked. Title, input type, max length and IME options come from XML attributes; without them
 * it defaults to plain text, no length limit and the next action. Checking the radio, through
 * isChecked or by tapping the view, reveals the input and divider, focuses it, asks for the
 * keyboard and notifies onCheckedChanged. Unchecking hides them and clears focus. A clear button
 * appears only while the input is focused and non-empty.
 */
package com.zendeno.more.dorvelix.ui

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.addTextChangedListener
import com.melsanor.apputils.common.ui.hideKeyboard
import com.melsanor.apputils.common.ui.setMaxLength
import com.melsanor.apputils.common.ui.showKeyboard
import com.zendeno.more.dorvelix.Styleable
import com.zendeno.more.dorvelix.binding.DorveLixPlacementInputBinding

class DorveLixPlacementInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the layout's children sit inside this
     * ConstraintLayout.
     */
    private val binding = DorveLixPlacementInputBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Receives the new checked state, and is called only when the radio's state actually changes.
     */
    var onCheckedChanged: ((Boolean) -> Unit)? = null

    init {

        context.obtainStyledAttributes(attrs, Styleable.DorveLixPlacementInput, 0, 0).apply {
            binding.title.text = getString(Styleable.DorveLixPlacementInput_title)

            binding.input.inputType = getInteger(Styleable.DorveLixPlacementInput_android_inputType, InputType.TYPE_CLASS_TEXT)

            binding.input.setMaxLength(
                getInteger(Styleable.DorveLixPlacementInput_android_maxLength, Int.MAX_VALUE)
            )

            binding.input.imeOptions =
                getInteger(Styleable.DorveLixPlacementInput_android_imeOptions, EditorInfo.IME_ACTION_NEXT)
            // Releases the TypedArray, so every attribute read must come before this call.
            recycle()
        }

        binding.clear.setOnClickListener {
            // Going through setText lets the text watcher see the empty text and hide the clear
            // button.
            setText("")
        }

        binding.input.setOnFocusChangeListener { _, _ ->
            updateClearButtonVisibility()
        }

        binding.input.addTextChangedListener(
            afterTextChanged = {
                updateClearButtonVisibility()
            }
        )

        // Lets the child input take focus before the container itself.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        setOnClickListener { binding.radioButton.isChecked = true }

        binding.radioButton.setOnCheckedChangeListener { _, isChecked ->
            onCheckedChanged?.invoke(isChecked)
            binding.inputLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.divider.visibility = if (isChecked) View.VISIBLE else View.GONE

            if (isChecked) {
                binding.inputLayout.requestFocus()
                binding.inputLayout.showKeyboard()
            } else {
                binding.inputLayout.clearFocus()
                binding.inputLayout.hideKeyboard()
            }
        }
    }

    var isChecked: Boolean
        get() = binding.radioButton.isChecked
        set(value) {
            binding.radioButton.isChecked = value
        }

    fun getText(): CharSequence? = binding.input.text

    fun setText(value: CharSequence?) {
        binding.input.setText(value)
    }

    private fun updateClearButtonVisibility() {
        // For example, typing "a" into the focused input shows the button, but moving focus away
        // hides it even though text remains.
        binding.clear.visibility = if (binding.input.isFocused && getText().toString().isNotEmpty()) View.VISIBLE else View.GONE
    }
}
