/*
 * Describes the tracking destination; postcode, city and coordinates may each be null.
 */
package com.zendeno.livetracking.repositories

import com.google.android.gms.maps.model.LatLng

data class LiveTrackingDataAddress(
    val postcode: String?,
    val city: String?,
    val coordinates: LatLng?,
)
