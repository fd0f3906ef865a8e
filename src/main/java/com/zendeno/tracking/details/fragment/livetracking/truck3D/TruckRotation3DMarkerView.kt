/*
 * Moves the truck marker across the map and turns its sprite toward its direction of travel as
 * seen from the camera. The base class animates each new coordinate. The heading from the previous
 * coordinate, minus the camera bearing, is then normalized and turned into a sprite frame.
 */
package com.zendeno.tracking.details.fragment.livetracking.truck3D

import android.content.Context
import android.graphics.Point
import android.widget.ImageView
import com.melsanor.apputils.common.ui.dp2pxSize
import com.bumptech.glide.Glide
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.zendeno.tracking.details.R

internal class TruckRotation3DMarkerView(
    context: Context,
    googleMap: GoogleMap,
    coordinateOnMap: LatLng,
    degree: Int,
) : MarkerView(
    context,
    coordinateOnMap,
    googleMap,
    inflate(context, R.layout.map_overlay_truck_marker, null)
) {

    private var lastPosition = coordinateOnMap
    private val truckBodyView by lazy { findViewById<ImageView>(R.id.truckBody)!! }
    private val truckFrameSize by lazy {
        val markerWidth = context.resources.dp2pxSize(48F)
        val markerHeight = context.resources.dp2pxSize(48F)
        Point(markerWidth, markerHeight)
    }
    /**
     * Built on the first rotation, and it shows the constructor's degree before the requested one.
     */
    private val rotationComponent by lazy {
        Rotation3DComponent(truckFrameSize).also {
            it.jumpToAngle(truckBodyView, degree)
        }
    }

    init {
        loadSpriteSheet()
    }

    private fun loadSpriteSheet() {
        val imageSize = truckFrameSize
        // The sheet is scaled to 19 frames of 48dp in each direction, so the per-frame offsets
        // land on cell borders.
        val listWidth = imageSize.x * SizeOfImage
        val listHeight = imageSize.y * SizeOfImage
        Glide
            .with(this)
            .load(R.drawable.truck_sprite_sheet)
            .override(listWidth, listHeight)
            .into(truckBodyView)
    }

    override fun onNewPosition(position: LatLng) {
        super.onNewPosition(position)

        // An unchanged coordinate keeps the current frame.
        if (lastPosition == position) {
            return
        }

        val heading = SphericalUtil.computeHeading(lastPosition, position).toFloat()
        lastPosition = position

        val cameraRotation: Float = googleMap.cameraPosition.bearing
        // For example, a heading of 90 and a camera bearing of 30 give 60; toInt truncates toward
        // zero.
        val newDegree: Float = heading - cameraRotation
        onNewRotation(newDegree.toInt())
    }

    private fun normalizeDegree(degree: Int): Int {
        return when {
            // Negative angles gain 360 until they are non-negative, and angles above 360 wrap by
            // modulo, so -30 becomes 330 and 370 becomes 10; 360 itself stays.
            degree < 0 -> normalizeDegree(degree + 360)
            degree > 360 -> normalizeDegree(degree % 360)
            else -> degree
        }
    }

    fun onNewRotation(degree: Int) {
        rotationComponent.rotateAngle(truckBodyView, normalizeDegree(degree))
    }
}
