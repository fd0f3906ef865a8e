/*
 * Returns the row's other item id in the same shipment for an archived row, or null when there is
 * none.
 */
package com.zendeno.tracking.list.repository

import com.zendeno.data.ItemId
import com.zendeno.persistence.queries.SelectArchivedItems

internal object ArchivedItemIdSelector {
    fun extractOtherItemId(item: SelectArchivedItems): ItemId? =
        item.otherItemIdInShipment
}
