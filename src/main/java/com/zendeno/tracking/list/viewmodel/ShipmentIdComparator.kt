/*
 * Orders groups by their first item's shipmentId, largest first; in the collector's groups every
 * item shares that shipmentId.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.tracking.list.repository.TrackingItemData
import kotlin.comparisons.compareValues

class ShipmentIdComparator : Comparator<List<TrackingItemData>> {
    override fun compare(o1: List<TrackingItemData>, o2: List<TrackingItemData>): Int {
        return compareValues(o2.first().shipmentId, o1.first().shipmentId)
    }
}
