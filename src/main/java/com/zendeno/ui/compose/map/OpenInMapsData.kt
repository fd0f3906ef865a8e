/*
 * Pairs a MapDirectionsMode with the destination coordinates for opening directions in maps.
 */
package com.zendeno.ui.compose.map

import com.google.android.gms.maps.model.LatLng

data class OpenInMapsData(
    val mode: MapDirectionsMode,
    val coordinates: LatLng
)
