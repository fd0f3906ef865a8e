package com.melsanor.apputils.recyclerview

/**
 * A view holder that decides itself what happens when RecyclerView fails to recycle its view
 * because the view has transient state (e.g. a running animation).
 * Called by [BaseRecyclerViewAdapter.onFailedToRecycleView].
 */
interface TransientState {
    /**
     * @return `true` if the view holder should be recycled anyway, as in
     * [androidx.recyclerview.widget.RecyclerView.Adapter.onFailedToRecycleView].
     */
    fun onFailedToRecycle(): Boolean
}
