package com.melsanor.apputils.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.IntRange
import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.apputils.common.concurrent.ensureMainThread
import timber.log.Timber

/**
 * Class which encapsulates a simple state tracking of the [RecyclerView.Adapter] items.
 */
abstract class AdapterState protected constructor() {

    /**
     * Insertion-ordered so observers are notified in registration order; a set, so registering the
     * same observer twice has no extra effect.
     */
    private val observers = LinkedHashSet<RecyclerView.AdapterDataObserver>(1)
    private var debugEnabled = false
    private var notifyDepth = 0
    private var pendingUnregisters: MutableList<RecyclerView.AdapterDataObserver>? = null

    /**
     * The number of items in the [RecyclerView.Adapter].
     *
     * @see [RecyclerView.Adapter.getItemCount]
     * @see [RecyclerView.State.getItemCount]
     */
    @get:IntRange(from = 0)
    @get:MainThread
    abstract val adapterCount: Int

    /**
     * Whether any observer is registered, i.e. whether this is attached to a recycler view.
     */
    @get:MainThread
    val isAttached: Boolean
        get() {
            return observers.isNotEmpty()
        }

    /**
     * Used to enable and disable log messages from this class.
     * It may only be set from the main thread.
     */
    open var isDebugEnabled: Boolean
        get() {
            return debugEnabled
        }
        @MainThread
        set(value) {
            // Enforced at runtime, not only by the annotation; reads are unchecked.
            ensureMainThread()
            debugEnabled = value
        }

    /**
     * Whether the adapter has no items.
     */
    @get:SuppressLint("Range")
    @get:MainThread
    val isEmpty: Boolean
        get() {
            // Relies on subclasses keeping adapterCount non-negative, as its annotation requires.
            return adapterCount == 0
        }

    /**
     * Called when the first [RecyclerView.AdapterDataObserver] is registered.
     *
     * @param context  The context of the registration.
     */
    protected open fun onFirstObserverRegistered(context: Context) {}

    /**
     * Called when the last registered [RecyclerView.AdapterDataObserver] is unregistered.
     */
    protected open fun onLastObserverUnregistered() {}

    /**
     * Returns whether the given [observer] is registered to this instance of the class.
     */
    fun isRegistered(observer: RecyclerView.AdapterDataObserver): Boolean = observer in observers

    /**
     * This event does not specify what about the data set has changed,
     * forcing any observers to assume that all existing items and structure may no longer be valid.
     */
    @MainThread
    fun notifyDataSetChanged() {
        ensureMainThread()
        ++notifyDepth
        try {
            for (observer in observers) {
                observer.onChanged()
            }
        } finally {
            // Depth counts nested notifications, since an observer callback may notify again;
            // deferred unregisters run only once the outermost call unwinds, and the finally block
            // keeps the count balanced when an observer throws.
            check(--notifyDepth >= 0)
            if (notifyDepth == 0) {
                // The list is detached before replaying so that unregisters triggered while
                // replaying start a fresh list rather than mutating the one being iterated; here
                // depth is zero, so each call removes at once.
                pendingUnregisters?.let {
                    pendingUnregisters = null
                    it.forEach { unregisterObserver(it) }
                }
            }
        }
        // Logged after observers run, unlike the other notify methods, which log before.
        if (isDebugEnabled) Timber.d("notifyDataSetChanged")
    }

    /**
     * This event is sent when a pre-existing list item has moved to a different position in the
     * list.
     */
    @MainThread
    fun notifyItemMoved(@IntRange(from = 0) fromPosition: Int, @IntRange(from = 0) toPosition: Int) {
        ensureMainThread()
        require(fromPosition >= 0) { "From position must be >= 0" }
        require(toPosition >= 0) { "To position must be >= 0" }
        // A move to the same position is rejected rather than silently ignored; each move always
        // reports exactly one item.
        require(fromPosition != toPosition) { "To position cannot be the same as from position" }
        if (isDebugEnabled) Timber.d("notifyItemMoved(%d, %d)", fromPosition, toPosition)
        ++notifyDepth
        try {
            for (observer in observers) {
                observer.onItemRangeMoved(fromPosition, toPosition, 1)
            }
        } finally {
            check(--notifyDepth >= 0)
            if (notifyDepth == 0) {
                pendingUnregisters?.let {
                    pendingUnregisters = null
                    it.forEach { unregisterObserver(it) }
                }
            }
        }
    }

    /**
     * Sent when an item range has been changed, but the list and positions have not.
     */
    @MainThread
    @JvmOverloads
    fun notifyItemRangeChanged(
        @IntRange(from = 0) positionStart: Int,
        @IntRange(from = 0) itemCount: Int,
        payload: Any? = null) {
        ensureMainThread()
        require(positionStart >= 0) { "Position must be >= 0" }
        require(itemCount >= 0) { "Item count must be >= 0" }
        if (isDebugEnabled) Timber.d("notifyItemRangeChanged(%d, %d, %s)", positionStart, itemCount, payload)
        // An empty range is a no-op for observers and is not forwarded, though it is still
        // validated and logged above.
        if (itemCount == 0) return
        ++notifyDepth
        try {
            for (observer in observers) {
                observer.onItemRangeChanged(positionStart, itemCount, payload)
            }
        } finally {
            check(--notifyDepth >= 0)
            if (notifyDepth == 0) {
                pendingUnregisters?.let {
                    pendingUnregisters = null
                    it.forEach { unregisterObserver(it) }
                }
            }
        }
    }

    /**
     * Sent when an item range has been inserted into the list.
     */
    @MainThread
    fun notifyItemRangeInserted(
        @IntRange(from = 0) positionStart: Int,
        @IntRange(from = 0) itemCount: Int) {
        ensureMainThread()
        require(positionStart >= 0) { "Position must be >= 0" }
        require(itemCount >= 0) { "Item count must be >= 0" }
        if (isDebugEnabled) Timber.d("notifyItemRangeInserted(%d, %d)", positionStart, itemCount)
        if (itemCount == 0) return
        ++notifyDepth
        try {
            for (observer in observers) {
                observer.onItemRangeInserted(positionStart, itemCount)
            }
        } finally {
            check(--notifyDepth >= 0)
            if (notifyDepth == 0) {
                pendingUnregisters?.let {
                    pendingUnregisters = null
                    it.forEach { unregisterObserver(it) }
                }
            }
        }
    }

    /**
     * Sent when an item range has been removed from the list.
     */
    @MainThread
    fun notifyItemRangeRemoved(
        @IntRange(from = 0) positionStart: Int,
        @IntRange(from = 0) itemCount: Int) {
        ensureMainThread()
        require(positionStart >= 0) { "Position must be >= 0" }
        require(itemCount >= 0) { "Item count must be >= 0" }
        if (isDebugEnabled) Timber.d("notifyItemRangeRemoved(%d, %d)", positionStart, itemCount)
        if (itemCount == 0) return
        ++notifyDepth
        try {
            for (observer in observers) {
                observer.onItemRangeRemoved(positionStart, itemCount)
            }
        } finally {
            check(--notifyDepth >= 0)
            if (notifyDepth == 0) {
                pendingUnregisters?.let {
                    pendingUnregisters = null
                    it.forEach { unregisterObserver(it) }
                }
            }
        }
    }

    /**
     * Registers a [RecyclerView.AdapterDataObserver] to listen for data changes.
     *
     * @param observer The observer to be added.
     * @param context  The context of the registration.
     */
    @MainThread
    fun registerObserver(context: Context, observer: RecyclerView.AdapterDataObserver) {
        ensureMainThread()
        // Checked before adding so the hook fires only on the transition from zero to one
        // observer, including when re-registering after all were removed.
        val firstObserver = observers.isEmpty()
        observers.add(observer)
        if (firstObserver) {
            onFirstObserverRegistered(context)
        }
    }

    /**
     * Unregisters a [RecyclerView.AdapterDataObserver] previously registered
     * via [registerObserver]. If observers are currently being notified, the removal
     * is deferred until the notification has finished.
     *
     * @param observer The observer to be removed.
     */
    @MainThread
    fun unregisterObserver(observer: RecyclerView.AdapterDataObserver) {
        ensureMainThread()
        // Removing from the set while a notify loop iterates it would break that iteration, so
        // during notification the observer is queued and stays registered, still receiving the
        // remaining callbacks of the current pass.
        if (notifyDepth > 0) {
            (pendingUnregisters ?: ArrayList<RecyclerView.AdapterDataObserver>(1).also {
                pendingUnregisters = it
            }) += observer
        } else if (observers.remove(observer) && observers.isEmpty()) {
            onLastObserverUnregistered()
        }
    }
}
