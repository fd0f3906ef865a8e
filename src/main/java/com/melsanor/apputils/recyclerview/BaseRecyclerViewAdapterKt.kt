/*
 * Kotlin extension functions that wrap lambdas in the adapter's listener interfaces, so a caller
 * can pass a plain lambda for the whole item or for a given view id. Each wrapper only passes the
 * holder on to the lambda and, for long clicks, returns the lambda's Boolean.
 */
@file:JvmName("BaseRecyclerViewAdapterKt")

package com.melsanor.apputils.recyclerview

import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

fun <VH : RecyclerView.ViewHolder> BaseRecyclerViewAdapter<VH>.setItemClickListener(listener: (VH) -> Unit) {
    setItemClickListener(object : RecyclerViewItemClickListener<VH> {
        override fun onItemClicked(holder: VH) {
            listener.invoke(holder)
        }
    })
}

/**
 * Returning true from the lambda consumes the long click; returning false lets it pass on to other
 * handlers.
 */
fun <VH : RecyclerView.ViewHolder> BaseRecyclerViewAdapter<VH>.setItemLongClickListener(listener: (VH) -> Boolean) {
    setItemLongClickListener(object : RecyclerViewItemLongClickListener<VH> {
        override fun onItemLongClicked(holder: VH): Boolean {
            return listener.invoke(holder)
        }
    })
}

fun <VH : RecyclerView.ViewHolder> BaseRecyclerViewAdapter<VH>.setClickListener(@IdRes viewId: Int, listener: (VH) -> Unit) {
    setClickListener(viewId, object : RecyclerViewItemClickListener<VH> {
        override fun onItemClicked(holder: VH) {
            listener.invoke(holder)
        }
    })
}

fun <VH : RecyclerView.ViewHolder> BaseRecyclerViewAdapter<VH>.setLongClickListener(@IdRes viewId: Int, listener: (VH) -> Boolean) {
    setLongClickListener(viewId, object : RecyclerViewItemLongClickListener<VH> {
        override fun onItemLongClicked(holder: VH): Boolean {
            return listener.invoke(holder)
        }
    })
}
