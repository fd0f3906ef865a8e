package app.diffadapter

abstract class ItemDiffCallback(oldList: List<Any>, newList: List<Any>) :
        ListDiffCallback(oldList, newList) {

    /**
     * Both items must be DiffItems; any other type throws ClassCastException.
     */
    public override fun isSameItem(oldItem: Any, newItem: Any): Boolean =
            areItemsSame(oldItem as DiffItem, newItem as DiffItem)

    public override fun isSameContent(oldItem: Any, newItem: Any): Boolean =
            areContentsSame(oldItem as DiffItem, newItem as DiffItem)

    /**
     * Returns whether the [DiffItem]s represent the same item.
     *
     * @see androidx.recyclerview.widget.DiffUtil.Callback.areItemsTheSame
     */
    protected open fun areItemsSame(oldItem: DiffItem, newItem: DiffItem): Boolean =
            oldItem === newItem || newItem.isSameItemAs(oldItem)

    /**
     * Returns whether the [DiffItem]s have the same content for display purposes.
     *
     * @see androidx.recyclerview.widget.DiffUtil.Callback.areContentsTheSame
     */
    protected open fun areContentsSame(oldItem: DiffItem, newItem: DiffItem): Boolean =
            oldItem === newItem || newItem.hasSameContentAs(oldItem)
}
