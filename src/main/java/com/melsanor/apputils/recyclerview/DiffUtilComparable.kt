package com.melsanor.apputils.recyclerview

/**
 * An item that can tell [DiffUtilComparableCallback] whether it stands for the same item as another
 * one, and whether their contents are the same.
 */
interface DiffUtilComparable<T> {
    /**
     * `true` if [other] stands for the same item, e.g. has the same id, even if its contents changed.
     */
    fun isSameItem(other: T): Boolean

    /**
     * `true` if [other] shows the same contents. Only asked for items where [isSameItem] is `true`.
     */
    fun hasSameContents(other: T): Boolean
}
