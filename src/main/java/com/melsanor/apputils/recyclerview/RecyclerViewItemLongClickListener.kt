package com.melsanor.apputils.recyclerview

import androidx.recyclerview.widget.RecyclerView

/**
 * A simple click listener that gets invoked when the [RecyclerView.ViewHolder] or its contents have been
 * long clicked.
 */
fun interface RecyclerViewItemLongClickListener<VH : RecyclerView.ViewHolder> {
    /** The click listener that gets invoked when the item has been long clicked */
    fun onItemLongClicked(holder: VH): Boolean
}
