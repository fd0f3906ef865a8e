/*
 * Builds the pull-to-refresh "synced … ago" label from the stored last sync time. As a side
 * effect, it records a rough age bucket on TrackingAnalytics. The label strings are read from
 * resources once, when the object is constructed. The relative wording comes from
 * RelativeTimeFormatter.
 */
package app.tracking.ui2

import android.content.Context
import app.analytics2.TrackingAnalytics
import app.resources2.StringIds
import app.settings3.SettingsStore
import org.threeten.bp.Duration
import org.threeten.bp.Instant

// Builds the pull-to-refresh label telling when the tracking data was last synced
class PullToRefreshLabels(
    private val context: Context,
    private val commonPreferences: SettingsStore
) {

    fun getLastSyncedLabel(): String {
        val lastSync = commonPreferences.lastSyncTime2
        // -1 means no sync has happened yet
        return if (lastSync == -1L) {
            // Analytics is updated on every call, including this no-sync branch.
            TrackingAnalytics.lastUpdate = "initial"
            neverSyncedLabel
        } else {
            val lastSyncInstant = Instant.ofEpochMilli(lastSync)
            val diffMin = Duration.between(lastSyncInstant, Instant.now())
                .toMinutes()

            // Upper bounds are inclusive, so 15 minutes gives "0-15 min" and 16 gives "15-30 min",
            // and 130 gives "2-4 hours". toMinutes truncates, so 15 min 59 s still counts as 15. A
            // sync time in the future gives a negative value and lands in "0-15 min".
            val range = when {
                diffMin <= 15 -> "0-15 min"
                diffMin <= 30 -> "15-30 min"
                diffMin <= 60 -> "30-60 min"
                diffMin <= 60 * 2 -> "1-2 hours"
                diffMin <= 4 * 60 -> "2-4 hours"
                diffMin <= 8 * 60 -> "4-8 hours"
                diffMin <= 12 * 60 -> "8-12 hours"
                else -> "12+ hours"
            }
            TrackingAnalytics.lastUpdate = range
            // This passes the raw millis with a fresh clock reading, so the age it shows can
            // differ slightly from the bucket computed above.
            val lastUpdated = RelativeTimeFormatter.formatRelativeTime(
                timeInMillis = lastSync,
                currentTimeInMillis = System.currentTimeMillis(),
                context = context,
                minuteAgo = minuteAgo,
                minutesAgo = minutesAgo,
                hourAgo = hourAgo,
                hoursAgo = hoursAgo
            )
            "$syncedLabel $lastUpdated"
        }
    }

    private val minuteAgo = context.getString(StringIds.tracking_pull_to_refresh_minute_ago)
    private val minutesAgo = context.getString(StringIds.tracking_pull_to_refresh_num_minutes_ago)

    private val hourAgo = context.getString(StringIds.tracking_pull_to_refresh_hour_ago)
    private val hoursAgo = context.getString(StringIds.tracking_pull_to_refresh_num_hours_ago)

    private val syncedLabel = context.getString(StringIds.tracking_pull_to_refresh_ptr_synced)
    private val neverSyncedLabel = context.getString(StringIds.tracking_pull_to_refresh_ptr_never_synced)
}
