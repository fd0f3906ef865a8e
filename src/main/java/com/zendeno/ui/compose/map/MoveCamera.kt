/*
 * A camera move request that holds the target points and whether the move is animated.
 */
package com.zendeno.ui.compose.map

import com.google.android.gms.maps.model.LatLng

data class MoveCamera(
    val points: List<LatLng>,
    val animate: Boolean,
)
