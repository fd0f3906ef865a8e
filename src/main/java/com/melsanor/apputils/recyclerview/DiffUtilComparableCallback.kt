package com.melsanor.apputils.recyclerview

/**
 * A [SimpleDiffUtilCallback] which requires its items to implement an interface in order to
 * determine its equality.
 */
open class DiffUtilComparableCallback<T : DiffUtilComparable<in T>>(
    oldList: List<T>,
    newList: List<T>
) : SimpleDiffUtilCallback<T>(oldList, newList) {
    /**
     * The identity check skips isSameItem when the same instance appears in both lists.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        newItem === oldItem || newItem.isSameItem(oldItem)

    /**
     * Identical instances always count as unchanged, so no payload is requested for them.
     */
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        newItem === oldItem || newItem.hasSameContents(oldItem)
}
