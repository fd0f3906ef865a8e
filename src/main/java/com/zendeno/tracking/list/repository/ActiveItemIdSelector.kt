/*
 * Returns the row's other item id in the same shipment for an active list row, or null when there
 * is none.
 */
package com.zendeno.tracking.list.repository

import com.zendeno.data.ItemId
import com.zendeno.persistence.queries.SelectActiveListItemsWithDirection

internal object ActiveItemIdSelector {
    fun extractOtherItemId(item: SelectActiveListItemsWithDirection): ItemId? =
        item.otherItemIdInShipment
}
