/*
 * Hosts a single marker view on top of a GoogleMap and keeps its on-screen rotation in step with
 * movement and the camera bearing. bindTo must run first: it stores the map and makes every camera
 * move call refresh. createOrUpdateMarker either passes a new position to the existing overlay or
 * builds a TruckRotation3DMarkerView and attaches it in a posted task. updateLocationData shifts
 * the stored positions, and refresh derives a heading from them, applying it once immediately and
 * again after a posted position refresh.
 */
package com.zendeno.tracking.details.fragment.livetracking.truck3D

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.SphericalUtil as SphericalGeometry

class MapOverlayLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var map: GoogleMap? = null
    /**
     * Assigned only when the block posted by addOverlay runs, so it stays null until the next
     * main-loop pass.
     */
    private var overlayView: MarkerView? = null

    private var position: LatLng? = null
    /**
     * Holds whatever position was current before the latest updateLocationData call; null until
     * the second call.
     */
    private var previousPosition: LatLng? = null
    private var destination: LatLng? = null
    /**
     * The last heading in degrees, returned unchanged by computeRotation while the position has
     * not moved.
     */
    private var rotation: Float = 0f

    private fun addOverlay(overlay: MarkerView) {
        post {
            overlayView = overlay
            addView(overlay)
            refresh()
        }
    }

    private fun refreshOnMapChange(layout: MapOverlayLayout) {
        layout.refresh()
    }

    private fun MapOverlayLayout.computeRotation(): Float {
        // Heading from the previous position; without one, heading towards the destination
        return (previousPosition?.let { previous: LatLng ->
            if (previous.latitude != position?.latitude || previous.longitude != position?.longitude) {
                SphericalGeometry.computeHeading(previous, position!!)
            } else {
                // Non-local return from computeRotation: when previous equals position, as with a
                // stationary truck, the old heading is kept.
                return rotation
            }
        } ?: run {
            // Reached only when there is no previous position yet, so the first heading points at
            // the destination.
            SphericalGeometry.computeHeading(position!!, destination!!)
        }).toFloat()
    }

    private fun rotateOverlay(degree: Int) {
        overlayView?.run {
            // Other MarkerView kinds are left unrotated.
            if (this is TruckRotation3DMarkerView) {
                onNewRotation(degree)
            }
        }
    }

    private fun scheduleUpdate() {
        // Deferring to the message queue lets the overlay reposition after the current layout pass
        // before rotation is reapplied.
        post { notifyOverlayUpdate(this) }
    }

    private fun notifyOverlayUpdate(layout: MapOverlayLayout) {
        layout.overlayView?.refreshPosition()
        layout.updateRotation()
    }

    private fun updateRotation() {
        // computeRotation dereferences both values, so this check is its precondition; map must
        // also already be bound.
        if (position != null && destination != null) {
            rotation = computeRotation()
            // Subtracting the camera bearing makes the angle screen-relative, e.g. heading 90 with
            // bearing 30 gives 60; toInt truncates.
            rotateOverlay((rotation - map!!.cameraPosition.bearing).toInt())
        }
    }

    private fun refresh() {
        updateRotation()
        scheduleUpdate()
    }

    fun bindTo(googleMap: GoogleMap) {
        map = googleMap
        googleMap.setOnCameraMoveListener {
            refreshOnMapChange(this)
        }
    }

    @Synchronized
    fun createOrUpdateMarker(position: LatLng, rotation: Int): MarkerView? {
        return overlayView?.let {
            it.onNewPosition(position)
            it
        } ?: run {
            // Returns null when no map is attached yet; bindTo must come first.
            map?.let {
                val v = TruckRotation3DMarkerView(context, it, position, rotation)
                addOverlay(v)
                v
            }
        }
    }

    /**
     * Call before refresh has anything to rotate; each call shifts the old current position into
     * previousPosition.
     */
    fun updateLocationData(currentLocation: LatLng, destination: LatLng) {
        this.previousPosition = this.position
        this.position = currentLocation
        this.destination = destination
    }
}
