package com.melsanor.apputils.recyclerview

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A [DiffUtilAdapter] subclass that requires its items to implement an interface in order to
 * determine its equality.
 */
abstract class DiffUtilComparableAdapter<VH : RecyclerView.ViewHolder, T : DiffUtilComparable<in T>>(
    context: Context
) : DiffUtilAdapter<VH, T>(context) {
    /**
     * Wraps the comparable callback so payloads come from this adapter's overridable
     * getChangePayload.
     */
    override fun createCallback(oldList: List<T>, newList: List<T>): DiffUtil.Callback =
        object : DiffUtilComparableCallback<T>(oldList, newList) {
            // Reached only when the items are the same but their contents differ, so a null here
            // means a full rebind.
            override fun getChangePayload(oldItem: T, newItem: T): Any? =
                this@DiffUtilComparableAdapter.getChangePayload(oldItem, newItem)
        }

    /**
     * See [DiffUtil.ItemCallback.getChangePayload] for details on what a change payload is.
     *
     * Note: This method will only get called for items that are considered the same item
     * but whose contents differ.
     *
     * @see DiffUtilComparableCallback
     */
    protected open fun getChangePayload(oldItem: DiffUtilComparable<*>, newItem: DiffUtilComparable<*>): Any? = null
}
