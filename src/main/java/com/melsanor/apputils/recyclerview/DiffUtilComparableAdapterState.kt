package com.melsanor.apputils.recyclerview

import androidx.recyclerview.widget.DiffUtil
import kotlin.jvm.JvmSuppressWildcards

/**
 * A [DiffUtilAdapterState] subclass that requires its items to implement an interface in order to
 * determine its equality.
 */
abstract class DiffUtilComparableAdapterState<T : DiffUtilComparable<in T>> : DiffUtilAdapterState<T>() {
    /**
     * Keeps the generic list types without wildcards in the JVM signature, so subclasses can
     * override it with plain List<T> parameters.
     */
    @JvmSuppressWildcards
    public override fun createCallback(oldList: List<T>, newList: List<T>): DiffUtil.Callback =
        object : DiffUtilComparableCallback<T>(oldList, newList) {
            // Forwards to the state's getChangePayload, which returns null unless overridden.
            override fun getChangePayload(oldItem: T, newItem: T): Any? =
                this@DiffUtilComparableAdapterState.getChangePayload(oldItem, newItem)
        }

    /**
     * See [DiffUtil.ItemCallback.getChangePayload] for details on what a change payload is.
     *
     * Note: This method will only get called for items that are considered the same item
     * but whose contents differ.
     *
     * @see DiffUtilComparableCallback
     */
    protected open fun getChangePayload(oldItem: DiffUtilComparable<*>, newItem: DiffUtilComparable<*>): Any? = null
}
