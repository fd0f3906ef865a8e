/*
 * Creates and binds the rows of a list picker inside an inbound message. A row is inflated through
 * from. Then bind hands the view model, the message, the option item and the row's Top, Middle or
 * Bottom position to the data-binding layout, together with a ChoicesHandler built from those
 * values.
 */
package com.salesforce.android.smi.ui.internal.conversation.choices.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.databinding.SmiInboundListPickerItemBinding
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

class ListPickerItemsViewHolder(val binding: SmiInboundListPickerItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        viewModel: ConversationViewModel,
        inboundMessage: UIConversationEntry.InboundMessage,
        optionItem: OptionItem,
        position: ListPickerItemPosition
    ) {
        // A new ChoicesHandler is made on every bind, so a recycled holder never keeps the handler
        // of the option it showed before.
        binding.choicesHandler = ChoicesHandler(position, viewModel, optionItem, this)
        binding.inboundMessage = inboundMessage
        binding.optionItem = optionItem
        binding.position = position

        // Evaluates the binding expressions now rather than on the next frame, so a recycled row
        // shows the new option before RecyclerView measures it.
        binding.executePendingBindings()
    }

    /**
     * Where the row sits in the picker; the same value goes to both the handler and the layout.
     */
    enum class ListPickerItemPosition {
        Top,
        Middle,
        Bottom
    }

    companion object {
        /**
         * attachToParent is false because RecyclerView adds the row itself.
         */
        fun from(parent: ViewGroup): ListPickerItemsViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = SmiInboundListPickerItemBinding.inflate(layoutInflater, parent, false)
            return ListPickerItemsViewHolder(binding)
        }
    }
}
