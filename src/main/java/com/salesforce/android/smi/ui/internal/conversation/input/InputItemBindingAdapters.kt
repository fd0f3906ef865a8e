/*
 * Lets layouts bind a list of input image files to a RecyclerView through the viewModel and
 * inputItems attributes, building a fresh InputItemListAdapter on every call.
 */
package com.salesforce.android.smi.ui.internal.conversation.input

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel

import java.io.File

@Suppress("FunctionName")
object InputItemBindingAdapters {
    /**
     * requireAll means this runs only when both attributes are set in the layout.
     */
    @JvmStatic
    @BindingAdapter(value = ["viewModel", "inputItems"], requireAll = true)
    fun RecyclerView.setInputImages(
        viewModel: ConversationViewModel,
        inputItems: List<File>
    ) {
        // Only a LinearLayoutManager or a subclass is made horizontal; any other layout manager,
        // or none, is left as it is.
        val layoutManager = layoutManager
        (layoutManager as? LinearLayoutManager)?.orientation = LinearLayoutManager.HORIZONTAL

        // Replacing the adapter on each change rebuilds all rows rather than diffing them against
        // the old list.
        adapter = InputItemListAdapter(viewModel, inputItems).apply {
            submitList(inputItems)
        }
    }
}
