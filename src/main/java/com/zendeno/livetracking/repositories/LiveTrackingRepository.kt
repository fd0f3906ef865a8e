/*
 * Exposes live tracking data as flows for one id or for several ids keyed by item id. It also
 * records when a map view starts and ends, for analytics.
 */
package com.zendeno.livetracking.repositories

import com.zendeno.data.ItemId
import kotlinx.coroutines.flow.Flow

interface LiveTrackingRepository {
    fun liveTrackingDataFlow(liveTrackId: LiveTrackId): Flow<LiveTrackingData?>
    fun liveTrackingDataFlow(liveTrackIds: List<LiveTrackId>): Flow<Map<ItemId, LiveTrackingData?>>
    suspend fun analyticsStartMapView(itemId: ItemId)
    suspend fun analyticsEndMapView(itemId: ItemId)
}
