/*
 * Fans out RecyclerView item change notifications to a set of registered AdapterDataObserver
 * instances, checking positions and counts first and skipping empty ranges. Registering the first
 * observer fires onAttached, and removing the last one fires onDetached. Each notify method raises
 * batchDepth while it loops over the observers. An observer unregistered during that loop is
 * queued and removed only when the outermost notify call ends, so the set is never changed
 * mid-iteration.
 */
package app.diffadapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import util.Check

// Simple impl of android's AdapterDataObservable.
abstract class AdapterDataObservable protected constructor() {
    /**
     * Insertion-ordered set: observers are notified in registration order, and registering the
     * same observer twice keeps one entry.
     */
    private val observers = LinkedHashSet<RecyclerView.AdapterDataObserver>(1)

    /**
     * Observers whose removal was requested while batchDepth was above zero; null when nothing is
     * pending.
     */
    private var deferredObservers: MutableList<RecyclerView.AdapterDataObserver>? = null
    /**
     * Counts nested notify calls. For example, an observer that calls notifyItemRangeChanged2 from
     * onItemRangeRemoved brings it to 2, and deferred removals run only when it returns to 0.
     */
    private var batchDepth = 0

    protected open fun onAttached(context: Context) {}
    protected open fun onDetached() {}

    abstract val itemCount: Int
    abstract fun isLoggingEnabled(): Boolean

    fun registerObserver(context: Context, observer: RecyclerView.AdapterDataObserver) {
        Check.mainThread()

        // Checked before adding, so onAttached fires only when the set goes from empty to
        // non-empty, not on a duplicate or later registration.
        val addedFirst = observers.isEmpty()
        observers.add(observer)

        // Fire the attach callback when the first observer is added.
        if (addedFirst) {
            onAttached(context)
        }
    }

    fun unregisterObserver(observer: RecyclerView.AdapterDataObserver) {
        Check.mainThread()

        // If we're inside a batch call then defer the removal.
        if (batchDepth > 0) {
            // Removing from the set while a notify loop iterates it would throw
            // ConcurrentModificationException, so the observer is queued instead.
            if (deferredObservers == null) {
                deferredObservers = ArrayList(1)
            }
            deferredObservers!!.add(observer)
            return
        }

        // An observer that was never registered, or was already removed, leaves the set unchanged
        // and does not trigger onDetached.
        if (observers.remove(observer) && observers.isEmpty()) {
            onDetached()
        }
    }

    fun notifyItemRangeRemoved2(position: Int, itemCount: Int) {
        Check.mainThread()
        require(position >= 0) { "Position must be >= 0" }
        require(itemCount >= 0) { "Item count must be >= 0" }

        if (isLoggingEnabled()) {
            ib0.a_2.d("notifyItemRangeRemoved(%d, %d)", position, itemCount)
        }

        // Logging still happens for a zero count, but no observer is called.
        if (itemCount == 0) return

        try {
            ++batchDepth
            for (observer in observers) {
                // For example, notifyItemRangeRemoved2(3, 2) delivers onItemRangeRemoved(3, 2) to
                // every observer.
                observer.onItemRangeRemoved(position, itemCount)
            }
        } finally {
            endBatch()
        }
    }

    // Ends a batch call and applies the removals deferred during it.
    @Suppress("NOTHING_TO_INLINE")
    private inline fun endBatch() {
        check(--batchDepth >= 0)
        if (batchDepth == 0 && deferredObservers != null) {
            val list = deferredObservers!!
            // The pending list is detached before replaying. With batchDepth now 0, each
            // unregisterObserver call removes directly, and onDetached can fire if the set
            // empties.
            deferredObservers = null
            for (observer in list) {
                unregisterObserver(observer)
            }
        }
    }

    fun notifyItemRangeChanged2(position: Int, itemCount: Int, payload: Any?) {
        Check.mainThread()
        require(position >= 0) { "Position must be >= 0" }
        require(itemCount >= 0) { "Item count must be >= 0" }

        if (isLoggingEnabled()) {
            ib0.a_2.d("notifyItemRangeChanged(%d, %d, %s)", position, itemCount, payload)
        }

        if (itemCount == 0) return

        try {
            ++batchDepth
            for (observer in observers) {
                observer.onItemRangeChanged(position, itemCount, payload)
            }
        } finally {
            endBatch()
        }
    }

    fun notifyItemRangeInserted2(position: Int, itemCount: Int) {
        Check.mainThread()
        require(position >= 0) { "Position must be >= 0" }
        require(itemCount >= 0) { "Item count must be >= 0" }

        if (isLoggingEnabled()) {
            ib0.a_2.d("notifyItemRangeInserted(%d, %d)", position, itemCount)
        }

        if (itemCount == 0) return

        try {
            ++batchDepth
            for (observer in observers) {
                observer.onItemRangeInserted(position, itemCount)
            }
        } finally {
            endBatch()
        }
    }

    fun notifyItemMoved2(from: Int, to: Int) {
        Check.mainThread()
        require(from >= 0) { "From position must be >= 0" }
        require(to >= 0) { "To position must be >= 0" }
        require(from != to) { "To position cannot be the same as from position" }

        if (isLoggingEnabled()) {
            ib0.a_2.d("notifyItemMoved(%d, %d)", from, to)
        }

        try {
            ++batchDepth
            for (observer in observers) {
                // Moves a single item, so notifyItemMoved2(2, 5) sends onItemRangeMoved(2, 5, 1);
                // unlike the range methods, there is no zero-count early return.
                observer.onItemRangeMoved(from, to, 1)
            }
        } finally {
            endBatch()
        }
    }
}
