package com.zendeno.tracking.archive

import com.zendeno.tracking.list.repository.TrackingItemData

import java.util.Comparator

import kotlin.comparisons.compareValues

/**
 * Sorts [List<TrackingItemData>] in descending order by the last event time.
 */
internal class ImageItemsDescendingComparator : Comparator<List<TrackingItemData>> {
    /**
     * Arguments are swapped so later event times sort first; compareValues treats a null time as
     * smaller, so groups without one go last.
     */
    override fun compare(a: List<TrackingItemData>, b: List<TrackingItemData>): Int = compareValues(b.latestEventTime(), a.latestEventTime())
}
