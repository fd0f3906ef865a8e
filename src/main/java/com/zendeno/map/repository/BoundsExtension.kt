/*
 * Grows the bounds of a point list so that their centre lands on a required coordinate, by
 * mirroring the bounds corner opposite that coordinate across it. Two corner helpers supply the
 * south-east and north-west corners that LatLngBounds does not expose.
 */
package com.zendeno.map.repository

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * This will include the provided [requiredCenter] in the result bounds
 */
fun List<LatLng>.boundsIncludingAllPointsWithCenter(requiredCenter: LatLng): LatLngBounds {
    val builder = LatLngBounds.builder()

    forEach { builder.include(it) }
    val bounds = builder.build()

    val centerBounds = bounds.center
    val boundsLatDelta = requiredCenter.latitude - centerBounds.latitude
    val boundsLongDelta = requiredCenter.longitude - centerBounds.longitude

    // A zero delta counts as south or west; mirroring the north-east corner then lands on the
    // box's own edge, so that axis does not widen.
    val latOnTop = boundsLatDelta > 0.0
    val longOnRight = boundsLongDelta > 0.0

    val newPoint: LatLng? = when {

        // Each branch gives 2c minus the opposite corner per axis, a point beyond the near edge;
        // e.g. latitudes 0 to 10 with required 8 add 16, so the final box 0 to 16 centres on 8.
        latOnTop && longOnRight ->
            LatLng(
                requiredCenter.latitude + (requiredCenter.latitude - bounds.southwest.latitude),
                requiredCenter.longitude + (requiredCenter.longitude - bounds.southwest.longitude)
            )

        latOnTop && !longOnRight ->
            bounds.southEast().let {
                LatLng(
                    requiredCenter.latitude + (requiredCenter.latitude - it.latitude),
                    requiredCenter.longitude - (it.longitude - requiredCenter.longitude)
                )
            }

        !latOnTop && longOnRight ->
            bounds.northWest().let {
                LatLng(
                    requiredCenter.latitude - (it.latitude - requiredCenter.latitude),
                    requiredCenter.longitude + (requiredCenter.longitude - it.longitude)
                )
            }

        !latOnTop && !longOnRight ->
            LatLng(
                requiredCenter.latitude - (bounds.northeast.latitude - requiredCenter.latitude),
                requiredCenter.longitude - (bounds.northeast.longitude - requiredCenter.longitude)
            )

        else -> null
    }

    newPoint?.let { builder.include(it) }

    return builder.build()
}

fun LatLngBounds.southEast() = LatLng(southwest.latitude, northeast.longitude)
fun LatLngBounds.northWest() = LatLng(northeast.latitude, southwest.longitude)
