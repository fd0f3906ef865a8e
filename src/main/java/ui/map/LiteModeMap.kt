package ui.map

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Composable
fun LiteModeMap(
    modifier: Modifier = Modifier,
    centerLocation: LatLng
) {
    // The same MapView is kept across recompositions, so the update block below may configure one
    // map many times.
    val mapView = rememberLiteModeMapViewWithLifecycle()

    val isSystemInDarkTheme: Boolean = isSystemInDarkTheme()
    val context = LocalContext.current

    // Each update starts a new coroutine that waits for the map, then applies style, type,
    // gestures and camera from the latest values.
    AndroidView(
        factory = { mapView },
        modifier = modifier,
        update = { mapView ->
            CoroutineScope(Dispatchers.Main.immediate).launch {
                // wait until the map is ready
                val map = suspendCoroutine<GoogleMap> { continuation ->
                    mapView.getMapAsync { continuation.resume(it) }
                }
                // use the night map style in dark theme
                if (isSystemInDarkTheme) {
                    // The night style is applied only in dark theme and never cleared, so
                    // switching back to light keeps it on an already styled map.
                    map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style_night))
                }
                // set the map type to normal
                map.mapType = GoogleMap.MAP_TYPE_NORMAL
                // Compass, toolbar, rotate, my-location, scroll and tilt are all off, leaving a
                // fixed preview of one spot.
                val uiSettings = map.uiSettings
                // disable compass
                uiSettings.isCompassEnabled = false
                // disable map toolbar
                uiSettings.isMapToolbarEnabled = false
                // disable rotate gestures
                uiSettings.isRotateGesturesEnabled = false
                // disable my location button
                uiSettings.isMyLocationButtonEnabled = false
                // disable scroll gestures
                uiSettings.isScrollGesturesEnabled = false
                // disable tilt gestures
                uiSettings.isTiltGesturesEnabled = false
                // move the camera to the specified position with a zoom level of 15
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLocation, 15f))
            }
        }
    )
}

@Composable
private fun rememberLiteModeMapViewWithLifecycle(): MapView {
    val context = LocalContext.current

    // remember a non-interactive lite mode map view
    val mapView = remember {
        // Lite mode draws a static image of the map; MAP_TYPE_NONE keeps it blank until the update
        // block sets the normal type.
        val options = GoogleMapOptions()
        options.liteMode(true)
        options.mapType(GoogleMap.MAP_TYPE_NONE)
        MapView(context, options).apply {
            // Not clickable or focusable, so taps go to the parent instead of the map.
            isClickable = false
            isFocusable = false
        }
    }

    // forward the create and destroy lifecycle events to the map view
    val lifecycleObserver = remember(mapView) {
        // Only create and destroy are forwarded; other lifecycle events are ignored.
        LifecycleEventObserver { _, event ->
            when (event) {
                // Passing null means no saved state is restored.
                Lifecycle.Event.ON_CREATE -> mapView.onCreate(null)
                Lifecycle.Event.ON_DESTROY -> mapView.onDestroy()
                else -> {}
            }
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // add the observer to the lifecycle and remove it when the composable is disposed
    DisposableEffect(lifecycle) {
        // The observer is swapped whenever the lifecycle owner changes.
        lifecycle.addObserver(lifecycleObserver)
        onDispose {
            lifecycle.removeObserver(lifecycleObserver)
        }
    }
    return mapView
}
