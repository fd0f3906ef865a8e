package com.zendeno.tracking.list.v2

import com.zendeno.TrackingDirection
import com.zendeno.tracking.list.repository.TrackingItemData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted direction map to the incoming items followed by the outgoing ones,
 * treating a missing direction as empty.
 */
class TrackingListViewModel2SpecialMap(
    private val source: Flow<Map<TrackingDirection, List<List<TrackingItemData>>>>
) : Flow<List<List<TrackingItemData>>> {

    override suspend fun collect(collector: FlowCollector<List<List<TrackingItemData>>>) {
        // Collects lazily on each call, so every collector gets its own run of the source; one
        // emission goes out per source map, even when both directions are absent.
        source.collect {
            val incoming = it[TrackingDirection.Incoming] ?: emptyList()
            val sending = it[TrackingDirection.Outgoing] ?: emptyList()
            // Incoming entries always come before outgoing ones; an empty map yields an empty
            // list.
            collector.emit(incoming + sending)
        }
    }

}
