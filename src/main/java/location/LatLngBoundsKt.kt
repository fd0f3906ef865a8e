/*
 * Adds corner helpers to LatLngBounds and grows the bounds of a list of points until their center
 * sits on a required point. expandBoundsToCenter builds the bounds of the points, then mirrors the
 * corner farthest from the required center through that center and includes the mirrored point.
 * The far side then reaches as far past the required center as the near side does.
 */
package location

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Combines the north edge with the west edge, since LatLngBounds stores only the south-west and
 * north-east corners.
 */
fun LatLngBounds.northWestCorner() =
    LatLng(northeast.latitude, southwest.longitude)

fun LatLngBounds.southEastCorner() =
    LatLng(southwest.latitude, northeast.longitude)

/**
 * The list must not be empty, since building a LatLngBounds with no included points throws
 * IllegalStateException. Example: points (0,0) and (2,2) give center (1,1); a required center
 * (3,1.5) lies north-east, so the south-west corner (0,0) is mirrored to (6,3) and the result
 * spans (0,0) to (6,3), centered on (3,1.5).
 */
fun List<LatLng>.expandBoundsToCenter(
    requiredCenter: LatLng,
): LatLngBounds {
    LatLngBounds.Builder().run {
        this@expandBoundsToCenter.forEach { include(it) }

        build().also { initialBounds ->
            val currentCenter = initialBounds.center

            // On which side of the current center does the required center lie?
            val latDelta = requiredCenter.latitude - currentCenter.latitude
            val lngDelta = requiredCenter.longitude - currentCenter.longitude

            // A zero delta counts as not north or not east, so a required center level with the
            // current one takes the southern or western branch; the mirrored coordinate then lands
            // on the existing edge and that axis stays centered.
            val latitudeShouldBePushedNorth = latDelta > 0
            val longitudeShouldBePushedEast = lngDelta > 0

            // On both axes the mirrored corner lies outside the bounds, or on their edge for a
            // zero delta, so it becomes the new opposite corner.
            val newPoint: LatLng? = when {
                longitudeShouldBePushedEast && latitudeShouldBePushedNorth ->
                    // Mirror the south-west corner around the required center
                    LatLng(
                        requiredCenter.latitude + (requiredCenter.latitude - initialBounds.southwest.latitude),
                        requiredCenter.longitude + (requiredCenter.longitude - initialBounds.southwest.longitude),
                    )

                latitudeShouldBePushedNorth && longitudeShouldBePushedEast.not() -> {
                    // Mirror the south-east corner around the required center
                    val southEastCorner = initialBounds.southEastCorner()

                    LatLng(
                        requiredCenter.latitude + (requiredCenter.latitude - southEastCorner.latitude),
                        requiredCenter.longitude - (southEastCorner.longitude - requiredCenter.longitude),
                    )
                }

                latitudeShouldBePushedNorth.not() && longitudeShouldBePushedEast -> {
                    // Mirror the north-west corner around the required center
                    val northWestCorner = initialBounds.northWestCorner()

                    LatLng(
                        requiredCenter.latitude - (northWestCorner.latitude - requiredCenter.latitude),
                        requiredCenter.longitude + (requiredCenter.longitude - northWestCorner.longitude),
                    )
                }

                longitudeShouldBePushedEast.not() && latitudeShouldBePushedNorth.not() -> {
                    // Mirror the north-east corner around the required center
                    LatLng(
                        requiredCenter.latitude - (initialBounds.northeast.latitude - requiredCenter.latitude),
                        requiredCenter.longitude - (initialBounds.northeast.longitude - requiredCenter.longitude),
                    )
                }

                else -> null
            }

            // The builder still holds the original points, so this extends the bounds instead of
            // replacing them.
            newPoint?.let { this.include(it) }
        }

        return build()
    }
}
