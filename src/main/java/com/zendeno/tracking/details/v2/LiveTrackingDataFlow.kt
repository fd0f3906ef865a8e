/*
 * Turns a flow of live tracking values into a flow of item-id pairs, leaving the values themselves
 * unchanged.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.data.ItemId
import com.zendeno.livetracking.repositories.LiveTrackingData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveTrackingDataFlow(
    private val flow: Flow<LiveTrackingData>,
    private val itemId: String
) : Flow<Pair<ItemId, LiveTrackingData>> {
    override suspend fun collect(collector: FlowCollector<Pair<ItemId, LiveTrackingData>>) {
        // Every upstream value reaches the given collector through LiveTrackingDataCollector,
        // tagged with itemId, in upstream order.
        flow.collect(LiveTrackingDataCollector(collector, itemId))
    }
}
