/*
 * Wraps a live-tracking stream so that each value, null included, is emitted paired with the fixed
 * item id; collection runs in the caller's coroutine and ends when the source ends.
 */
package com.zendeno.tracking.details.fragment.deliveryUpdates

import com.zendeno.data.ItemId
import com.zendeno.livetracking.repositories.LiveTrackingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LiveTrackingPairFlow(
    private val source: Flow<LiveTrackingData?>,
    private val itemId: ItemId
) : Flow<Pair<ItemId, LiveTrackingData?>> {
    override suspend fun collect(collector: FlowCollector<Pair<ItemId, LiveTrackingData?>>) =
        source.collect { liveTrackingData ->
            collector.emit(Pair(itemId, liveTrackingData))
        }
}
