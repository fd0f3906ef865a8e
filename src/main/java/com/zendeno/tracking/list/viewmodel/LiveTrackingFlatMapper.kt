/*
 * Turns active live-tracking items into live-track ids and forwards the repository's live-tracking
 * data flow for those ids to the given collector.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.livetracking.repositories.LiveTrackId
import com.zendeno.tracking.list.repository.ActiveLiveTrackingItem

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class LiveTrackingFlatMapper(
    private val repositoryImpl: TrackingListMainRepositoryImpl
) {
    suspend fun invoke(
        collector: FlowCollector<Any?>,
        items: List<ActiveLiveTrackingItem>
    ) {
        // Each id pairs the item's id with its live-track id, in item order.
        val liveTrackIds = items.map { activeLiveTrackingItem ->
            LiveTrackId(activeLiveTrackingItem.itemId, activeLiveTrackingItem.liveTrackId)
        }

        // Suspends until the repository flow completes, emitting every value it produces.
        collector.emitAll(repositoryImpl.liveTrackingRepository.liveTrackingDataFlow(liveTrackIds))
    }
}
