/*
 * Holds a decoded coordinate pair and converts it to a Maps LatLng.
 */
package app.network.livetracking

import com.google.android.gms.maps.model.LatLng
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.livetracking.api.RemoteLocation")
internal data class RemoteLocation(val latitude: Double, val longitude: Double) {
    /**
     * LatLng clamps latitude to -90..90 and wraps longitude, so a longitude of 190 becomes -170.
     */
    fun toLatLng() = LatLng(latitude, longitude)
}
