/*
 * Maps an archive entry to one tracking item: a single entry gives its item, and a group gives its
 * first item, which throws if the group is empty.
 */
package com.zendeno.tracking.archive

import com.zendeno.tracking.list.repository.TrackingItemData

internal object FirstItemSelector : (ArchivedShipmentData) -> TrackingItemData {
    override fun invoke(it: ArchivedShipmentData): TrackingItemData {
        return when (it) {
            is ArchivedShipmentData.Item -> (it).item
            is ArchivedShipmentData.MultipleItem -> (it).items.first()
        }
    }
}
