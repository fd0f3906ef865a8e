/*
 * Animates the camera to centre on one location at zoom 15, keeping the current tilt and turning
 * the bearing back to north, then enables the my-location layer when permitted.
 */
package com.zendeno.map.ui.map

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector

internal class LocationCameraCollector(
    private val location: LatLng,
    private val fragment: MapFragment,
) : FlowCollector<GoogleMap> {
    override suspend fun emit(googleMap: GoogleMap) {
        // Zoom 15 equals MapFragment's highlight threshold, so after this move a tap on a mailbox
        // marker opens its info window instead of zooming again.
        val currentCameraPosition = googleMap.cameraPosition
        val cameraPosition = CameraPosition(
            location,
            15f, // Causes the map to zoom
            currentCameraPosition.tilt,
            0f // Resets the rotation of the map
        )
        fragment.animateCamera(
            googleMap,
            CameraUpdateFactory.newCameraPosition(cameraPosition)
        )
        fragment.enableMyLocationIfPermitted(googleMap)
    }
}
