/*
 * Quick-menu action that logs the mark-as-delivered event, then asks the view model to mark only
 * the archive's items not yet marked delivered.
 */
package com.zendeno.tracking.archive

import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.analytics.TrackingAnalyticsQuickMenu

class MarkDeliveredAction(
    private val viewModel: TrackingArchiveViewModel,
    private val archive: QuickActionDataArchive
): () -> Unit {
    override fun invoke() {
        TrackingAnalytics.logTrackingQuickMenu(TrackingAnalyticsQuickMenu.MarkAsDelivered)
        viewModel.markItemsDelivered(archive.notMarkedItems, true)
    }
}
