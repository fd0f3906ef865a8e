/*
 * Draws a directions route on a map and marks the point near half its distance with a travel-time
 * tooltip, whose text view gets a bubble background and mode icon and is snapshotted into a bitmap
 * marker icon.
 */
package com.zendeno.mapviews.views

import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.melsanor.apputils.common.ui.dp2px
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.zendeno.common.data.DirectionMode
import com.zendeno.common.views.R
import app.util.distanceBetweenMeters as distanceTo
import com.zendeno.mapviews.databinding.LayoutMapDetailsDirectionTooltipBinding
import com.zendeno.net.gmapsapi.DirectionsInfo

private fun LayoutInflater.createDirectionsTooltipMarkerOptions(
    position: LatLng,
    mode: DirectionMode,
    travelTime: String,
): MarkerOptions {
    val textView = LayoutMapDetailsDirectionTooltipBinding.inflate(this).also {
        it.root.text = travelTime
        it.root.background = MapDirectionsTooltipDrawable(context)

        it.root.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(
                context,
                when (mode) {
                    DirectionMode.WALKING -> R.drawable.ic_walking
                    DirectionMode.DRIVING -> R.drawable.ic_car
                }
            )!!,
            null,
            null,
            null,
        )
    }.root

    val bitmap = BitmapDescriptorFactory.fromBitmap(textView.loadBitmapAndViewSizeFromView().bitmap)

    // Anchor (1, 0) puts the icon's top-right corner on the position, which is where the bubble
    // background draws its tip.
    return MarkerOptions()
        .position(position)
        .icon(bitmap)
        .anchor(1f, 0f)
        .zIndex(1F)
}

fun GoogleMap.showDirectionsInfo(
    context: Context,
    directionsInfo: DirectionsInfo,
    layoutInflater: LayoutInflater,
) {
    addPolyline(
        directionsInfo.polyline.width(context.resources.dp2px(4F))
    )

    val points = directionsInfo.polyline.points
    val pointsWithPairDistances = points.zipWithNext()
    // Fewer than two points leaves the polyline drawn but adds no tooltip.
    if (pointsWithPairDistances.isEmpty()) return

    // Running totals start at 0, so index k means k segments walked, ending at points[k]; segments
    // 100, 200, 300 with distance 600 give 0, 100, 300, 600, half is 300, so k = 2.
    val closestPointIndex = pointsWithPairDistances
        .asSequence()
        .map { (from, to) -> from.distanceTo(to) }
        .scan(0F, Float::plus)
        .indexOfFirst { it >= directionsInfo.distance / 2 }

    // -1 means the total never reached half, so the first segment's end is used.
    val closestPointToMiddle = when (closestPointIndex) {
        -1 -> pointsWithPairDistances.first().second
        else -> {
            // Maps k to the pair ending at points[k], so k = 2 picks pair 1; k = 0 clamps to pair
            // 0.
            val closestIndex = maxOf(closestPointIndex - 1, 0)
            pointsWithPairDistances[closestIndex].second
        }
    }

    addMarker(
        layoutInflater.createDirectionsTooltipMarkerOptions(
            position = closestPointToMiddle,
            mode = directionsInfo.mode,
            travelTime = directionsInfo.duration
        )
    )
}
