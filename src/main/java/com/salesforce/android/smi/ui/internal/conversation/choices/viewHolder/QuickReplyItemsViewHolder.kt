/*
 * Creates and binds the views for the quick reply choices of an inbound message. from inflates the
 * layout. Then bind gives the layout the message, the option item and a ChoicesHandler built from
 * the view model, the option and this holder; unlike list picker rows, no position is passed.
 */
package com.salesforce.android.smi.ui.internal.conversation.choices.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.databinding.SmiInboundQuickReplyItemBinding
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

class QuickReplyItemsViewHolder(val binding: SmiInboundQuickReplyItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        viewModel: ConversationViewModel,
        inboundMessage: UIConversationEntry.InboundMessage,
        optionItem: OptionItem,
    ) {
        // Rebuilt on each bind so the handler always matches the option now shown.
        binding.choicesHandler = ChoicesHandler(viewModel, optionItem, this)
        binding.inboundMessage = inboundMessage
        binding.optionItem = optionItem

        // Applies the values at once so a reused holder does not briefly show the previous option.
        binding.executePendingBindings()
    }

    companion object {
        /**
         * Inflated without attaching to the parent, because RecyclerView attaches the view when it
         * lays out the item.
         */
        fun from(parent: ViewGroup): QuickReplyItemsViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = SmiInboundQuickReplyItemBinding
                .inflate(
                    layoutInflater,
                    parent,
                    false
                )
            return QuickReplyItemsViewHolder(binding)
        }
    }
}
