/*
 * Holds camera target points, which may be null, and whether to animate.
 */
package ui.map

import com.google.android.gms.maps.model.LatLng

data class MoveCamera(val points: List<LatLng?>, val animate: Boolean)
