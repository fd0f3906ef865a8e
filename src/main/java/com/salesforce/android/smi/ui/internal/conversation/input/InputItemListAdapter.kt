/*
 * Adapts a list of files into image rows, using InputImageItemViewHolder at every position. The
 * companion object is the DiffUtil callback handed to ListAdapter.
 */
package com.salesforce.android.smi.ui.internal.conversation.input

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel

import java.io.File

internal class InputItemListAdapter(
    val viewModel: ConversationViewModel,
    val attachmentItem: List<File>
) :
    ListAdapter<File, RecyclerView.ViewHolder>(Companion) {

    companion object : DiffUtil.ItemCallback<File>() {
        override fun areItemsTheSame(oldItem: File, newItem: File): Boolean {
            // Compares identity, not path: two File objects for the same path count as different
            // items.
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: File, newItem: File): Boolean {
            // Compares only the file name, so files with equal names in different folders count as
            // the same content.
            return oldItem.name == newItem.name
        }
    }

    /**
     * Reads from the constructor list, not from the list given to submitList. The cast holds
     * because onCreateViewHolder makes only this holder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as InputImageItemViewHolder).bind(viewModel, attachmentItem[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return InputImageItemViewHolder.from(parent)
    }
}
