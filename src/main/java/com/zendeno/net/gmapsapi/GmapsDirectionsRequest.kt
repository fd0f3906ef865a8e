/*
 * Holds a directions query's endpoints and travel mode, formatting each endpoint as comma-joined
 * latitude and longitude.
 */
package com.zendeno.net.gmapsapi

import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.data.DirectionMode
import java.util.Locale

data class GmapsDirectionsRequest(val origin: LatLng, val destination: LatLng, val mode: DirectionMode) {
    /**
     * %s prints each Double's toString, e.g. "52.5,13.4".
     */
    private fun formatCoordinate(coordinate: LatLng) = "%s,%s".format(
        Locale.ROOT,
        coordinate.latitude,
        coordinate.longitude
    )

    fun getDestinationString() = formatCoordinate(destination)
    fun getOriginString() = formatCoordinate(origin)
}
