/*
 * Grows a latitude and longitude box outward by a distance in kilometres on every side.
 */
package app.core

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

fun LatLngBounds.expandBounds(radiusInKm: Float): LatLngBounds {
    val earthRadius = 6371.0
    val radiusInKmDouble = radiusInKm.toDouble()

    val minLatRad = Math.toRadians(this.southwest.latitude)
    val minLngRad = Math.toRadians(this.southwest.longitude)
    val maxLatRad = Math.toRadians(this.northeast.latitude)
    val maxLngRad = Math.toRadians(this.northeast.longitude)

    // Dividing the distance by Earth's mean radius gives an angle in radians, and the same angle
    // is added to both latitude and longitude: 10 km gives 0.00157 rad, about 0.09 degrees each
    // way.
    val angularRadius = radiusInKmDouble / earthRadius

    val southwest = LatLng(
        Math.toDegrees(minLatRad - angularRadius),
        Math.toDegrees(minLngRad - angularRadius)
    )

    val northeast = LatLng(
        Math.toDegrees(maxLatRad + angularRadius),
        Math.toDegrees(maxLngRad + angularRadius)
    )

    return LatLngBounds(southwest, northeast)
}
