/*
 * Wraps an AdapterDataObservable so this adapter reports that source's item count and replays each
 * of its change notifications on itself through an inner observer. The observer is registered at
 * construction and again on attach, and unregistered on detach. A null delegate marks the adapter
 * as destroyed, and calls that need the delegate then throw IllegalStateException.
 */
package app.diffadapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView.Adapter] implementation that takes its item count and change notifications
 * from another [AdapterDataObservable].
 */
@Suppress("LeakingThis")
abstract class DelegatingAdapter protected constructor(context: Context, state: AdapterDataObservable) :
    BaseBindingAdapter(context) {

/**
 * Null means destroyed; isDestroyed, getItemCount and the attach and detach hooks all key off this
 * field.
 */
private var delegate: AdapterDataObservable? = state
private val dataObserver: RecyclerView.AdapterDataObserver = DataObserver()

init {
    state.registerObserver(context, dataObserver)
}

/** Called when a new [RecyclerView.ViewHolder] has been created for an item at [position]. */
override fun onViewHolderCreated(position: Int, holder: RecyclerView.ViewHolder) {
    if (isDestroyed) throw IllegalStateException("Adapter has been destroyed")
}

fun getDelegate(): AdapterDataObservable {
    if (isDestroyed) throw IllegalStateException("Adapter has been destroyed")
    // The check above has already excluded null, so the !! cannot throw here.
    return delegate!!
}

/** Returns whether the adapter has been destroyed. */
val isDestroyed: Boolean
    get() = delegate == null

/**
 * Reports 0 once destroyed, so RecyclerView then sees an empty list.
 */
override fun getItemCount(): Int = delegate?.getItemCount() ?: 0

override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    delegate?.registerObserver(context, dataObserver) ?: return
}

override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    super.onDetachedFromRecyclerView(recyclerView)
    // When the delegate is null the elvis return just ends the method and nothing is unregistered.
    delegate?.unregisterObserver(dataObserver) ?: return
}

inner class DataObserver : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        notifyDataSetChanged()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        notifyItemRangeChanged(positionStart, itemCount, payload)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        notifyItemRangeRemoved(positionStart, itemCount)
    }
}
}
