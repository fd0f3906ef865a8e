/*
 * Declares one suspending callback that reports whether live tracking for an item ended in
 * successful delivery.
 */
package com.zendeno.livetracking.repositories

import com.zendeno.data.ItemId

interface LiveTrackinPollerAnalytics {
    suspend fun logLiveTrackingComplete(itemId: ItemId, successfulDelivery: Boolean)
}
