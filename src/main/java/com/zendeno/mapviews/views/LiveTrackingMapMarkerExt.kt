/*
 * Builds map markers whose icons are bitmaps of live-tracking tooltips, one showing a destination
 * address and one showing how many stops remain. Each builder inflates a layout, sets a left- or
 * right-tipped white background and the text, snapshots the view to a bitmap, then anchors the
 * marker so the tooltip's tip sits on the coordinate.
 */
package com.zendeno.mapviews.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.melsanor.apputils.common.ui.dp2px
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.zendeno.mapviews.R

private fun MarkerOptions.anchorTooltipMarker(
    context: Context,
    tooltipArrowToLeft: Boolean,
    measuredWidth: Int,
): MarkerOptions {
    // The tip is treated as 28 dp in from the tooltip's side edge.
    val relativePaddingToTip = context.resources.dp2px(28f)
    // The anchor's x is a fraction of the width: 28 dp as 56 px on a 280 px wide tooltip gives 0.2
    // for a left tip and 0.8 for a right tip, and y = 1 puts the bottom edge on the coordinate.
    val horizontalRatioAnchor = if (tooltipArrowToLeft) {
        relativePaddingToTip / measuredWidth
    } else {
        1 - relativePaddingToTip / measuredWidth
    }
    return anchor(horizontalRatioAnchor, 1f)
}

private fun LayoutInflater.inflateDestinationTooltip(
    address: String,
    tooltipArrowToLeft: Boolean
): View {
    val tooltipView = inflate(R.layout.layout_map_tooltip_livetracking_destination, null)
    // The !! makes a layout without this view fail with an exception right here.
    tooltipView.findViewById<View>(R.id.destination_container)!!
        .setBackgroundResource(
            if (tooltipArrowToLeft) R.drawable.bg_map_tooltip_left_tip_white
            else R.drawable.bg_map_tooltip_right_tip_white
        )
    tooltipView.findViewById<TextView>(R.id.destination_address)!!.text = address
    return tooltipView
}

private fun LayoutInflater.inflateStopsLeftTooltip(
    stopsLeft: Int,
    tooltipArrowToLeft: Boolean
): View {
    val tooltipView = inflate(R.layout.layout_map_tooltip_livetracking_truck, null)
    tooltipView.findViewById<View>(R.id.truck_tooltip_steps_left_container)!!
        .setBackgroundResource(
            if (tooltipArrowToLeft) R.drawable.bg_map_tooltip_left_tip_white
            else R.drawable.bg_map_tooltip_right_tip_white
        )
    // Zero stops uses its own sentence instead of a plural form; otherwise stopsLeft both picks
    // the plural form and fills in its number.
    tooltipView.findViewById<TextView>(R.id.truck_tooltip_steps_left)!!.text =
        if (stopsLeft == 0) {
            tooltipView.context.getString(
                com.zendeno.common.translations.R.string.trackingdetails_livetracking_tooltip_no_other_stops_left
            )
        } else {
            tooltipView.context.resources.getQuantityString(
                com.zendeno.common.translations.R.plurals.trackingdetails_livetracking_tooltip_stops_left,
                stopsLeft,
                stopsLeft
            )
        }
    return tooltipView
}

fun LayoutInflater.newDestinationTooltipMarkerOptions(
    coordinates: LatLng,
    address: String,
    tooltipArrowToLeft: Boolean,
): MarkerOptions {
    // Only the bitmap and measured width are taken; the width is what the anchor fraction divides
    // by.
    val (bitmap, measuredWidth) = inflateDestinationTooltip(address, tooltipArrowToLeft).loadBitmapAndViewSizeFromView()
    val icon = BitmapDescriptorFactory.fromBitmap(bitmap)

    return MarkerOptions()
        .position(coordinates)
        .icon(icon)
        .anchorTooltipMarker(context, tooltipArrowToLeft, measuredWidth)
}

fun LayoutInflater.newStopsLeftTooltipMarkerOptions(
    coordinates: LatLng,
    stopsLeft: Int,
    tooltipArrowToLeft: Boolean,
): MarkerOptions {
    val (bitmap, measuredWidth) = inflateStopsLeftTooltip(stopsLeft, tooltipArrowToLeft).loadBitmapAndViewSizeFromView()
    val icon = BitmapDescriptorFactory.fromBitmap(bitmap)

    return MarkerOptions()
        .position(coordinates)
        .icon(icon)
        .anchorTooltipMarker(context, tooltipArrowToLeft, measuredWidth)
}
