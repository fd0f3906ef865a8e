/*
 * A data-binding adapter passes a form-element list to the RecyclerView's PreChatAdapter. A null
 * list is ignored, and any other adapter type throws.
 */
package com.salesforce.android.smi.ui.internal.prechat

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFormElement

// Custom binding method
@BindingAdapter("items")
fun setItems(listView: RecyclerView, items: List<PreChatFormElement>?) {
    items?.let {
        (listView.adapter as PreChatAdapter).submitList(items)
    }
}
