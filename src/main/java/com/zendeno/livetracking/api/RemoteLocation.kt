/*
 * Holds a serializable coordinate pair and converts it into a Google Maps LatLng.
 */
package com.zendeno.livetracking.api

import com.google.android.gms.maps.model.LatLng
import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteLocation(
    val latitude: Double,
    val longitude: Double
) {

    /**
     * LatLng clamps latitude to -90..90 and wraps longitude, so a longitude of 190.0 becomes
     * -170.0.
     */
    fun toLatLng(): LatLng = LatLng(latitude, longitude)
}
