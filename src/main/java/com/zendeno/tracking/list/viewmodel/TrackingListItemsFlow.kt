/*
 * Re-emits each upstream item list as sorted shipment groups by wrapping the downstream collector
 * in TrackingListItemsCollector.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.tracking.list.repository.TrackingItemData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrackingListItemsFlow(
    private val upstream: Flow<List<TrackingItemData>>,
    private val impl: TrackingListMainRepositoryImpl,
) : Flow<List<List<TrackingItemData>>> {
    override suspend fun collect(collector: FlowCollector<List<List<TrackingItemData>>>) {
        // Each collect call wraps its own collector, so separate collections share no collector.
        upstream.collect(TrackingListItemsCollector(collector, impl))
    }
}
