/*
 * Holds one image file chosen as input, shown in a row of pending attachments. Instances come only
 * from from, since the constructor is private. bind passes the view model and the file to the
 * layout.
 */
package com.salesforce.android.smi.ui.internal.conversation.input

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.salesforce.android.smi.ui.databinding.SmiInputImageItemBinding
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel

import java.io.File

class InputImageItemViewHolder private constructor(
    private val binding: SmiInputImageItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Both values are set before executePendingBindings, so the layout evaluates with the current
     * file and not one left from a recycled item.
     */
    fun bind(viewModel: ConversationViewModel, file: File) {
        binding.viewModel = viewModel
        binding.file = file

        binding.executePendingBindings()
    }

    companion object {
        /**
         * The false flag leaves attaching the view to RecyclerView.
         */
        fun from(parent: ViewGroup): InputImageItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = SmiInputImageItemBinding
                .inflate(
                    layoutInflater,
                    parent,
                    false
                )
            return InputImageItemViewHolder(binding)
        }
    }
}
