/*
 * Carries a route request and renders each endpoint as the latitude,longitude text that the query
 * expects.
 */
package app.directions

import app.directions2.TravelMode
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

data class GmapsDirectionsRequest(val origin: LatLng, val destination: LatLng, val mode: TravelMode) {
    val originString: String
        get() = origin.format()
    val destinationString: String
        get() = destination.format()

    /**
     * %s prints each Double through toString, so a latitude of 52.5 and a longitude of 13.4 become
     * 52.5,13.4.
     */
    private fun LatLng.format(): String = "%s,%s".format(Locale.ROOT, latitude, longitude)
}
