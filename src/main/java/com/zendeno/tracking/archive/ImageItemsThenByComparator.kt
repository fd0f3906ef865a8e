package com.zendeno.tracking.archive

import com.zendeno.tracking.list.repository.TrackingItemData

import java.util.Comparator

import kotlin.collections.first
import kotlin.comparisons.compareValues

/**
 * Sorts with the provided comparator, then breaks ties by the shipment id of each group's first item.
 */
internal class ImageItemsThenByComparator(private val comparator: Comparator<List<TrackingItemData>>) : Comparator<List<TrackingItemData>> {
    /**
     * Groups must be non-empty, since first() throws on an empty list; the shipment id tie-break
     * keeps the order stable between emissions.
     */
    override fun compare(a: List<TrackingItemData>, b: List<TrackingItemData>): Int = comparator.compare(a, b).takeIf { result -> result != 0 } ?: compareValues(a.first().shipmentId.id, b.first().shipmentId.id)
}
