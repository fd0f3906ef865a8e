package com.zendeno.tracking.details.fragment.livetracking.truck3D

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

/**
 * Duration in milliseconds used for truck marker animation.
 */
const val AnimationTruckTime = 500L

/**
 * A marker that the map does not draw itself (the truck's sprite): [content] laid over the map with
 * its centre on the screen point of its coordinate. [onNewPosition] glides it to a new coordinate in
 * [AnimationTruckTime]; [refreshPosition] puts it back on its coordinate after the camera moved.
 */
abstract class MarkerView(
    context: Context,
    private var coordinateOnMap: LatLng,
    protected val googleMap: GoogleMap,
    content: View,
) : FrameLayout(context) {
    private var animator: ValueAnimator? = null

    init {
        addView(content)
    }

    open fun onNewPosition(position: LatLng) {
        val from = coordinateOnMap
        coordinateOnMap = position
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = AnimationTruckTime
            addUpdateListener { placeAt(SphericalUtil.interpolate(from, position, it.animatedFraction.toDouble())) }
            start()
        }
    }

    fun refreshPosition() {
        if (animator?.isRunning != true) placeAt(coordinateOnMap)
    }

    private fun placeAt(coordinate: LatLng) {
        val point = googleMap.projection.toScreenLocation(coordinate)
        translationX = point.x - width / 2f
        translationY = point.y - height / 2f
    }
}
