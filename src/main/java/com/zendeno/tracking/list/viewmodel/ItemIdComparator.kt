/*
 * Orders single tracking items by ascending itemId, which sets the item order inside each shipment
 * group.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.tracking.list.repository.TrackingItemData
import kotlin.comparisons.compareValues

class ItemIdComparator : Comparator<TrackingItemData> {
    override fun compare(o1: TrackingItemData, o2: TrackingItemData): Int {
        return compareValues(o1.itemId, o2.itemId)
    }
}
