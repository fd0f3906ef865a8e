/*
 * Pairs a tracking item's id with its live tracking data, built from the given map by
 * createLiveTrackingDataPair.
 */
package com.zendeno.tracking.utils

import com.zendeno.data.ItemId
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.livetracking.repositories.createLiveTrackingDataPair
import com.zendeno.tracking.list.repository.TrackingItemData

fun TrackingItemData.getLiveTrackingDataPair(
    liveTrackingsMap: Map<ItemId, LiveTrackingData>
): Pair<ItemId, LiveTrackingData>? {
    // Null when either the pair or its data part is null.
    return createLiveTrackingDataPair(itemId, liveTrackingsMap)?.let { (id, data) -> data?.let { id to it } }
}
