/*
 * Turns DiffUtil's position-based callback into item-based comparisons. The final overrides look
 * up both entries by index and hand them to the abstract item methods, which subclasses supply
 * along with an optional payload. Both lists are checked for RandomAccess once, at construction.
 */
package com.melsanor.apputils.recyclerview

import androidx.recyclerview.widget.DiffUtil

abstract class SimpleDiffUtilCallback<T : Any>(
        val oldList: List<T>,
        val newList: List<T>
) : DiffUtil.Callback() {

    init {
        oldList.warnIfNotRandomAccess()
        newList.warnIfNotRandomAccess()
    }

    final override fun getOldListSize(): Int = oldList.size

    final override fun getNewListSize(): Int = newList.size

    protected abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean

    protected abstract fun areContentsTheSame(oldItem: T, newItem: T): Boolean

    /**
     * Returning null gives DiffUtil no payload for a changed item; override it to send partial
     * updates.
     */
    protected open fun getChangePayload(oldItem: T, newItem: T): Any? = null

    final override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            areItemsTheSame(oldList[oldItemPosition], newList[newItemPosition])

    final override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            areContentsTheSame(oldList[oldItemPosition], newList[newItemPosition])

    final override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
            getChangePayload(oldList[oldItemPosition], newList[newItemPosition])
}
