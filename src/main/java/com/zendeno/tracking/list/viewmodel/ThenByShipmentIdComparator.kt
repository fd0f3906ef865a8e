/*
 * Wraps another group comparator and breaks its ties by the first item's ascending shipmentId.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.tracking.list.repository.TrackingItemData
import kotlin.comparisons.compareValues

class ThenByShipmentIdComparator(private val comparator: Comparator<List<TrackingItemData>>) : Comparator<List<TrackingItemData>> {
    override fun compare(o1: List<TrackingItemData>, o2: List<TrackingItemData>): Int {
        val compared = comparator.compare(o1, o2)
        return when (compared) {
            // Example: two groups with equal dateAdded and shipmentIds 5 and 3 sort as 3, then 5.
            0 -> compareValues(o1.first().shipmentId, o2.first().shipmentId)
            else -> compared
        }
    }
}
