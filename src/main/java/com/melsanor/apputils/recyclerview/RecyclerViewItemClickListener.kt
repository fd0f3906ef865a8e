package com.melsanor.apputils.recyclerview

import androidx.recyclerview.widget.RecyclerView

/**
 * A simple click listener that gets invoked when the [RecyclerView.ViewHolder] or its contents have been
 * clicked.
 */
fun interface RecyclerViewItemClickListener<VH : RecyclerView.ViewHolder> {
    /** The click listener that gets invoked when the item has been clicked */
    fun onItemClicked(holder: VH)
}
