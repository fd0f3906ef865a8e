/*
 * Logs a tracking removal to analytics, then asks the view model to remove the item.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.tracking.common.analytics.toAnalyticsDirection
import com.zendeno.tracking.details.data.TrackingDetailsItem

internal class TrackingDetailsViewModelRemoveAction(
    private val item: TrackingDetailsItem,
    private val viewModel: TrackingDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        // The direction is converted to its analytics form, while the service code and status come
        // from the item's fields and analytics data.
        TrackingAnalytics.logTrackingRemove(
            direction = item.direction.toAnalyticsDirection(),
            service = item.serviceCode,
            status = item.analyticsData.nttStatus,
        )
        viewModel.remove()
    }
}
