/*
 * Geographic helpers: straight-line distances through Location.distanceBetween and a square
 * bounding box built from SphericalUtil offsets.
 */
package app.util

import android.location.Location
import com.google.maps.android.SphericalUtil as SphericalGeometry
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Each thread reuses its own one-element array, which distanceBetween fills with the distance at
 * index 0, so calls don't allocate.
 */
private val distanceBuffer: ThreadLocal<FloatArray> = object : ThreadLocal<FloatArray>() {
    override fun initialValue(): FloatArray {
        return FloatArray(1)
    }
}

fun LatLng.distanceToMeters(latitude: Double, longitude: Double): Float =
    distanceBuffer.get().let {
        Location.distanceBetween(this.latitude, this.longitude, latitude, longitude, it)
        it[0]
    }

fun LatLng.distanceBetweenMeters(other: LatLng): Float =
    distanceToMeters(other.latitude, other.longitude)

// Returns a bounding box centred on this point with sides = 2 * distanceM
fun LatLng.boundsAround(distanceM: Double): LatLngBounds {
    // Corners lie on the diagonal, so 1000 m becomes about 1414 m at headings 225 (southwest) and
    // 45 (northeast).
    val distanceMpythagoras = distanceM * Math.sqrt(2.0)
    return LatLngBounds(
        SphericalGeometry.computeOffset(this, distanceMpythagoras, 225.0),
        SphericalGeometry.computeOffset(this, distanceMpythagoras, 45.0)
    )
}
