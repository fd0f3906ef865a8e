/*
 * Holds one route's drawable polyline together with its distance, duration text and travel mode.
 */
package app.directions

import app.directions2.TravelMode
import com.google.android.gms.maps.model.PolylineOptions

data class DirectionsInfo(
    val polyline: PolylineOptions,
    val distance: Long,
    val duration: String,
    val mode: TravelMode
)
