/*
 * Quick-menu action that logs the unmark event, then asks the view model to clear the delivered
 * mark from the archive's currently marked items.
 */
package com.zendeno.tracking.archive

import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.analytics.TrackingAnalyticsQuickMenu

class UnmarkDeliveredAction(
    private val viewModel: TrackingArchiveViewModel,
    private val archive: QuickActionDataArchive
): () -> Unit {
    override fun invoke() {
        TrackingAnalytics.logTrackingQuickMenu(TrackingAnalyticsQuickMenu.UnMarkAsDelivered)
        viewModel.markItemsDelivered(archive.markedItems, false)
    }
}
