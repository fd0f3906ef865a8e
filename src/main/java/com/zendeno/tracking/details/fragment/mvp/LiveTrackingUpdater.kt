/*
 * Pushes each live tracking update into the model's live tracking state holder.
 */
package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.livetracking.repositories.LiveTrackingData

internal class LiveTrackingUpdater(private val model: TrackingDetailsModelImpl) {
    suspend operator fun invoke(data: LiveTrackingData) {
        model.liveTrackingStateHolder.update(data)
    }
}
