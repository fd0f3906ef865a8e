package livetracking

import com.zendeno.data.ItemId

/**
 * Returns [itemId] paired with its live tracking data if the map has a key equal to [itemId], else null.
 */
fun findByItemId(itemId: ItemId, liveTrackingsMap: Map<ItemId, LiveTrackingData>): Pair<ItemId, LiveTrackingData?>? {
    // The key is only checked for presence; the map lookup below uses the passed itemId.
    val key: ItemId? = liveTrackingsMap.keys.firstOrNull { it == itemId }

    // A present key with a null value is not possible here, since the value type is non-null.
    return if (key != null) Pair(itemId, liveTrackingsMap[itemId]) else null
}
