/*
 * Wraps an email input field with a clear button, a contact icon and an error icon, and reports
 * events through callbacks the host assigns. Each text change fires onTextChanged, resets the view
 * to the valid state and swaps the clear button with the contact icon. The clear button empties
 * the field, which goes through the same text-change path. Five IME actions trigger
 * onSubmitPressed.
 */
package com.zendeno.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import com.melsanor.apputils.common.ui.dp
import com.zendeno.common.utils.afterTextChanged
import com.zendeno.common.views.databinding.LayoutZendenoEmailEditBinding

class ZendeNoEmailEdit @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * inflate attaches the layout to this view and returns this view, and bind finds the child
     * views in it.
     */
    private val binding = LayoutZendenoEmailEditBinding.bind(inflate(context, R.layout.layout_zendeno_email_edit, this))
    /**
     * The callbacks default to empty lambdas, so events that arrive before the host assigns them
     * do nothing.
     */
    var contactInfoClickedCallback: () -> Unit = {}
    var onTextChanged: () -> Unit = {}
    var onSubmitPressed: () -> Unit = {}

    /**
     * Returns an empty string rather than null when the field has no text.
     */
    val emailText: String get() = binding.inputField.text?.toString().orEmpty()

    init {
        binding.contactIcon.setOnClickListener {
            contactInfoClickedCallback()
        }

        binding.inputField.afterTextChanged {
            onTextChanged()
            // Any edit removes an error set by showErrorState, so the error only stays until the
            // user types.
            showValidState()
            binding.clearButton.visibility = if (it.isNullOrEmpty()) GONE else VISIBLE
            // The contact icon's visibility comes from the clear button's, so exactly one of them
            // is shown: the clear button while there is text, the contact icon when the field is
            // empty.
            binding.contactIcon.visibility = if (binding.clearButton.visibility == VISIBLE) GONE else VISIBLE
        }

        binding.clearButton.setOnClickListener {
            binding.inputField.setText("")
        }

        // Returning true consumes the action, and false leaves it to the default handling.
        binding.inputField.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND,
                EditorInfo.IME_ACTION_GO,
                EditorInfo.IME_ACTION_DONE,
                EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_SEARCH -> {
                    onSubmitPressed()
                    true
                }
                else -> false
            }
        }

        minimumHeight = context.resources.dp(48f)
        // The text watcher has not run yet, so the initial background and error icon are set here.
        showValidState()
    }

    fun setEmailText(email: String) {
        binding.inputField.apply {
            setText(email)
            // Puts the cursor after the last character of the new text.
            setSelection(length())
        }
    }

    fun showErrorState() {
        setBackgroundResource(R.drawable.rounded_corners_white_input_error)
        binding.errorIcon.visibility = VISIBLE
    }

    fun showValidState() {
        setBackgroundResource(R.drawable.rounded_corners_white)
        binding.errorIcon.visibility = GONE
    }
}
