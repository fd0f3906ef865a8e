package app.diffadapter

import android.content.Context
import androidx.annotation.MainThread
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.logging.ErrorLogger
import app.support.Stopwatch
import app.support.createStopwatch
import app.threading.ThreadUtils
import java.util.Collections

/**
 * Creates and dispatches updates from [DiffItem]s, all on the UI thread.
 *
 * Subclasses should call [dispatchUpdates] when data should be appended, deleted or modified.
 */
abstract class DiffAdapter : AdapterDataObservable() {

    /**
     * Timing output is off by default; start, log, split and end calls cost nothing unless it is
     * enabled.
     */
    private var logger = Stopwatch.createStopwatch(javaClass.simpleName, enabled = false)
    private val updateCallback: ListUpdateCallback = ListUpdateForwarder()

    /**
     * Always replaced whole by setItems and never mutated, so the diff's old list stays stable
     * while a new one is built.
     */
    private var items: List<Any> = emptyList()
    /**
     * Only ever compared against zero here; while it is above zero, dispatchUpdates returns
     * without rebuilding.
     */
    private var transactionDepth = 0
    private var stableIds: Boolean = false

    override fun getItemCount(): Int = getItems().size
    /**
     * Debug logging is tied to the stableIds flag, which stays false unless changed elsewhere.
     */
    override fun isLoggingEnabled(): Boolean = stableIds

    override fun onAttached(context: Context) {
        super.onAttached(context)
        // Attaching sets the list directly without a diff, so no item-range events are sent for
        // the first fill.
        setItems(createItems(context))
    }

    override fun onDetached() {
        super.onDetached()
        // Detaching drops the list the same way, with no removal events, and frees the items.
        setItems(emptyList()) // Clear items when detached
    }

    /** Populates new list of [DiffItem]s from scratch. */
    protected abstract fun buildItems(context: Context, list: ArrayList<Any>)

    /** Creates [DiffUtil.Callback] to apply diff between two list of [DiffItem]s. */
    protected abstract fun createDiffCallback(oldList: List<Any>, newList: List<Any>): DiffUtil.Callback

    /**
     * Sized from the current count, so rebuilding 40 items allocates 40 slots up front instead of
     * growing.
     */
    protected fun createItems(context: Context): List<Any> =
            ArrayList<Any>(sizeHint).apply { buildItems(context, this) }

    /** Applies [DiffUtil.DiffResult] to recycler view by dispatching update events to the adapter. */
    open fun applyDiff(diffResult: DiffUtil.DiffResult) {
        diffResult.dispatchUpdatesTo(updateCallback)
    }

    /** Rebuilds the items, calculates the diff and dispatches the updates to the adapter. */
    @MainThread
    fun dispatchUpdates(context: Context, detectMoves: Boolean = true) {
        // DiffUtil results and adapter notifications must come from the UI thread.
        ThreadUtils.ensureUiThread()

        // Updates requested during a transaction are dropped, not queued; a later call must
        // rebuild everything.
        if (isInTransaction) {
            // Skip updates if grouping multiple updates in transaction
            if (isLoggingEnabled()) ErrorLogger.debug("dispatchUpdates: Is in transaction, skipping updates")
            return
        }

        logger.start("dispatchUpdates")
        try {
            // Create new list
            val newItems = createItems(context)
            logger.log("Created %d items", newItems.size)

            // Diff old and new list
            val diffResult = DiffUtil.calculateDiff(createDiffCallback(getItems(), newItems), detectMoves)
            logger.log("Calculated diff (%d -> %d)", getItems().size, newItems.size)

            // Set new list
            setItems(newItems)

            // Apply diff result
            applyDiff(diffResult)
            logger.split("Dispatched updates")
        } finally {
            // Runs even if building or diffing throws, so the timer is always closed.
            logger.end()
        }
    }

    /**
     * A hint for the initial size of the list of [DiffItem]s. When updating the entire list, it's
     * usually a good idea to use the current size rather than 0 (no hint).
     * Note that this is only a hint; it doesn't need to be exact.
     *
     * Defaults to current item count.
     */
    protected open val sizeHint: Int
        get() = getItems().size

    fun getItemAt(index: Int): Any = getItem(index)

    /** Gets item at position. */
    open fun getItem(index: Int): Any = getItems()[index]

    /** Gets all items. */
    open fun getItems(): List<Any> = items

    /**
     * Returns `true` if currently grouping multiple updates in a transaction.
     */
    val isInTransaction: Boolean
        get() = transactionDepth > 0

    /**
     * Stores the items as an unmodifiable list, reporting a warning if they are not a
     * [random access][java.util.RandomAccess] list, which is slower for [DiffUtil].
     * */
    open fun setItems(items: List<Any>) {
        // The list is wrapped, not copied; callers should not keep changing the list they passed
        // in.
        this.items = Collections.unmodifiableList(ListUtils.ensureRandomAccess(items))
    }

    /**
     * Turns DiffUtil's list events into this observable's range notifications, one to one.
     */
    private inner class ListUpdateForwarder : ListUpdateCallback {

        override fun onInserted(position: Int, count: Int) {
            notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            notifyItemRangeRemoved(position, count)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            notifyItemRangeChanged(position, count, payload)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            notifyItemMoved(fromPosition, toPosition)
        }
    }
}
