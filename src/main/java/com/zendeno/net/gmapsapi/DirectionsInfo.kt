/*
 * Bundles a route's drawable polyline with its numeric distance, textual duration and travel mode.
 */
package com.zendeno.net.gmapsapi

import com.google.android.gms.maps.model.PolylineOptions
import com.zendeno.common.data.DirectionMode

data class DirectionsInfo(
    val polyline: PolylineOptions,
    val distance: Long,
    val duration: String,
    val mode: DirectionMode
)
