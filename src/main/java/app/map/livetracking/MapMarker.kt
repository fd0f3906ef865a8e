/*
 * Private helpers for map markers and for the text title of a live tracking destination.
 */
package app.map.livetracking

import java.util.Locale
import maps.Marker
import presentation.LiveTrackingMap

private fun Marker<*>.anchorCenter() = this.apply { setAnchor(0.5f, 0.5f) }

private fun Marker<*>.isBelowOffset(offset: Double): Boolean {
    val screenCoordinate = getScreenPosition()
    return screenCoordinate.y < offset
}

/**
 * Uses the postcode and city when both exist, otherwise whichever one exists, otherwise null. The
 * city is lowercased and only its first character is capitalised, so postcode "AB1" with city "nEW
 * yORK" gives "AB1 New york".
 */
private fun LiveTrackingMap.title(): String? {
    return when {
        this.destinationPostcode != null && this.destinationCity != null ->
            "${this.destinationPostcode} ${this.destinationCity.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }}"

        this.destinationPostcode != null -> this.destinationPostcode

        this.destinationCity != null ->
            this.destinationCity.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

        else -> null
    }
}
