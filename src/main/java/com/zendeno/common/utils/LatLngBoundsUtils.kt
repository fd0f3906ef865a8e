/*
 * Widens bounds on every side by a distance, turning kilometres into an angle on a sphere of
 * Earth's mean radius.
 */
package com.zendeno.common.utils

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

fun LatLngBounds.expandMapBounds(expandDistanceKm: Float): LatLngBounds {
    val earthRadius = 6371.0
    val swLat = Math.toRadians(southwest.latitude)
    val swLng = Math.toRadians(southwest.longitude)
    val neLat = Math.toRadians(northeast.latitude)
    val neLng = Math.toRadians(northeast.longitude)

    // For example 10 km gives about 0.00157 rad, roughly 0.09 degrees, added equally to latitude
    // and longitude.
    val angularDistance = expandDistanceKm / earthRadius

    val newSwLat = Math.toDegrees(swLat - angularDistance)
    val newSwLng = Math.toDegrees(swLng - angularDistance)
    val newNeLat = Math.toDegrees(neLat + angularDistance)
    val newNeLng = Math.toDegrees(neLng + angularDistance)

    return LatLngBounds(
        LatLng(newSwLat, newSwLng),
        LatLng(newNeLat, newNeLng)
    )
}
