/*
 * Binds a free-text prechat field and keeps the field's userInput in step with what the user
 * types. bind pushes the field, its error, the enabled state and the IME option into the binding
 * and registers this holder as a TextWatcher. On each change onTextChanged stores the whole text
 * and reruns validation only while an error is already shown. afterTextChanged then turns the
 * length counter on or off against the field's maxLength.
 */
package com.salesforce.android.smi.ui.internal.prechat.viewHolder

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFormElement
import com.salesforce.android.smi.ui.databinding.SmiPrechatTextFieldBinding
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel

internal class PreChatTextFieldViewHolder private constructor(
    private val viewBinding: SmiPrechatTextFieldBinding
) : RecyclerView.ViewHolder(viewBinding.root), TextWatcher {

    fun bind(item: PreChatFormElement.Field, viewModel: PreChatViewModel, imeOption: Int) {
        viewBinding.preChatField = item.preChatField
        viewBinding.preChatErrorType = item.preChatField.errorType
        viewBinding.isEnabled = viewModel.preChatState.isEnabled
        viewBinding.preChatTextInputEdit.addTextChangedListener(this)
        viewBinding.executePendingBindings()
        // Set after executePendingBindings, so the IME option reaches the view on the binding's
        // next pass rather than at once.
        viewBinding.imeOption = imeOption
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        viewBinding.preChatField?.apply {
            // The whole current text replaces userInput on each change, not only the changed
            // range.
            userInput = s.toString()

            if (errorType != PreChatErrorType.None) {
                viewBinding.preChatErrorType = validate()
            }
            viewBinding.executePendingBindings()
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable leaves the counter unchanged.
        s?.run {
            // With maxLength 100 the threshold is 80.0: at 79 characters the counter is off, at 80
            // it turns on, and deleting back below 80 turns it off again.
            viewBinding.preChatField?.apply {
                // Show the character counter once 80% of the max length is reached
                viewBinding.preChatTextFieldLayout.isCounterEnabled =
                    (maxLength * 0.8) <= s.length
                viewBinding.executePendingBindings()
            }
        }
    }

    /**
     * Not needed here; the TextWatcher interface requires it.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    companion object {
        fun from(parent: ViewGroup): PreChatTextFieldViewHolder {
            val binding = SmiPrechatTextFieldBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return PreChatTextFieldViewHolder(binding)
        }
    }
}
