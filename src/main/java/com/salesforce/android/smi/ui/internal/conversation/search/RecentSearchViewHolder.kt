/*
 * Holds one recent-search row. from inflates the layout without attaching it to the parent, and
 * bind sets the query text and the view model on the binding.
 */
package com.salesforce.android.smi.ui.internal.conversation.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.databinding.SmiRecentSearchItemBinding

internal class RecentSearchViewHolder private constructor(
    private val binding: SmiRecentSearchItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    val itemView: View
        get() = binding.root

    fun bind(text: String, viewModel: MessageSearchViewModel) {
        binding.text = text
        binding.viewModel = viewModel
        // Flushes the bindings immediately so a recycled row shows its new text in the same layout
        // pass.
        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup): RecentSearchViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = SmiRecentSearchItemBinding.inflate(layoutInflater, parent, false)
            return RecentSearchViewHolder(binding)
        }
    }
}
