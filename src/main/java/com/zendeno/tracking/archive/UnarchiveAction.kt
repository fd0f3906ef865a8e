/*
 * Quick-menu action that logs the unarchive event, then hands the whole quick-action archive data
 * to the view model to unarchive.
 */
package com.zendeno.tracking.archive

import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.analytics.TrackingAnalyticsQuickMenu

class UnarchiveAction(
    private val viewModel: TrackingArchiveViewModel,
    private val archive: QuickActionDataArchive
): () -> Unit {
    override fun invoke() {
        TrackingAnalytics.logTrackingQuickMenu(TrackingAnalyticsQuickMenu.UnArchive)
        viewModel.unarchiveFromQuickMenu(archive)
    }
}
