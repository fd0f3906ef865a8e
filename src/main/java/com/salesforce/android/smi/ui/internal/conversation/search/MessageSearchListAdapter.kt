/*
 * Turns conversation search entries into RecyclerView rows of two kinds, using layout resource IDs
 * as view-type keys so that getItemViewType and onCreateViewHolder agree without a separate
 * constant table. Message search results are bound through the shared view model, and date break
 * headers are bound only with their timestamp. ConversationAdapterComparator decides which entries
 * changed between list submissions.
 */
package com.salesforce.android.smi.ui.internal.conversation.search

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.conversation.ConversationAdapterComparator
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import com.salesforce.android.smi.ui.internal.conversation.viewHolder.DateBreakViewHolder

/**
 * Adapter for messages within a conversation search
 */
internal class MessageSearchListAdapter(val viewModel: MessageSearchViewModel) :
    ListAdapter<UIConversationEntry, RecyclerView.ViewHolder>(ConversationAdapterComparator) {

    /**
     * Any other entry type is given the message search layout here, and binding such an entry then
     * reaches the else branch in onBindViewHolder, which throws.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is UIConversationEntry.MessageSearch -> R.layout.smi_message_search_item
        is UIConversationEntry.DateBreakHeader -> R.layout.smi_date_break_header
        else -> R.layout.smi_message_search_item
    }

    /**
     * The casts depend on getItemViewType having picked the matching holder type for the same
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is UIConversationEntry.MessageSearch -> (holder as MessageSearchViewHolder).bind(viewModel, item)
            is UIConversationEntry.DateBreakHeader -> (holder as DateBreakViewHolder).bind(item.timestamp, false)
            else -> throw ClassCastException("Unknown item type: $item")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            R.layout.smi_message_search_item -> MessageSearchViewHolder.from(parent)
            R.layout.smi_date_break_header -> DateBreakViewHolder.from(parent)
            else -> throw ClassCastException("Unknown viewType: $viewType")
        }
}
