/*
 * Binds one prechat field shown as a drop-down choice list in a RecyclerView row and writes the
 * picked choice back into that field. The factory inflates the layout; bind pushes the field, its
 * current error, the IME option and the enabled state into the binding and registers this holder
 * as the item-click listener. onItemClick then copies the chosen value's name into the field's
 * userInput. Validation reruns on a pick only while the field already shows an error; a field
 * without an error is left as is.
 */
package com.salesforce.android.smi.ui.internal.prechat.viewHolder

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.ui.databinding.SmiPrechatChoiceListBinding
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel

internal class PreChatChoiceListViewHolder private constructor(
    private val viewBinding: SmiPrechatChoiceListBinding
) : RecyclerView.ViewHolder(viewBinding.root), AdapterView.OnItemClickListener {

    fun bind(item: PreChatField, viewModel: PreChatViewModel, imeOption: Int) {
        viewBinding.preChatField = item
        viewBinding.preChatErrorType = item.errorType
        viewBinding.imeOption = imeOption
        viewBinding.isEnabled = viewModel.preChatState.isEnabled
        // The holder is its own listener and reads the field from the binding at click time, so
        // after the holder is rebound to another row it acts on the newly bound field.
        viewBinding.preChatTextAutoComplete.onItemClickListener = this
        viewBinding.preChatTextAutoComplete.inputType = InputType.TYPE_NULL // keeps keyboard hidden
        // Applies the bound values now rather than on the next frame, so the row shows the right
        // field before it is drawn.
        viewBinding.executePendingBindings()
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The safe cast yields null when parent is null or the item is not a ChoiceListValue, and
        // the click is then ignored.
        val choiceListValue = parent?.getItemAtPosition(position) as? ChoiceListValue

        choiceListValue?.let { selected ->
            viewBinding.preChatField?.apply {
                userInput = selected.choiceListValueName
                // If the field showed an error and validate returns None for the new choice, the
                // error shown on the row is cleared.
                if (errorType != PreChatErrorType.None) {
                    viewBinding.preChatErrorType = validate()
                }
            }
        }
    }

    companion object {
        fun from(parent: ViewGroup): PreChatChoiceListViewHolder {
            val binding = SmiPrechatChoiceListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return PreChatChoiceListViewHolder(binding)
        }
    }
}
