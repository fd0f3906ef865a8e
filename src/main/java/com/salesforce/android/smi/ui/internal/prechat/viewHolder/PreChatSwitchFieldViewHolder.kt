/*
 * Binds a prechat field shown as a checkbox and writes its checked state back into the field. bind
 * pushes the field, its error, and the enabled state into the binding, then registers this holder
 * as the change listener. Each toggle stores the state as text in userInput and reruns validation
 * only while an error is already shown. bind itself does not call executePendingBindings, so its
 * values reach the views on the binding's next scheduled pass.
 */
package com.salesforce.android.smi.ui.internal.prechat.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.databinding.SmiPrechatCheckboxFieldBinding
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel

internal class PreChatSwitchFieldViewHolder private constructor(
    private val viewBinding: SmiPrechatCheckboxFieldBinding
) : RecyclerView.ViewHolder(viewBinding.root), CompoundButton.OnCheckedChangeListener {

    fun bind(item: PreChatField, viewModel: PreChatViewModel) {
        viewBinding.preChatField = item
        viewBinding.preChatErrorType = item.errorType
        viewBinding.isEnabled = viewModel.preChatState.isEnabled
        // The listener reads the field from the binding when it fires, so a reused holder acts on
        // whichever field it was bound to last.
        viewBinding.prechatCheckboxInput.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        viewBinding.preChatField?.apply {
            // Ticking stores "true" and unticking stores "false".
            userInput = isChecked.toString()

            // The validate result replaces the shown error, so fixing the input can clear it, for
            // example by ticking the box.
            if (errorType != PreChatErrorType.None) {
                viewBinding.preChatErrorType = validate()
            }
            // Flushed at once so the error text updates in the same frame as the toggle.
            viewBinding.executePendingBindings()
        }
    }

    companion object {
        fun from(parent: ViewGroup): PreChatSwitchFieldViewHolder {
            val binding = SmiPrechatCheckboxFieldBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return PreChatSwitchFieldViewHolder(binding)
        }
    }
}
