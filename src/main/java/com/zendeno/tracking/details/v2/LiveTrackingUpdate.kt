/*
 * Suspend callback that pushes each received live tracking data value into the view model's
 * liveTracking through update.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.livetracking.repositories.LiveTrackingData

internal class LiveTrackingUpdate(
    private val model: TrackingDetailsViewModel,
) : suspend (LiveTrackingData) -> Unit {
    override suspend operator fun invoke(data: LiveTrackingData) {
        model.liveTracking.update(data)
    }
}
