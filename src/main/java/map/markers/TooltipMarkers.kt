/*
 * Builds map markers for an address and for a count of remaining stops. Each one inflates a
 * tooltip layout and picks a left-tip or right-tip background. It fills in the text, renders the
 * view through snapshot, and anchors the bitmap so its tip sits on the coordinates. Both marker
 * builders share applyAnchor, which turns the rendered width into a horizontal anchor fraction.
 */
package map.markers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.map.resources.MapDrawableIds
import app.map.resources.MapLayoutIds
import app.map.resources.MapViewIds
import app.resources2.PluralIds
import app.resources2.StringIds
import app.ui.dpToPx
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Creates an address marker for the [LatLng]
 * [anchorMarkerTipToLeft] If true anchors the marker by the left tip.
 * Its right tip otherwise
 */
fun LayoutInflater.createAddressMarker(
    coordinates: LatLng,
    address: String,
    anchorMarkerTipToLeft: Boolean
): MarkerOptions {
    // Destructuring takes the bitmap and measured width; the width is needed for the anchor.
    val (bitmap, width) = snapshot(inflateAddressTooltip(this, address, anchorMarkerTipToLeft))

    return MarkerOptions()
        .position(coordinates)
        .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        .applyAnchor(anchorMarkerTipToLeft, width, context)
}

private fun inflateAddressTooltip(
    inflater: LayoutInflater,
    address: String,
    anchorMarkerTipToLeft: Boolean
): View = inflater.inflate(MapLayoutIds.layout_map_tooltip_livetracking_destination, null).apply {
        // The background must match the anchor side, or the drawn tip and the anchored point would
        // fall on opposite sides.
        findViewById<View>(MapViewIds.destination_container).setBackgroundResource(
            if (anchorMarkerTipToLeft) MapDrawableIds.bg_map_tooltip_left_tip_white
            else MapDrawableIds.bg_map_tooltip_right_tip_white
        )
        findViewById<TextView>(MapViewIds.destination_address).text = address
    }

fun LayoutInflater.createStepsMarker(
    coordinates: LatLng,
    stepsLeft: Int,
    anchorMarkerTipToLeft: Boolean
): MarkerOptions {
    val (bitmap, width) = snapshot(inflateStepsTooltip(this, stepsLeft, anchorMarkerTipToLeft))

    return MarkerOptions()
        .position(coordinates)
        .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        .applyAnchor(anchorMarkerTipToLeft, width, context)
}

private fun inflateStepsTooltip(
    inflater: LayoutInflater,
    stepsLeft: Int,
    anchorMarkerTipToLeft: Boolean
): View = inflater.inflate(MapLayoutIds.layout_map_tooltip_livetracking_truck, null).apply {
        findViewById<View>(MapViewIds.truck_tooltip_steps_left_container).setBackgroundResource(
            if (anchorMarkerTipToLeft) MapDrawableIds.bg_map_tooltip_left_tip_white
            else MapDrawableIds.bg_map_tooltip_right_tip_white
        )
        // Zero stops uses its own message. Any other count, including a negative one, goes through
        // the plural resource, with the count as both the quantity and the format argument.
        findViewById<TextView>(MapViewIds.truck_tooltip_steps_left).text =
            if (stepsLeft == 0) {
                context.getString(StringIds.trackingdetails_livetracking_tooltip_no_other_stops_left)
            } else {
                context.resources.getQuantityString(
                    PluralIds.trackingdetails_livetracking_tooltip_stops_left,
                    stepsLeft,
                    stepsLeft
                )
            }
    }

/**
 * The tip is taken to lie 28dp in from one horizontal edge. With a density of 2 and a 200px-wide
 * marker, the fraction is 56/200 = 0.28 for a left tip and 0.72 for a right tip. The vertical
 * anchor of 1 puts the bottom edge on the coordinates.
 */
private fun MarkerOptions.applyAnchor(
    anchorMarkerTipToLeft: Boolean,
    markerWidth: Int,
    context: Context
): MarkerOptions {
    val anchorXStart = context.resources.dpToPx(28f) / markerWidth
    val anchorXEnd = 1 - anchorXStart
    return anchor(
        if (anchorMarkerTipToLeft) {
            anchorXStart
        } else {
            anchorXEnd
        },
        1f
    )
}
