/*
 * Builds an intent that opens Google Maps directions to one coordinate, with the travel mode sent
 * as the dirflg query parameter.
 */
package com.zendeno.ui.compose.map

import android.content.Intent
import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

private fun MapDirectionsMode.directionsModeParameter() = when (this) {
    MapDirectionsMode.Driving -> "&dirflg=d"
    MapDirectionsMode.Walking -> "&dirflg=w"
}

private fun buildMapsIntent(uri: String) =
    Intent(Intent.ACTION_VIEW, Uri.parse(uri)).apply {
        setPackage("com.google.android.apps.maps")
    }

fun mapsDirectionsIntent(mode: MapDirectionsMode, finish: LatLng): Intent {
    val parameter = mode.directionsModeParameter()

    // Locale.US keeps a dot as the decimal separator: 52.5, 13.4 becomes
    // daddr=52.500000,13.400000.
    val uri = String.format(
        Locale.US,
        "https://maps.google.com/maps?f=d&daddr=%f,%f%s",
        finish.latitude,
        finish.longitude,
        parameter,
    )

    return buildMapsIntent(uri)
}
