package com.melsanor.apputils.recyclerview

/**
 * A view holder that wants to know when it has been recycled, e.g. to release images or cancel
 * work started for its last bound item. Called by [BaseRecyclerViewAdapter.onViewRecycled].
 */
interface Recyclable {
    fun onRecycled()
}
