package com.melsanor.apputils.recyclerview

import android.content.Context
import androidx.annotation.MainThread
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.melsanor.apputils.common.concurrent.ensureMainThread
import com.melsanor.apputils.common.util.Benchmark
import com.melsanor.apputils.common.util.create
import java.util.Collections
import timber.log.Timber

/**
 * De factored version of [DiffUtilAdapter] which keeps track of the state while
 * being unaware of the [RecyclerView.ViewHolder]. The resulting adapter is the
 * union of itself and the state object.
 */
abstract class DiffUtilAdapterState<T> : AdapterState() {
    /**
     * Adapts DiffUtil's range callbacks into the adapter's notify calls, so one instance is reused
     * for every dispatched result.
     */
    private val updateCallback = NotifyingUpdateCallback()
    /**
     * Counts nested beginTransaction calls; updates resume only when it returns to zero.
     */
    private var transactionDepth: Int = 0
    private var debugFlag = false
    /**
     * Replaced whenever debug is toggled, so it only measures when debug is on.
     */
    private var benchmark = Benchmark.create(javaClass.simpleName, false)

    /**
     * Gets the items that this adapter is made up of.
     */
    @get:MainThread
    open var items: List<T> = emptyList()
        set(value) {
            // Sanity check that that we have random access list for performance reasons
            field = Collections.unmodifiableList(value.warnIfNotRandomAccess())
        }

    /**
     * Populates the specified list with items to show in this adapter.
     */
    protected abstract fun buildItems(context: Context, output: ArrayList<T>)

    protected abstract fun createCallback(
        oldList: List<T>,
        newList: List<T>
    ): DiffUtil.Callback

    /**
     * Pre-sizes the list to the current item count, since a rebuild usually yields a similar
     * number of items.
     */
    protected fun createItems(context: Context): List<T> {
        val items = ArrayList<T>(itemCount)
        buildItems(context, items)
        return items
    }

    @JvmOverloads
    @MainThread
    fun dispatchUpdates(context: Context, canContainMoves: Boolean = true) {
        ensureMainThread()
        if (isInTransaction) {
            if (isDebugEnabled) {
                Timber.d("dispatchUpdates: Is in transaction, skipping updates")
            }
            return
        }

        // Captured locally so that start and end hit the same benchmark even if setDebugEnabled
        // swaps it mid-dispatch.
        val currentBenchmark = this.benchmark
        currentBenchmark.start("dispatchUpdates")
        try {
            val newItems = createItems(context)
            currentBenchmark.split("Created %d items", newItems.size)
            // The diff must be computed against the old items before they are replaced below.
            val diffResult = DiffUtil.calculateDiff(createCallback(items, newItems), canContainMoves)
            currentBenchmark.split("Calculated diff (%d -> %d)", items.size, newItems.size)
            // Items are swapped before notifying, so adapter callbacks triggered by the dispatch
            // already see the new list and count.
            items = newItems
            dispatchResult(diffResult)
            currentBenchmark.split("Dispatched updates")
        } finally {
            currentBenchmark.end()
        }
    }

    /**
     * Dispatches the [diffResult] to the [RecyclerView.Adapter]. The default implementation
     * should be fine for most scenarios but can be overridden to add additional behaviour.
     */
    open fun dispatchResult(diffResult: DiffUtil.DiffResult) {
        diffResult.dispatchUpdatesTo(updateCallback)
    }

    /**
     * Items are only built while someone observes; before that the adapter reports zero items.
     */
    override fun onFirstObserverRegistered(context: Context) {
        super.onFirstObserverRegistered(context)
        items = createItems(context)
    }

    override fun onLastObserverUnregistered() {
        super.onLastObserverUnregistered()
        // Drops the items so nothing is held once no observer remains; the next registration
        // rebuilds them.
        items = emptyList()
    }

    /**
     * Begins a new transaction. Use this in order to not trigger multiple uneccesary updates but
     * instead update in one batch. All updates received by the adapter during the transaction
     * will be ignored. Nested transactions are permitted but don't have any effect.
     *
     * Each transaction has to be ended by calling [endTransaction] in order for updates to trigger
     * again.
     */
    @MainThread
    fun beginTransaction() {
        ensureMainThread()
        if (isDebugEnabled) {
            Timber.d("Beginning ${"nested ".takeIf { isInTransaction } ?: ""}transaction")
        }
        transactionDepth += 1
    }

    /**
     * Ends a previously started transaction. When this is called it will trigger an updates to
     * the adapter's UI.
     *
     * `endTransaction` has to be called as many times as [beginTransaction].
     *
     * @see beginTransaction
     */
    @MainThread
    fun endTransaction(context: Context) {
        // Calling this more often than beginTransaction throws IllegalStateException instead of
        // letting the depth go negative.
        check(isInTransaction) { "No transaction is in progress" }
        transactionDepth -= 1
        // Only the outermost end dispatches, so nested transactions collapse into a single diff.
        if (transactionDepth == 0) {
            if (isDebugEnabled) Timber.d("Ending transaction")
            dispatchUpdates(context, true)
        } else if (isDebugEnabled) {
            Timber.d("Ending nested transaction")
        }
    }

    @get:MainThread
    val isInTransaction: Boolean
        get() = transactionDepth > 0

    /**
     * Helper function for using a transaction. Will call `beginTransaction` and [endTransaction]
     * after calling the [block].
     */
    inline fun runInTransaction(context: Context, block: DiffUtilAdapterState<T>.() -> Unit) {
        // The finally block ends the transaction even if the block throws, keeping the depth
        // balanced.
        beginTransaction()
        try {
            block()
        } finally {
            endTransaction(context)
        }
    }

    /**
     * Get the item at the provided index.
     */
    @MainThread
    operator fun get(index: Int): T = getItem(index)

    @MainThread
    open fun getItem(index: Int): T = items[index]

    @get:MainThread
    override val adapterCount: Int get() = items.size

    /**
     * Used as the capacity hint in createItems; with no items it is zero, which ArrayList accepts.
     */
    protected open val itemCount: Int
        get() = items.size

    override var isDebugEnabled: Boolean
        get() = debugFlag
        set(value) {
            super.isDebugEnabled = value
            debugFlag = value
            benchmark = Benchmark.create(javaClass.simpleName, value)
        }

    private inner class NotifyingUpdateCallback : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position, count)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position, count)
        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition, toPosition)
        override fun onChanged(
            position: Int,
            count: Int,
            payload: Any?
        ) = notifyItemRangeChanged(position, count, payload)
    }
}
