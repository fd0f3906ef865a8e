/*
 * Pairs an item id with its live track id string as one value.
 */
package com.zendeno.livetracking.repositories

import com.zendeno.data.ItemId

data class LiveTrackId(
    val itemId: ItemId,
    val liveTrackId: String
)
