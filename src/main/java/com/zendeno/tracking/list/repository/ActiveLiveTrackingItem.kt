/*
 * Pairs a tracked item's id with its live tracking id.
 */
package com.zendeno.tracking.list.repository

import com.zendeno.data.ItemId

data class ActiveLiveTrackingItem(
    val itemId: ItemId,
    val liveTrackId: String
)
