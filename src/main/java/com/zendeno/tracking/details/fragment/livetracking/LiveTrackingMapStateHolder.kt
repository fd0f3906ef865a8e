/*
 * Singleton holder for the latest live-tracking data: update replaces the value, and dataFlow maps
 * each value to a map model, or null.
 */
package com.zendeno.tracking.details.fragment.livetracking

import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.tracking.details.fragment.livetracking.mvp.LiveTrackingMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

@Singleton
class LiveTrackingMapStateHolder @Inject constructor() {

    /**
     * StateFlow keeps only the latest value and skips updates equal to the current one.
     */
    private val state = MutableStateFlow<LiveTrackingData?>(null)

    fun update(data: LiveTrackingData?) {
        state.value = data
    }

    val dataFlow: Flow<LiveTrackingMap?> = state.map { it?.toLiveTrackingMap() }
}
