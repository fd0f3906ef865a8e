/*
 * Animates the camera to fit a bounding box once the map is available, then turns on the
 * my-location layer if location permission is granted.
 */
package com.zendeno.map.ui.map

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.flow.FlowCollector

internal class BoundsCameraCollector(
    private val adjustForBottomSheet: Boolean,
    private val fragment: MapFragment,
    private val bounds: LatLngBounds,
) : FlowCollector<GoogleMap> {
    override suspend fun emit(googleMap: GoogleMap) {
        val bottomSheetHeightToVerticalMapAreaRatio = 8
        // The padding is an eighth of the fragment view's width and applies to every edge. For
        // example, a 1080 px wide view gives 135 px, while a false flag or a missing view gives 0.
        val paddingX = if (adjustForBottomSheet) {
            (fragment.view?.measuredWidth ?: 0) / bottomSheetHeightToVerticalMapAreaRatio
        } else {
            0
        }
        fragment.animateCamera(
            googleMap = googleMap,
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, paddingX)
        )
        fragment.enableMyLocationIfPermitted(googleMap)
    }
}
