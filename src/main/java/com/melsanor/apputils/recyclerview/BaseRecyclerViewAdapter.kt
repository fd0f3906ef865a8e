/*
 * Base RecyclerView adapter that builds holders through an abstract factory and sends each bind
 * either to a full bind or to a payload handler. It also attaches click and long-click listeners
 * to every holder as it is bound. Listeners are kept in two SparseArrays keyed by view id, where
 * View.NO_ID stands for the whole clickable item view. On each bind, bindListeners walks both maps
 * and attaches lambdas that check the holder still has an adapter position before calling the
 * listener. Attach state follows the attach and detach callbacks, and recycling is passed on to
 * holders that implement Recyclable or TransientState.
 */
package com.melsanor.apputils.recyclerview

import android.content.Context
import android.content.res.Resources
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

abstract class BaseRecyclerViewAdapter<VH : RecyclerView.ViewHolder>(context: Context) : RecyclerView.Adapter<VH>() {
    /**
     * When true, onCreateViewHolder and onBindViewHolder log each holder through Timber.
     */
    private var debugViewHolder = false
    private var attachedToRecyclerView = false

    @JvmField
    val context: Context = context

    protected val resources: Resources = context.resources
    protected val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Keyed by view id, with View.NO_ID meaning the view returned by getClickableView; a null
     * value stays as an entry, so the next bind clears that view's listener.
     */
    private val clickListeners = SparseArray<RecyclerViewItemClickListener<in VH>>(5)
    private val longClickListeners = SparseArray<RecyclerViewItemLongClickListener<in VH>>(5)
    abstract fun createNewViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VH

    protected open fun onViewHolderCreated(viewType: Int, holder: VH) {}

    /**
     * Called only for partial binds, when the payload list is non-empty and does not contain
     * PAYLOAD_REBIND.
     */
    protected open fun handlePayloads(holder: VH, position: Int, payloads: List<Any>) {
        /* Default implementation does nothing */
    }

    @CallSuper
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedToRecyclerView = true
    }

    @CallSuper
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attachedToRecyclerView = false
    }

    fun isAttachedToRecyclerView(): Boolean {
        return attachedToRecyclerView
    }

    fun setDebugViewHolder(debugViewHolder: Boolean) {
        this.debugViewHolder = debugViewHolder
    }

    /**
     * A full bind runs when there are no payloads or PAYLOAD_REBIND is among them; for example,
     * notifyItemChanged(3, PAYLOAD_REBIND) ends in onBindViewHolder(holder, 3) even if other
     * payloads arrive with it.
     */
    override fun onBindViewHolder(holder: VH, position: Int, payloads: @JvmSuppressWildcards MutableList<Any>) {
        if (debugViewHolder) {
            Timber.d("onBindViewHolder(%s[%s, viewType=%d], %d)", holder.javaClass.simpleName, holder, holder.getItemViewType(), position)
        }
        // Listeners are reattached on every bind, partial binds included, because holders are
        // reused and the listener maps may have changed since this holder was last bound.
        bindListeners(holder)
        if (payloads.isEmpty() || payloads.contains(PAYLOAD_REBIND)) {
            onBindViewHolder(holder, position)
        } else {
            handlePayloads(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val holder = createNewViewHolder(parent, viewType)
        if (debugViewHolder) {
            Timber.d("onCreateViewHolder(%s, %d) = %s[%s]", parent, viewType, holder.javaClass.simpleName, holder)
        }
        onViewHolderCreated(viewType, holder)
        return holder
    }

    @CallSuper
    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        if (holder is Recyclable) {
            (holder as Recyclable).onRecycled()
        }
    }

    @CallSuper
    override fun onFailedToRecycleView(holder: VH): Boolean {
        // A TransientState holder decides for itself whether it may be recycled; any other holder
        // gets the default answer.
        return (holder as? TransientState)?.onFailedToRecycle() ?: super.onFailedToRecycleView(holder)
    }

    protected fun bindClickListener(
        holder: VH,
        view: View?,
        listener: RecyclerViewItemClickListener<VH>?
    ) {
        // A null view, such as an id not found in the item layout, leaves nothing to bind.
        if (view == null) {
            return
        }
        if (listener == null) {
            view.setOnClickListener(null)
            // Removing the listener does not reset clickability, so it is switched off here
            // explicitly.
            view.isClickable = false
        } else {
            // The lambda captures the holder, and the position is checked when the click happens,
            // not when the holder is bound.
            view.setOnClickListener { v -> dispatchItemClick(holder, listener, v) }
        }
    }

    private fun dispatchItemClick(
        holder: VH,
        listener: RecyclerViewItemClickListener<VH>,
        v: View
    ) {
        // Clicks on a holder with no adapter position, such as one whose item was just removed,
        // are dropped.
        if (holder.adapterPosition != RecyclerView.NO_POSITION) {
            listener.onItemClicked(holder)
        }
    }

    private fun bindLongClickListener(
        holder: VH,
        view: View?,
        listener: RecyclerViewItemLongClickListener<VH>?
    ) {
        if (view == null) {
            return
        }
        if (listener == null) {
            view.setOnLongClickListener(null)
            view.isLongClickable = false
        } else {
            view.setOnLongClickListener { v -> dispatchItemLongClick(holder, listener, v) }
        }
    }

    private fun dispatchItemLongClick(
        holder: VH,
        listener: RecyclerViewItemLongClickListener<VH>,
        v: View
    ): Boolean {
        // Without a position the listener is skipped and false is returned, so the long click is
        // not consumed.
        return holder.adapterPosition != RecyclerView.NO_POSITION && listener.onItemLongClicked(holder)
    }

    fun setItemClickListener(listener: RecyclerViewItemClickListener<in VH>?) {
        setClickListener(View.NO_ID, listener)
    }

    fun setItemLongClickListener(listener: RecyclerViewItemLongClickListener<in VH>?) {
        setLongClickListener(View.NO_ID, listener)
    }

    fun setClickListener(
        @IdRes viewId: Int,
        listener: RecyclerViewItemClickListener<in VH>?
    ) {
        // Replaces any listener already stored for this id; views that are already bound pick up
        // the change only when they are next bound.
        clickListeners.put(viewId, listener)
    }

    fun setLongClickListener(
        @IdRes viewId: Int,
        listener: RecyclerViewItemLongClickListener<in VH>?
    ) {
        longClickListeners.put(viewId, listener)
    }

    fun getItemClickListener(): RecyclerViewItemClickListener<VH>? {
        return getClickListener(View.NO_ID)
    }

    fun getClickListener(@IdRes viewId: Int): RecyclerViewItemClickListener<VH>? {
        // Unchecked cast from the stored in-VH type; a listener that accepts a supertype of VH
        // also accepts VH.
        return clickListeners[viewId] as RecyclerViewItemClickListener<VH>?
    }

    /**
     * Override to attach the item-level click listener to a child view; returning null leaves item
     * clicks unbound.
     */
    open fun getClickableView(holder: VH): View? {
        return holder.itemView
    }

    fun getItemLongClickListener(): RecyclerViewItemLongClickListener<VH>? {
        return getLongClickListener(View.NO_ID)
    }

    fun getLongClickListener(@IdRes viewId: Int): RecyclerViewItemLongClickListener<VH>? {
        return longClickListeners[viewId] as RecyclerViewItemLongClickListener<VH>?
    }

    open fun getLongClickableView(holder: VH): View? {
        return holder.itemView
    }

    /**
     * Returns the view to attach the click listener to.
     *
     * @param holder The view holder to resolve the view from
     * @return The view to attach the click listener to
     */
    private fun resolveClickView(holder: VH, id: Int): View? {
        // For a real id, the view is looked up inside itemView and is null when the layout lacks
        // it.
        return if (id == View.NO_ID) getClickableView(holder) else holder.itemView.findViewById(id)
    }

    private fun resolveLongClickView(holder: VH, id: Int): View? {
        return if (id == View.NO_ID) getLongClickableView(holder) else holder.itemView
            .findViewById(id)
    }

    /**
     * Every stored id is applied, including ids mapped to null, so a cleared listener also strips
     * the view's clickable state.
     */
    private fun bindListeners(holder: VH) {
        var i = 0
        val size1 = clickListeners.size()
        while (i < size1) {
            val id = clickListeners.keyAt(i)
            val listener = clickListeners.valueAt(i) as RecyclerViewItemClickListener<VH>?
            bindClickListener(holder, resolveClickView(holder, id), listener)
            i++
        }
        i = 0
        val size2 = longClickListeners.size()
        while (i < size2) {
            val id = longClickListeners.keyAt(i)
            val listener = longClickListeners.valueAt(i) as RecyclerViewItemLongClickListener<VH>?
            bindLongClickListener(holder, resolveLongClickView(holder, id), listener)
            i++
        }
    }

    companion object {
        /**
         * Marker payload; passing it to a notify call forces a full bind instead of a call to
         * handlePayloads.
         */
        @JvmField
        val PAYLOAD_REBIND: Any = "payload_rebind"
    }
}
