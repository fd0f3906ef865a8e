package app.diffadapter

import androidx.recyclerview.widget.DiffUtil

/**
 * A [DiffAdapter] that provides a default [createDiffCallback] which calls into
 * [itemPayload] for each two list items.
 *
 * By default, the [itemPayload] implementation returns a null payload.
 */
@Suppress("LeakingThis")
abstract class PayloadDiffAdapter : DiffAdapter() {

    /** Override to provide diff payloads for individual items that have been modified. */
    protected open fun itemPayload(oldItem: DiffItem, newItem: DiffItem): Any? = null

    /**
     * Every item in both lists must be a DiffItem, or the casts in the callback throw
     * ClassCastException.
     */
    public override fun createDiffCallback(oldList: List<Any>, newList: List<Any>): DiffUtil.Callback =
            PayloadDiffCallback(oldList, newList)

    /**
     * Inner class so each payload lookup reaches this adapter's itemPayload override.
     */
    inner class PayloadDiffCallback(oldList: List<Any>, newList: List<Any>) :
            ItemDiffCallback(oldList, newList) {

        public override fun payloadFor(oldItem: Any, newItem: Any): Any? {
            // A null payload makes RecyclerView rebind the changed item in full.
            return itemPayload(oldItem as DiffItem, newItem as DiffItem)
        }
    }
}
