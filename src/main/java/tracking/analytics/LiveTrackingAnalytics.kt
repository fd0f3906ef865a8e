/*
 * Builds two live-tracking analytics events and sends each through AnalyticsTracker.log, with a
 * block that fills in the item id, map view count and seconds viewed.
 */
package tracking.analytics

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import analytics.putInt
import org.threeten.bp.Duration

object LiveTrackingAnalytics {

    fun logLiveTrackingMapViewed(
        itemId: String,
        mapViewCount: Int,
        mapDuration: Duration,
        initialStopsLeft: Int?,
        stopsLeft: Int?,
    ) {
        AnalyticsTracker.log(AnalyticsEvent.LiveTrackingMapViewed) {
            putString("item_id", itemId)
            putInt("initial_stops_left", initialStopsLeft)
            putInt("stops_left", stopsLeft)
            putInt("map_view_count", mapViewCount)
            // Only whole seconds are sent, because Duration.seconds drops any fraction (90.7 s
            // logs 90).
            putLong("map_seconds_viewed", mapDuration.seconds)
        }
    }

    fun logLiveTrackingComplete(
        itemId: String,
        isDelivered: Boolean,
        mapViewCount: Int?,
        mapDuration: Duration?,
    ) {
        // Any completion that is not a delivery is reported as failed_to_deliver.
        val completionType = if (isDelivered) "delivered" else "failed_to_deliver"

        AnalyticsTracker.log(AnalyticsEvent.LiveTrackingComplete) {
            putString("item_id", itemId)
            putString("completion_type", completionType)
            // Missing view data is logged as zero rather than omitted.
            putInt("map_view_count", mapViewCount ?: 0)
            putLong("map_seconds_viewed", mapDuration?.seconds ?: 0L)
        }
    }
}
