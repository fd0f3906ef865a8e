/*
 * Holds one live tracking snapshot: nullable stop count, update interval, time window and
 * location, the destination, and flags for which parts to show.
 */
package com.zendeno.livetracking.repositories

import com.google.android.gms.maps.model.LatLng

data class LiveTrackingData(
    val status: LiveTrackingStatus,
    val stopsLeft: Int?,
    val updateInterval: Long?,
    val predictedTime: TimeWindow?,
    val currentLocation: LatLng?,
    val destination: LiveTrackingDataAddress,
    val showMap: Boolean,
    val showEta: Boolean,
    val showStopsLeft: Boolean,
)
