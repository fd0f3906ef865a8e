/*
 * Draws a route polyline on a GoogleMap and places a travel-time tooltip marker at the route point
 * where about half the route distance is covered. drawDirections adds the line first, then builds
 * cumulative distances along its points to find that point. It hands the point to
 * createTravelModeMarker. That function inflates a tooltip, styles it with
 * TooltipBackgroundDrawable and a walking or car icon, and turns it into a marker image through
 * snapshot.
 */
package map.markers

import android.content.Context
import android.view.LayoutInflater
import app.directions.DirectionsInfo
import app.directions2.TravelMode
import app.ui.dpToPx
import app.util.distanceBetweenMeters
import com.melsanor.apputils.appcompat.ui.o_2
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.zendeno.common.views.DrawableIds
import q4.ContextCompatUtils
import tn.TooltipBinding
import kotlin.math.max

fun GoogleMap.drawDirections(
    context: Context,
    directionsInfo: DirectionsInfo,
    layoutInflater: LayoutInflater
) {
    // The line is drawn 4dp wide, converted to pixels. It is added even when the checks below skip
    // the marker.
    addPolyline(directionsInfo.polyline.width(context.resources.dpToPx(4f)))

    val points = directionsInfo.polyline.points
    val segments = points.zipWithNext()
    // With fewer than two points there are no segments, so no marker is added.
    if (segments.isEmpty()) return

    // The scan starts at 0, so entry i is the distance from the start up to points[i], and the
    // list is one longer than segments. For example, segments of 100, 200 and 300 m give [0, 100,
    // 300, 600].
    val distances: MutableList<Float> = segments
        .asSequence()
        .map { (firstPint, secondPoint) -> distanceBetweenMeters(firstPint, secondPoint) }
        .scan(0f) { totalDistance, nextDistance -> totalDistance + nextDistance }
        .toMutableList()

    val half = directionsInfo.distance / 2
    // The result is the first point whose cumulative distance reaches half. With half = 300 and
    // the list above, the index is 2, and segments[1].second is points[2]. An index of 0 is
    // clamped to segments[0].second. If no entry reaches half, the last point is used.
    val midPointIndex = distances.indexOfFirst { it >= half }
    val midPoint = if (midPointIndex == -1) segments.last().second else segments[max(midPointIndex - 1, 0)].second

    val travelTimeMarker = layoutInflater
        .createTravelModeMarker(midPoint, directionsInfo.mode, directionsInfo.duration)

    addMarker(travelTimeMarker)
}

private fun LayoutInflater.createTravelModeMarker(
    location: LatLng,
    travelMode: TravelMode,
    travelTime: String
): MarkerOptions {

    val binding = TooltipBinding.inflate(this)
        .apply {
            val tooltipDrawable = TooltipBackgroundDrawable(context)
            root.text = travelTime
            root.background = tooltipDrawable

            val travelModeDrawableRes = when (travelMode) {
                TravelMode.WALKING -> DrawableIds.ic_walking
                TravelMode.DRIVING -> DrawableIds.ic_car
            }
            // The !! throws if the icon drawable cannot be loaded.
            o_2.d(root, ContextCompatUtils.getDrawable(context, travelModeDrawableRes)!!)
        }
    // The tooltip is never attached to a window, so snapshot measures, lays out and draws it
    // itself.
    val markerImage = snapshot(binding.root).bitmap


    return MarkerOptions()
        .position(location)
        .icon(BitmapDescriptorFactory.fromBitmap(markerImage))
        .anchor(1f, 0f) // right top - In the drawable the top right corner contains the tip.
        .zIndex(1f)
}
