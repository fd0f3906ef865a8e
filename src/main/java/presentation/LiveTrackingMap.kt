/*
 * Holds one live tracking snapshot: current position, destination with optional city and postcode,
 * parcel status and an optional count of remaining stops.
 */
package presentation

import com.google.android.gms.maps.model.LatLng
import livetracking.ParcelStatus

internal data class LiveTrackingMap(
    val currentLocation: LatLng,
    val stopsLeft: Int?,
    val status: ParcelStatus,
    val destination: LatLng,
    val destinationCity: String?,
    val destinationPostcode: String?
)
