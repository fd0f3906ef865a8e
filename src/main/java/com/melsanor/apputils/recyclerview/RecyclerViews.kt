/*
 * Asks the adapter to rebind each attached child at its adapter position, passing the optional
 * payload along.
 */
@file:JvmName("RecyclerViews")

package com.melsanor.apputils.recyclerview

import androidx.core.view.forEach
import androidx.recyclerview.widget.RecyclerView

@JvmOverloads
fun RecyclerView.reloadVisibleItems(payload: Any? = null) {
    forEach { child ->
        getChildViewHolder(child)?.let { adapter?.notifyItemChanged(it.adapterPosition, payload) }
    }
}
