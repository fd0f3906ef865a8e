package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.data.ItemId
import com.zendeno.livetracking.repositories.LiveTrackingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Pair

/**
 * Implementation of Flow that wraps original LiveTrackingData and adds itemId to the data stream.
 */
class LiveTrackingDataFlow(
    private val flow: Flow<LiveTrackingData>,
    private val itemId: String,
) : Flow<Pair<ItemId, LiveTrackingData>> {
    /**
     * Cold flow: each call collects the wrapped flow anew, so every collector triggers its own
     * upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<Pair<ItemId, LiveTrackingData>>) {
        // Every upstream value is tagged with the same itemId given at construction.
        flow.collect(LiveTrackingDataCollector(collector, itemId))
    }
}
