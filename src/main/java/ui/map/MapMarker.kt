/*
 * Presents a service point pin as a MarkerItem. position exposes the private latLng, title and
 * snippet stay null, and alpha stays fully opaque.
 */
package ui.map

import androidx.annotation.DrawableRes
import com.google.android.gms.maps.model.LatLng
import markers.MarkerItem

data class MapMarker(
    val servicePointId: String,
    private val latLng: LatLng,
    @DrawableRes val mapMarkerResource: Int
) : MarkerItem {

    override val position: LatLng
        get() = latLng

    override val title: String? = null
    override val snippet: String? = null
    override val alpha: Float = 1f
}
