/*
 * Extension helpers for the live-tracking map: centering a marker's anchor, building a destination
 * label from postcode and city, and comparing a marker's longitude.
 */
package com.zendeno.tracking.details.fragment.livetracking

import com.google.android.gms.maps.model.Marker
import com.zendeno.tracking.details.fragment.livetracking.mvp.LiveTrackingMap
import java.util.Locale

/**
 * Anchor (0.5, 0.5) puts the image center on the marker's position; returns the same marker for
 * chaining.
 */
internal fun Marker.centerAnchor(): Marker {
    setAnchor(0.5f, 0.5f)
    return this
}

internal val LiveTrackingMap.formatDestination: String?
    get() = when {
        // City is lowercased, then its first letter titlecased in the default locale, e.g.
        // postcode 75001 and city PARIS give "75001 Paris".
        destinationPostcode != null && destinationCity != null -> "$destinationPostcode ${destinationCity.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }}"
        destinationPostcode != null -> destinationPostcode.toString()
        destinationCity != null -> destinationCity.toString().lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        else -> null
    }

internal fun Marker.isLongitudeBelow(searchedLongitude: Double): Boolean = position.longitude < searchedLongitude
