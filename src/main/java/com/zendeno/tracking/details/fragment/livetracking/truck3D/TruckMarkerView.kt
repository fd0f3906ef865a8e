/*
 * Truck marker overlay that shows one frame of a sprite sheet and changes the frame as the truck
 * moves. The sheet is loaded with Glide, scaled to 19 by 19 frames of 48dp each. On every position
 * change it computes the heading from the last known coordinate, makes it relative to the camera
 * bearing and hands it to a lazily created TruckSpriteRotation. The constructor's y selects the
 * frame shown first.
 */
package com.zendeno.tracking.details.fragment.livetracking.truck3D

import android.content.Context
import android.graphics.Point
import android.view.View
import android.widget.ImageView
import app.tracking.res.DrawableIds
import app.tracking.res.LayoutIds
import app.tracking.res.ViewIds
import app.ui.dpToPxRounded
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import ng.SphericalGeometry
import qc.GoogleMap

class TruckMarkerView(context: Context,
                      googleMap: GoogleMap,
                      coordinateOnMap: LatLng,
                      y: Int) : MarkerOverlay(context, coordinateOnMap, googleMap, View.inflate(context, LayoutIds.map_overlay_truck_marker, null)){

    private class FrameSizeProvider(private val context: Context): () -> Point {
        override fun invoke(): Point = with(context.resources) {
            Point(
                    dpToPxRounded(48f),
                    dpToPxRounded(48f))
        }
    }

    private val truckBodyView = lazy { findViewById<ImageView>(ViewIds.truckBody) }
    private val truckFrameSize = lazy(FrameSizeProvider(context))
    private val rotationComponent = lazy {
        // Creating this shows frame y before any rotation has been applied.
        TruckSpriteRotation(truckFrameSize.value).apply { showRotation(truckBodyView.value, y) }
    }
    private var lastPosition: LatLng

    /**
     * Wraps into 0..360, e.g. -30 becomes 330 and 725 becomes 5; 360 stays 360, which lands on row
     * 18, column 18.
     */
    private fun normalizeDegree(degree: Int): Int {
        return if (degree < 0) normalizeDegree(degree + 360)
        else if (degree > 360) normalizeDegree(degree % 360)
        else degree
    }

    init {
        lastPosition = coordinateOnMap
        loadSprite()
    }

    private fun loadSprite() {
        Glide.with(this@TruckMarkerView)
                .load(DrawableIds.truck_sprite_sheet)
                .override(19 * truckFrameSize.value.x, 19 * truckFrameSize.value.y)
                .into(truckBodyView.value)
    }

    override fun onPositionChanged(position: LatLng) {
        super.onPositionChanged(position)
        // An unchanged position keeps the current frame and skips a heading between identical
        // points.
        if (lastPosition == position)
            return
        val heading = SphericalGeometry.computeHeading(lastPosition, position).toFloat()
        lastPosition = position
        rotate((heading - googleMap.cameraPosition.bearing).toInt())
    }

    fun rotate(degree: Int) {
        rotationComponent.value.applyRotation(truckBodyView.value, normalizeDegree(degree))
    }
}
