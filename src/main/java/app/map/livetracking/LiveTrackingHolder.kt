/*
 * Keeps the latest live tracking data in a state flow and exposes it as a flow of map states,
 * converting each value when it is collected. Calls to updateState replace the current value, and
 * each collector gets the current value first and then later changes. The conversion yields null
 * when the map is hidden or a required location is missing, and it reports the missing-location
 * cases as errors.
 */
package app.map.livetracking

import app.errorreporting.ErrorUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import livetracking.LiveTrackingData
import presentation.LiveTrackingMap

internal class LiveTrackingHolder {
    /**
     * Starts at null, so a new collector first gets a null map state until updateState supplies
     * data.
     */
    private val liveTrackingFlow: MutableStateFlow<LiveTrackingData?> = MutableStateFlow(null)
    val stateFlow: Flow<LiveTrackingMap?> = LiveTrackingFlowWrapper(liveTrackingFlow)

    fun updateState(liveTrackingData: LiveTrackingData?) {
        liveTrackingFlow.value = liveTrackingData
    }

    // Emits the map state derived from each live tracking update.
    private class LiveTrackingFlowWrapper(private val source: Flow<LiveTrackingData?>) : Flow<LiveTrackingMap?> {
        override suspend fun collect(collector: FlowCollector<LiveTrackingMap?>) {
            // Each collect call subscribes to the source with its own mapper, so the conversion
            // runs once per collector for each value.
            source.collect(LiveTrackingMapper(collector))
        }

        private class LiveTrackingMapper(private val collector: FlowCollector<LiveTrackingMap?>) : FlowCollector<LiveTrackingData?> {
            override suspend fun emit(value: LiveTrackingData?) {
                // Null data passes straight through as a null map state, without calling
                // toMapState or reporting anything.
                collector.emit(value?.toMapState())
            }
        }
    }
}

/**
 * The showMap check comes first, so missing locations are only reported when the map should show,
 * and the non-null assertions below are reached only after both null checks pass.
 */
private fun LiveTrackingData.toMapState(): LiveTrackingMap? {
    return if (!this.showMap) {
        null
    } else if (this.currentLocation == null) {
        ErrorUtils.reportError(IllegalArgumentException(), "currentLocation null for live tracking data when showMap is true")
        null
    } else if (this.destination.coordinates == null) {
        ErrorUtils.reportError(IllegalArgumentException(), "destination coordinates null for live tracking data when showMap is true")
        null
    } else {
        LiveTrackingMap(
            currentLocation = this.currentLocation!!,
            stopsLeft = this.stopsLeft,
            status = this.status,
            destination = this.destination.coordinates!!,
            destinationPostcode = this.destination.postcode,
            destinationCity = this.destination.city
        )
    }
}
