/*
 * Sends live-tracking analytics events through ZendeNoAnalytics, attaching the item id, map view
 * counts and viewing time as parameters; callers pass in the totals they have collected.
 */
package com.zendeno.livetracking.analytics

import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.analytics.param
import org.threeten.bp.Duration

object LiveTrackingAnalytics {

	fun logLiveTrackingComplete(
		itemId: String,
		successfulDelivery: Boolean,
		mapViewCount: Int?,
		totalMapDuration: Duration?,
	) {
		ZendeNoAnalytics.log(AnalyticsEvent.LiveTrackingComplete) {
			param("item_id", itemId)
			param("completion_type", if (successfulDelivery) "delivered" else "failed_to_deliver")
			// A missing count or duration is logged as 0, so a completion with no map views still
			// reports zero.
			param("map_view_count", mapViewCount ?: 0)
			// Only whole seconds are kept, so 90.7 s is logged as 90.
			param("map_seconds_viewed", totalMapDuration?.seconds ?: 0L)
		}
	}

	fun logLiveTrackingMapViewed(
		itemId: String,
		mapViewCount: Int,
		mapDuration: Duration,
		initialStopsLeft: Int?,
		stopsLeft: Int?,
	) {
		ZendeNoAnalytics.log(AnalyticsEvent.LiveTrackingMapViewed) {
			param("item_id", itemId)
			param("initial_stops_left", initialStopsLeft)
			param("stops_left", stopsLeft)
			param("map_view_count", mapViewCount)
			param("map_seconds_viewed", mapDuration.seconds)
		}
	}

}
