/*
 * Adds for-loop and Iterable access to a layout manager's attached child views, read by index from
 * zero up to childCount.
 */
@file:JvmName("LayoutManagers")

package com.melsanor.apputils.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

//region [RecyclerView.LayoutManager] extensions

val RecyclerView.LayoutManager.children: Iterable<View> get() = Iterable { iterator() }

operator fun RecyclerView.LayoutManager.iterator(): Iterator<View> = object : Iterator<View> {
    private var i = 0
    override fun hasNext(): Boolean = i < childCount
    // childCount is read again on every hasNext call, and a null child at an index throws
    // NoSuchElementException.
    override fun next(): View = getChildAt(i++) ?: throw NoSuchElementException()
}

//endregion [RecyclerView.LayoutManager] extensions
