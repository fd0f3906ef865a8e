package com.zendeno.ui.misc

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.zendeno.ui.misc.databinding.ViewInputFieldAddEmailBinding

/**
 * The e-mail address field of the collo registration (view_input_field_add_email): the address,
 * a clear button and an error mark that replaces it while an error is shown.
 */
class InputFieldAddEmail @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = ViewInputFieldAddEmailBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.clear.setOnClickListener { binding.input.text = null }
    }

    val text: String
        get() = binding.input.text.toString()

    fun setError(show: Boolean) {
        binding.errorIcon.isVisible = show
        binding.clear.isVisible = !show
    }

    /** The keyboard's action runs [onAction] with the typed text; [label] names the action key. */
    fun setOnImeAction(label: String?, onAction: (String) -> Unit) {
        if (label != null) binding.input.setImeActionLabel(label, binding.input.imeOptions)
        binding.input.setOnEditorActionListener { _, _, _ -> onAction(text); true }
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean =
        binding.input.requestFocus(direction, previouslyFocusedRect)
}
