/*
 * Storage contract that updates per-item live-tracking analytics by item id and reads them back as
 * nullable LiveTrackingAnalyticsData.
 */
package com.zendeno.livetracking.analytics

import org.threeten.bp.Duration

interface LiveTrackingAnalyticsDbManager {

	suspend fun incrementMapViewCount(itemId: String)

	suspend fun updateMapViewSeconds(itemId: String, duration: Duration)

	suspend fun setHasLoggedCompleted(itemId: String)

	suspend fun getLiveTrackingAnalytics(itemId: String): LiveTrackingAnalyticsData?

}
