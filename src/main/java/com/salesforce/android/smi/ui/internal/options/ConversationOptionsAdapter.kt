/*
 * Puts option items into a RecyclerView list, creating a button view holder for each row and
 * binding each row to the shared options view model. Item diffing uses ChoicesListAdapter as the
 * item callback.
 */
package com.salesforce.android.smi.ui.internal.options

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.internal.conversation.choices.ChoicesListAdapter

internal class ConversationOptionsAdapter(
    private val viewModel: ConversationOptionsViewModel
) : ListAdapter<OptionItem, ConversationOptionsViewHolder>(ChoicesListAdapter) {
    /**
     * Every row has the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ConversationOptionsViewHolder.from(parent)
    override fun onBindViewHolder(holder: ConversationOptionsViewHolder, position: Int) {
        val item = getItem(position)
        // The same view model instance is handed to every row.
        holder.bind(viewModel, item)
    }
}
