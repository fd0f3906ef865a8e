/*
 * Shows the prechat form's header row: the factory inflates the header layout, and bind turns a
 * string resource id into the text shown by the binding.
 */
package com.salesforce.android.smi.ui.internal.prechat.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.databinding.SmiPrechatHeaderBinding

internal class PreChatHeaderViewHolder private constructor(
    private val viewBinding: SmiPrechatHeaderBinding
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(@StringRes headerText: Int) {
        // Resolved with the row's own context, so the text follows that context's locale; an id
        // that is not a string resource makes getString throw.
        viewBinding.headerText = itemView.context.getString(headerText)
    }

    companion object {
        fun from(parent: ViewGroup): PreChatHeaderViewHolder {
            val binding = SmiPrechatHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return PreChatHeaderViewHolder(binding)
        }
    }
}
