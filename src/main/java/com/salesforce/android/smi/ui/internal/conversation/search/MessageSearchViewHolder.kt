/*
 * Holds one inflated message search row. from inflates the layout without attaching it to the
 * parent, and bind passes the view model and the entry to the layout's data-binding variables.
 */
package com.salesforce.android.smi.ui.internal.conversation.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.databinding.SmiMessageSearchItemBinding
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal class MessageSearchViewHolder private constructor(
    private val binding: SmiMessageSearchItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    val itemView: View
        get() = binding.root

    fun bind(viewModel: MessageSearchViewModel, item: UIConversationEntry.MessageSearch) {
        binding.viewModel = viewModel
        binding.messageSearch = item
        // Applies the new values at once instead of on the next frame, so a recycled row never
        // shows the previous entry during layout.
        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup): MessageSearchViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = SmiMessageSearchItemBinding.inflate(layoutInflater, parent, false)
            return MessageSearchViewHolder(binding)
        }
    }
}
