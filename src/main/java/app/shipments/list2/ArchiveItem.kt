/*
 * Defines the two row kinds of an archive list: a group of entries or one tracking item, each with
 * divider and selection flags.
 */
package app.shipments.list2

import app.delivery.TrackingItemData

sealed class ArchiveItem {
    /**
     * The items list is untyped, so callers must cast its elements.
     */
    data class MultipleItem(
        val items: List<Any>,
        val hasBottomDivider: Boolean,
        val selected: Boolean
    ) : ArchiveItem()

    data class Item(
        val item: TrackingItemData,
        val hasBottomDivider: Boolean,
        val selected: Boolean
    ) : ArchiveItem()
}
