/*
 * Logs a canceled mark-as-delivered event for the tracking code, attributed to the tracking list,
 * and then asks the repository to open the item; the event is always logged before the open.
 */
package app.shipment

import app.analytics2.TrackingAnalytics
import app.tracking.code.TrackingCodeInfo

private class TrackAndLoad(
    private val trackingCodeInfo: TrackingCodeInfo,
    private val viewModel: TrackingListViewModel,
    private val itemId: String
) {
    suspend operator fun invoke() {
        TrackingAnalytics.trackMarkAsDelivered(
            canceled = true,
            code = trackingCodeInfo.code,
            type = trackingCodeInfo.type,
            trackingOrigin = TrackingAnalytics.TrackingOrigin.TrackingList
        )
        viewModel.mainRepository.openItem(itemId)
    }
}
