/*
 * Wraps a downstream collector of item-id pairs so that it can take bare live tracking values.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.data.ItemId
import com.zendeno.livetracking.repositories.LiveTrackingData

import kotlinx.coroutines.flow.FlowCollector

class LiveTrackingDataCollector(
    private val collector: FlowCollector<Pair<ItemId, LiveTrackingData>>,
    private val itemId: String
) : FlowCollector<LiveTrackingData> {
    override suspend fun emit(value: LiveTrackingData) {
        // Each value is paired with a new ItemId built from the same string.
        collector.emit(Pair(ItemId(itemId), value))
    }
}
