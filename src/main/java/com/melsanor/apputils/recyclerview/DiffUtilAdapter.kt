/*
 * Adapter whose item list is replaced either through a DiffUtil diff or through a full reset, with
 * timing recorded by a Benchmark. The setItems overload taking detectMoves builds the diff from
 * createCallback and passes it to the other overload. That overload swaps the list, calls
 * onItemsChanged and then notifies the RecyclerView.
 */
package com.melsanor.apputils.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.MainThread
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.apputils.common.concurrent.ensureMainThread
import com.melsanor.apputils.common.util.Benchmark
import com.melsanor.apputils.common.util.create
import java.util.Collections

abstract class DiffUtilAdapter<VH : RecyclerView.ViewHolder, T> protected constructor(context: Context) : BaseRecyclerViewAdapter<VH>(context) {
    private var items: List<T> = emptyList()
    private var benchmark: Benchmark

    init {
        benchmark = Benchmark.create(javaClass.simpleName, false)
    }

    abstract fun createCallback(oldList: List<T>, newList: List<T>): DiffUtil.Callback

    @MainThread
    fun getItem(index: Int): T {
        return items[index]
    }

    fun getItems(): List<T> {
        return items
    }


    @MainThread
    @JvmOverloads
    fun setItems(items: List<T>, detectMoves: Boolean = true) {
        items.warnIfNotRandomAccess()
        ensureMainThread()

        val benchmark = this.benchmark
        benchmark.start("dispatchUpdates")
        try {
            // The diff runs synchronously on the calling main thread and compares the current list
            // with the new one before the list is replaced.
            val diffResult = DiffUtil.calculateDiff(createCallback(getItems(), items), detectMoves)
            this.benchmark.split("Calculated diff (%d -> %d)", getItems().size, items.size)

            setItems(items, diffResult)
            this.benchmark.split("Dispatched updates")
        } finally {
            // Ends the benchmark even when creating the callback, diffing or dispatching throws.
            benchmark.end()
        }
    }

    /**
     * @param items      The new items for this adapter
     * @param diffResult The [DiffUtil.DiffResult] between the old and new list as returned from [DiffUtil.calculateDiff], or null to reset (invoking [notifyDataSetChanged])
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<T>, diffResult: DiffUtil.DiffResult?) {
        ensureMainThread()

        // The list is swapped before notifying, so the rebinds that the notifications trigger read
        // the new items.
        updateItems(items)

        if (diffResult == null) {
            notifyDataSetChanged()
        } else {
            diffResult.dispatchUpdatesTo(this)
        }
    }

    private fun updateItems(value: List<T>) {
        val previousItems = items
        // The passed list is wrapped, not copied, so getItems reflects any later change made to
        // that list.
        this.items = Collections.unmodifiableList(value.warnIfNotRandomAccess())
        onItemsChanged(previousItems, items)
    }


    /**
     * Template method for subclasses that wish to interact directly when the item list is updated.
     */
    protected open fun onItemsChanged(previousItems: List<T>, newItems: List<T>) {}

    override fun getItemCount(): Int {
        return items.size
    }

    fun setDebugEnabled(debugEnabled: Boolean) {
        // Replaces the Benchmark, so the new flag takes effect from the next setItems call.
        benchmark = Benchmark.create(javaClass.simpleName, debugEnabled)
    }
}
