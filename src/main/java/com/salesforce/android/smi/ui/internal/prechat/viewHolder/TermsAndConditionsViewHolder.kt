/*
 * Binds the terms and conditions footer row: the field comes from the footer's termsAndConditions
 * element, the row is made visible, and its checkbox state is written back as "true" or "false".
 * bind pushes the field, its error and the enabled state, registers this holder as the change
 * listener and flushes the bindings. Each toggle updates userInput, reruns validation only while
 * an error is already shown, and flushes again so the error text follows the checkbox at once.
 */
package com.salesforce.android.smi.ui.internal.prechat.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFormElement
import com.salesforce.android.smi.ui.databinding.SmiTermsAndConditionsBinding
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel

internal class TermsAndConditionsViewHolder private constructor(
    private val viewBinding: SmiTermsAndConditionsBinding
) : RecyclerView.ViewHolder(viewBinding.root), CompoundButton.OnCheckedChangeListener {

    fun bind(item: PreChatFormElement.Footer, viewModel: PreChatViewModel) {
        viewBinding.formField = item.termsAndConditions
        viewBinding.preChatErrorType = item.termsAndConditions.errorType
        viewBinding.isEnabled = viewModel.preChatState.isEnabled
        // Always set to true here, so every row bound by this holder shows the footer whatever its
        // earlier state.
        viewBinding.isVisible = true
        // The listener reads the field from the binding when it fires, so a reused holder acts on
        // the field bound last.
        viewBinding.legalTermsCheckbox.setOnCheckedChangeListener(this)
        viewBinding.executePendingBindings()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        viewBinding.formField?.apply {
            // Ticking stores "true" and unticking stores "false".
            userInput = isChecked.toString()

            // The validate result replaces the shown error, so ticking the box after an error can
            // clear it.
            if (errorType != PreChatErrorType.None) {
                viewBinding.preChatErrorType = validate()
            }
            viewBinding.executePendingBindings()
        }
    }

    companion object {
        fun from(parent: ViewGroup): TermsAndConditionsViewHolder {
            val binding = SmiTermsAndConditionsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return TermsAndConditionsViewHolder(binding)
        }
    }
}
