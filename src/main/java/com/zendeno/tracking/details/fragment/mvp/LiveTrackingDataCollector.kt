/*
 * Tags every live tracking update with the item id given at construction and passes one pair
 * downstream per update.
 */
package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.data.ItemId
import com.zendeno.livetracking.repositories.LiveTrackingData
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Pair

/**
 * Class wrapper over FlowCollector that converts LiveTrackingData to Pair<ItemId, LiveTrackingData>
 */
class LiveTrackingDataCollector(
    private val collector: FlowCollector<Pair<ItemId, LiveTrackingData>>,
    private val itemId: String,
) : FlowCollector<LiveTrackingData> {
    override suspend fun emit(value: LiveTrackingData) {
        // A new ItemId is built from the same string on every emission, so all pairs carry that
        // id.
        collector.emit(Pair(ItemId(itemId), value))
    }
}
