/*
 * Holds an item's map view totals and whether completion was logged.
 */
package tracking.analytics

import org.threeten.bp.Duration

data class LiveTrackingAnalyticsData(
    val mapViewCount: Int,
    val mapDuration: Duration,
    val hasLoggedCompleted: Boolean
)
