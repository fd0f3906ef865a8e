/*
 * Per-item map view totals and whether the completion event was logged.
 */
package com.zendeno.livetracking.analytics

import org.threeten.bp.Duration

data class LiveTrackingAnalyticsData(
	val mapViewCount: Int,
	val mapDuration: Duration,
	val hasLoggedCompleted: Boolean,
)
