/*
 * Builds the "synced ... ago" text for pull-to-refresh from the stored last sync time and reports
 * how stale that sync is to analytics. A stored value of -1 means no sync yet, which yields the
 * never-synced text and the "initial" analytics value. Otherwise the age in minutes is bucketed
 * for analytics, and the label is delegated to BonDateUtils with the preloaded strings.
 */
package com.zendeno.tracking.fragment

import android.content.Context
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.translations.R
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.Duration
import org.threeten.bp.Instant

@Singleton
class SwipeToRefreshUtils @Inject constructor(
        @ApplicationContext private val context: Context,
        private val preferences: CommonPreferences,
        ) {
    /**
     * These strings are read once when the singleton is created, so they stay in whatever language
     * was active at that moment.
     */
    private val minuteAgo = context.getString(R.string.tracking_pull_to_refresh_minute_ago)
    private val minutesAgo = context.getString(R.string.tracking_pull_to_refresh_num_minutes_ago)
    private val hourAgo = context.getString(R.string.tracking_pull_to_refresh_hour_ago)
    private val hoursAgo = context.getString(R.string.tracking_pull_to_refresh_num_hours_ago)
    private val synced = context.getString(R.string.tracking_pull_to_refresh_ptr_synced)
    private val neverSynced = context.getString(R.string.tracking_pull_to_refresh_ptr_never_synced)

    fun refreshTimeStamp(): String {
        val lastSyncTime = preferences.lastSyncTime
        return if (lastSyncTime == -1L) {
            TrackingAnalytics.setLastUpdate("initial")
            neverSynced
        } else {
            // toMinutes truncates, so 14 min 59 s counts as 14. A sync time ahead of the clock
            // gives a negative value, which lands in the first bucket.
            val duration = Duration.between(Instant.ofEpochMilli(lastSyncTime), Instant.now()).toMinutes()
            // Bounds are inclusive at the top, e.g. exactly 15 minutes gives "0-15 min" and 16
            // gives "15-30 min".
            val minutes = when {
                duration <= 15 -> "0-15 min"
                duration <= 30 -> "15-30 min"
                duration <= 60 -> "30-60 min"
                duration <= 120 -> "1-2 hours"
                duration <= 240 -> "2-4 hours"
                duration <= 480 -> "4-8 hours"
                duration <= 720 -> "8-12 hours"
                else -> "12+ hours"
            }
            // The bucket uses Instant.now() while the label below uses System.currentTimeMillis(),
            // so the two come from separate clock reads.
            TrackingAnalytics.setLastUpdate(minutes)
            "$synced ${
                BonDateUtils.getRelativeTimeSpanString(
                        lastSyncTime,
                        System.currentTimeMillis(),
                        context,
                        minuteAgo,
                        minutesAgo,
                        hourAgo,
                        hoursAgo
                        )
            }"
        }
    }
}
