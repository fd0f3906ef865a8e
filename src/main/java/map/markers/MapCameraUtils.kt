/*
 * Jumps a MapView's camera to a location once its GoogleMap is ready. The map is set to zoom 15,
 * with no tilt and a north-up bearing. The move happens at once, with no animation.
 */
package map.markers

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

fun MapView.moveCameraTo(latLng: LatLng) = getMapAsync {
    zoomToLocation(latLng, it)
}

private fun zoomToLocation(
    location: LatLng,
    googleMap: GoogleMap
) {
    val newLatLngZoom = CameraUpdateFactory.newCameraPosition(
        CameraPosition(location, 15f, 0f, 0f)
    )
    googleMap.moveCamera(newLatLngZoom)
}
