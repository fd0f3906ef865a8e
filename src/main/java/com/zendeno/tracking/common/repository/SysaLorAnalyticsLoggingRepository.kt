/*
 * Suspending contract for logging one item pickup from an ItemPickupAtData record.
 */
package com.zendeno.tracking.common.repository

interface SysaLorAnalyticsLoggingRepository {
    suspend fun logTrackingItemPickupAt(pickupAtData: ItemPickupAtData)
}
