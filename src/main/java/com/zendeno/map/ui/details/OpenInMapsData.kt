/*
 * Holds a direction mode together with target coordinates, the data needed for routing to one map
 * location.
 */
package com.zendeno.map.ui.details

import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.data.DirectionMode

data class OpenInMapsData(
    val mode: DirectionMode,
    val coordinates: LatLng
)
