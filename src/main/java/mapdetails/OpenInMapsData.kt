/*
 * Pairs a travel mode with the coordinates of a target location.
 */
package mapdetails

import app.directions2.TravelMode
import com.google.android.gms.maps.model.LatLng

data class OpenInMapsData(
    val mode: TravelMode,
    val coordinates: LatLng
)
