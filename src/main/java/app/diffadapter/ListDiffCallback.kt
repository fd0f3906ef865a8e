/*
 * Adapts two lists to DiffUtil.Callback: each position-based callback looks up the items at those
 * indices in the old and new list and hands the pair to an abstract item-level check. Subclasses
 * therefore compare items rather than indices.
 */
package app.diffadapter

import androidx.recyclerview.widget.DiffUtil

abstract class ListDiffCallback(
		private val oldList: List<Any>,
		private val newList: List<Any>
) : DiffUtil.Callback() {

	/**
	 * Only logs a warning for non-RandomAccess lists; the lists are kept as given and indexed on
	 * every comparison.
	 */
	init {
		ListUtils.ensureRandomAccess(oldList)
		ListUtils.ensureRandomAccess(newList)
	}

	override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		val oldItem = oldList[oldItemPosition]
		val newItem = newList[newItemPosition]
		return isSameItem(oldItem, newItem)
	}

	override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		val oldItem = oldList[oldItemPosition]
		val newItem = newList[newItemPosition]
		return isSameContent(oldItem, newItem)
	}

	override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
		val oldItem = oldList[oldItemPosition]
		val newItem = newList[newItemPosition]
		return payloadFor(oldItem, newItem)
	}

	override fun getNewListSize(): Int = newList.size
	override fun getOldListSize(): Int = oldList.size
	protected abstract fun isSameItem(oldItem: Any, newItem: Any): Boolean
	protected abstract fun isSameContent(oldItem: Any, newItem: Any): Boolean
	protected abstract fun payloadFor(oldItem: Any, newItem: Any): Any?
}
