/*
 * Forwards each live-tracking value, including null, into the view model's
 * LiveTrackingMapStateHolder by calling its update.
 */
package com.zendeno.tracking.details.fragment.deliveryUpdates

import com.zendeno.livetracking.repositories.LiveTrackingData

internal class LiveTrackingDataUpdater(
    private val viewModel: DeliveryUpdatesViewModel,
) {
    suspend fun update(liveTrackingData: LiveTrackingData?) {
        viewModel.liveTrackingStateHolder.update(liveTrackingData)
    }
}
