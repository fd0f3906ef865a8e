/*
 * Orders groups of items by their first item's dateAdded, with the largest value first.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.tracking.list.repository.TrackingItemData
import kotlin.comparisons.compareValues

class DateAddedComparator : Comparator<List<TrackingItemData>> {
    override fun compare(o1: List<TrackingItemData>, o2: List<TrackingItemData>): Int {
        // Swapping o2 and o1 gives descending order; an empty group makes first() throw.
        return compareValues(o2.first().dateAdded, o1.first().dateAdded)
    }
}
