/*
 * Drives a RecyclerView of pre-chat form elements. getItemViewType maps each header, field or
 * footer to a layout resource id, onCreateViewHolder turns that id back into the matching view
 * holder, and onBindViewHolder casts the holder to that same class before binding it. The view
 * model supplies the item count and is passed into each field and footer bind.
 * PreChatAdapterComparator diffs the items whenever a new list is submitted.
 */
package com.salesforce.android.smi.ui.internal.prechat

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFormElement
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.prechat.viewHolder.PreChatChoiceListViewHolder
import com.salesforce.android.smi.ui.internal.prechat.viewHolder.PreChatHeaderViewHolder
import com.salesforce.android.smi.ui.internal.prechat.viewHolder.PreChatSwitchFieldViewHolder
import com.salesforce.android.smi.ui.internal.prechat.viewHolder.PreChatTextFieldViewHolder
import com.salesforce.android.smi.ui.internal.prechat.viewHolder.TermsAndConditionsViewHolder

internal class PreChatAdapter(
    private val viewModel: PreChatViewModel,
) : ListAdapter<PreChatFormElement, RecyclerView.ViewHolder>(PreChatAdapterComparator) {

    /**
     * The count is the size of the view model's visible elements, not the size of the submitted
     * list; getItem in the other overrides reads positions up to this count from the submitted
     * list.
     */
    override fun getItemCount(): Int = viewModel.visibleElements.size

    /**
     * The layout id doubles as the view type, so each element kind needs its own layout; the four
     * text-like field types share one layout and one view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is PreChatFormElement.Header -> R.layout.smi_prechat_header
            is PreChatFormElement.Field -> {
                // No else branch is needed because every PreChatFieldType is listed, so a new type
                // added to the enum must be given a layout here and a holder in
                // onCreateViewHolder.
                when (item.preChatField.type) {
                    PreChatFieldType.Phone,
                    PreChatFieldType.Number,
                    PreChatFieldType.Email,
                    PreChatFieldType.Text -> {
                        R.layout.smi_prechat_text_field
                    }
                    PreChatFieldType.Checkbox -> {
                        R.layout.smi_prechat_checkbox_field
                    }
                    PreChatFieldType.ChoiceList -> {
                        R.layout.smi_prechat_choice_list
                    }
                }
            }
            is PreChatFormElement.Footer -> R.layout.smi_terms_and_conditions
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below hold because each holder was created in onCreateViewHolder from the view
        // type that getItemViewType returned for this same item.
        when (val item = getItem(position)) {
            is PreChatFormElement.Header -> {
                // The header title depends on whether the form is editable
                (holder as PreChatHeaderViewHolder).bind(if (item.isEnabled) R.string.smi_pre_chat_title else R.string.smi_pre_chat_submission_review_title)
            }
            is PreChatFormElement.Field -> {
                // Bind viewModel to the field's view holder
                // The last item and checkbox fields get extra bottom margin (6), other fields get 5.
                val fieldMargin = if (position >= itemCount - 1 || item.preChatField.type == PreChatFieldType.Checkbox) 6 else 5
                // With itemCount 5, a text field at position 4 gets margin 6 and one at position 2
                // gets 5; the checkbox bind below takes no margin argument.
                when (item.preChatField.type) {
                    PreChatFieldType.Phone,
                    PreChatFieldType.Number,
                    PreChatFieldType.Email,
                    PreChatFieldType.Text -> {
                        (holder as PreChatTextFieldViewHolder).bind(item, viewModel = viewModel, bottomMargin = fieldMargin)
                    }
                    PreChatFieldType.Checkbox -> {
                        (holder as PreChatSwitchFieldViewHolder).bind(preChatField = item.preChatField, viewModel = viewModel)
                    }
                    PreChatFieldType.ChoiceList -> {
                        (holder as PreChatChoiceListViewHolder).bind(item.preChatField, viewModel = viewModel, bottomMargin = fieldMargin)
                    }
                }
            }
            is PreChatFormElement.Footer -> {
                // Bind viewModel to TermsAndConditionsViewHolder
                (holder as TermsAndConditionsViewHolder).bind(item, viewModel = viewModel)
            }
        }
    }

    /**
     * This is the inverse of getItemViewType, and each branch calls that holder's own factory. A
     * view type not produced there falls through to the exception.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType is actually the layout R.layout
        return when {
            viewType == R.layout.smi_prechat_header -> {
                PreChatHeaderViewHolder.from(parent)
            }
            viewType == R.layout.smi_prechat_text_field -> {
                PreChatTextFieldViewHolder.from(parent)
            }
            viewType == R.layout.smi_prechat_checkbox_field -> {
                PreChatSwitchFieldViewHolder.from(parent)
            }
            viewType == R.layout.smi_prechat_choice_list -> {
                PreChatChoiceListViewHolder.from(parent)
            }
            viewType == R.layout.smi_terms_and_conditions -> {
                TermsAndConditionsViewHolder.from(parent)
            }
            else -> throw ClassCastException("Unknown viewType: $viewType")
        }
    }
}
