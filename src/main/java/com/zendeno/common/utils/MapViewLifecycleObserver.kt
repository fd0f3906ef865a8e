/*
 * Forwards every lifecycle callback to the MapView method with the same name, so once registered
 * as an observer the map is created, started, resumed, paused, stopped and destroyed along with
 * its owner.
 */
package com.zendeno.common.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.MapView

/**
 * Forwards lifecycle events to a [MapView].
 *
 * Use with;
 * ```
 * val lifecycleOwner = LocalLifecycleOwner.current
 * ...
 * lifecycleOwner.lifecycle.addObserver(
 *     MapViewLifecycleObserver(mapView)
 * )
 * ```
 */
class MapViewLifecycleObserver(private val mapView: MapView) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        // Null is passed because no saved map state is restored.
        mapView.onCreate(null)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        mapView.onDestroy()
    }

    override fun onPause(owner: LifecycleOwner) {
        mapView.onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        mapView.onResume()
    }

    override fun onStart(owner: LifecycleOwner) {
        mapView.onStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        mapView.onStop()
    }
}
