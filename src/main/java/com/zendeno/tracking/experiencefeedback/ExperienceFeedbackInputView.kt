/*
 * Wraps an inflated text-input layout and its edit text in a FrameLayout, and exposes the field's
 * text, limits, keyboard options and done callback. During construction it reads hint, input type
 * and IME options from XML attributes. It then forces the plain text class onto the raw input
 * type.
 */
package com.zendeno.tracking.experiencefeedback

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zendeno.tracking.experiencefeedback.databinding.ViewExperienceFeedbackInputBinding

@SuppressLint("Recycle")
class ExperienceFeedbackInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewExperienceFeedbackInputBinding.bind(inflate(context, R.layout.view_experience_feedback_input, this))

    var text: String
        get() { return binding.editText.text.toString() }
        set(value) {
            binding.editText.setText(value)
        }

    fun setInputCharacterCountLimit(characterCountLimit: Int) {
        // Appends rather than replaces, so repeated calls stack filters and the smallest limit
        // wins: calling with 100 and then 50 caps input at 50.
        binding.editText.filters += InputFilter.LengthFilter(characterCountLimit)
    }

    fun setOnDoneClicked(onDone: () -> Unit) {
        // Replaces any earlier listener, so only the latest callback runs.
        binding.editText.setOnEditorActionListener(DoneActionListener(onDone))
    }

    var imeOptions: Int
        get() { return binding.editText.imeOptions }
        set(value) {
            binding.editText.imeOptions = value
        }

    fun setRawInputType(inputType: Int) {
        binding.editText.setRawInputType(inputType)
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ExperienceFeedbackInputView, 0, 0)
        // A result of -1 means the attribute is absent, so the layout's own default is kept; the
        // same check is used below.
        val hintRef = ta.getResourceId(R.styleable.ExperienceFeedbackInputView_android_hint, -1)
        if (hintRef != -1) {
            binding.textInputLayout.hint = resources.getString(hintRef)
        }

        val inputType = ta.getInt(R.styleable.ExperienceFeedbackInputView_android_inputType, -1)
        if (inputType != -1) {
            binding.editText.inputType = inputType
        }

        val imeFlags = ta.getInt(R.styleable.ExperienceFeedbackInputView_android_imeOptions, -1)
        if (imeFlags != -1) {
            binding.editText.imeOptions = imeFlags
        }
        // Runs after the XML input type is applied, so the keyboard sees plain text while the edit
        // text keeps its configured line behaviour.
        binding.editText.setRawInputType(InputType.TYPE_CLASS_TEXT)

        // Recycled only after every attribute has been read.
        ta.recycle()
    }

}
