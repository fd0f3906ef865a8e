/*
 * Pairs the id with its map value, or returns null when the key is absent. A key that is present
 * but maps to null still gives a pair.
 */
package com.zendeno.livetracking.repositories

import com.zendeno.data.ItemId

fun createLiveTrackingDataPair(
    itemId: ItemId,
    liveTrackingsMap: Map<ItemId, LiveTrackingData?>,
): Pair<ItemId, LiveTrackingData?>? {
    liveTrackingsMap.keys.firstOrNull { key -> key == itemId } ?: return null
    return Pair(itemId, liveTrackingsMap[itemId])
}
