/*
 * Lists past search queries as plain strings, and each string is bound to a RecentSearchViewHolder
 * together with the shared view model.
 */
package com.salesforce.android.smi.ui.internal.conversation.search

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * Adapter for recent search history entries
 */
internal class SearchHistoryListAdapter(
    val viewModel: MessageSearchViewModel
) : ListAdapter<String, RecentSearchViewHolder>(RecentSearchHistoryDiff) {

    override fun onBindViewHolder(holder: RecentSearchViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecentSearchViewHolder.from(parent)

    /**
     * Compares two [String]s.
     */
    companion object RecentSearchHistoryDiff : DiffUtil.ItemCallback<String>() {
        // A string is its own identity, so two entries with equal text count as the same item, and
        // for strings identity and contents are the same test.
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }
}
