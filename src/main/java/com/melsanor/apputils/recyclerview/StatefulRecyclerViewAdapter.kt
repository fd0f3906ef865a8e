/*
 * Keeps an adapter in step with a replaceable AdapterState. The state's adapterCount drives
 * getItemCount, and an inner observer turns each change the state reports into the matching notify
 * call on this adapter. The observer is registered in init and on attach, and unregistered on
 * detach. setState swaps states and forces a full refresh. After destroy the state is null, the
 * count is zero, and state, setState and onViewHolderCreated throw.
 */
package com.melsanor.apputils.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter that takes an [AdapterState] which will affect what items are presented
 */
abstract class StatefulRecyclerViewAdapter<S : AdapterState, VH : RecyclerView.ViewHolder> protected constructor(
        context: Context,
        state: S
) : BaseRecyclerViewAdapter<VH>(context) {

    private val adapterDataObserver: RecyclerView.AdapterDataObserver = Observer()
    /**
     * Null only after destroy; isDestroyed and every state access depend on it.
     */
    private var currentState: S? = state

    val isDestroyed get() = currentState == null

    val state: S
        get() {
            check(!isDestroyed) { "Adapter has been destroyed" }
            return currentState!!
        }

    init {
        // Registers at construction, before any RecyclerView attach, and onAttachedToRecyclerView
        // registers again later.
        state.registerObserver(context, adapterDataObserver)
    }

    fun destroy() {
        if (!isDestroyed) {
            // Unregisters before clearing so the old state stops reaching this adapter; a second
            // destroy call does nothing.
            currentState!!.unregisterObserver(adapterDataObserver)
            currentState = null
            onDestroy()
        }
    }

    @SuppressLint("Range")
    override fun getItemCount(): Int = currentState?.adapterCount ?: 0

    override fun onViewHolderCreated(viewType: Int, holder: VH) {
        check(!isDestroyed) { "Adapter has been destroyed" }
    }

    protected open fun onDestroy() {
        // No-op
    }

    protected open fun onStateChanged() {
        // No-op
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        currentState?.registerObserver(context, adapterDataObserver)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        currentState?.unregisterObserver(adapterDataObserver)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setState(state: S) {
        check(!isDestroyed) { "Adapter has been destroyed" }
        // This check runs before the identity shortcut, so passing the current state again throws
        // whenever that state reports isAttached.
        require(!state.isAttached) { "State is already attached" }
        if (state === currentState) return
        currentState!!.unregisterObserver(adapterDataObserver)
        currentState = state
        // When detached, the new state is registered later by onAttachedToRecyclerView.
        if (isAttachedToRecyclerView()) {
            currentState!!.registerObserver(context, adapterDataObserver)
        }
        onStateChanged()
        // A full refresh, because the old and new states' items are never compared.
        notifyDataSetChanged()
    }

    /**
     * It is an inner class so its callbacks can reach the enclosing adapter's notify methods.
     */
    inner class Observer : RecyclerView.AdapterDataObserver() {
        @SuppressLint("NotifyDataSetChanged")
        override fun onChanged() {
            notifyDataSetChanged()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(positionStart, itemCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            notifyItemRangeRemoved(positionStart, itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(positionStart, itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyItemRangeChanged(positionStart, itemCount, payload)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            notifyItemMoved(fromPosition, toPosition)
        }
    }
}
