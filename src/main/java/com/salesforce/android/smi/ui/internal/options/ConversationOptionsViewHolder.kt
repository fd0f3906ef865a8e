/*
 * Holds one options-menu button row backed by a data-binding layout and fills its variables from
 * an option item. Instances come only from from(), since the constructor is private.
 */
package com.salesforce.android.smi.ui.internal.options

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.databinding.SmiOptionsMenuButtonBinding

internal class ConversationOptionsViewHolder private constructor(
    private val binding: SmiOptionsMenuButtonBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun from(parent: ViewGroup): ConversationOptionsViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the row itself.
            val binding = SmiOptionsMenuButtonBinding.inflate(layoutInflater, parent, false)
            return ConversationOptionsViewHolder(binding)
        }
    }

    fun bind(viewModel: ConversationOptionsViewModel, optionItem: OptionItem) {
        binding.viewModel = viewModel
        // Items that are not participant client menu options bind null for both the item and the
        // title.
        binding.optionItem = (optionItem as? OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem)
        binding.title = (optionItem as? OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem)?.title
        // This applies the bindings now rather than on the next frame, so a recycled row does not
        // briefly show the previous item's data.
        binding.executePendingBindings()
    }
}
