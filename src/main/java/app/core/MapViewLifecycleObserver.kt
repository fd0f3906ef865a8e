/*
 * Forwards each lifecycle event of the owner it observes to the same-named MapView method, so the
 * map view gets its required lifecycle calls in step with the host; onCreate passes null, so no
 * saved map state is restored.
 */
package app.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.MapView

class MapViewLifecycleObserver(private val mapView: MapView) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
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
