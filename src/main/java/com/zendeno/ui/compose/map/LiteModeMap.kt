/*
 * Shows a fixed, non-interactive Google map centred on one location, using a lite-mode MapView
 * inside AndroidView. The view is created once and tied to the host lifecycle for onCreate and
 * onDestroy. Each run of the update block launches a main-thread coroutine that waits for the
 * GoogleMap, styles it for the theme, turns tiles on, disables controls and moves the camera.
 */
package com.zendeno.ui.compose.map

import android.annotation.SuppressLint
import android.content.Context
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
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.ktx.awaitMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("ComposeContentEmitterReturningValues")
@Composable
public fun LiteModeMap(
    modifier: Modifier = Modifier,
    centerLocation: LatLng,
) {
    val mapView = rememberLiteModeMapViewWithLifecycle()
    val useDarkTheme = isSystemInDarkTheme()
    val context = LocalContext.current
    // The factory only returns the prepared view, and all map setup happens in the update block,
    // so later updates reapply the current theme and location.
    AndroidView(
        modifier = modifier,
        factory = { mapView },
    ) { view ->
        CoroutineScope(Dispatchers.Main.immediate).launch {
            loadMap(view, useDarkTheme, context, centerLocation)
        }
    }
}

@Composable
private fun rememberLiteModeMapViewWithLifecycle(): MapView {
    val context = LocalContext.current
    val mapView = remember {
        MapView(
            context,
            GoogleMapOptions().apply {
                liteMode(true)
                // No tiles are drawn until loadMap has applied any style and set the normal type.
                mapType(GoogleMap.MAP_TYPE_NONE)
            },
        ).apply {
            // The view takes neither clicks nor focus.
            isClickable = false
            isFocusable = false
        }
    }
    // Keyed on the view so the same observer object can later be removed.
    val lifecycleObserver = remember(mapView) {
        LifecycleEventObserver { _, event ->
            when (event) {
                // Only create and destroy are forwarded, and onCreate gets no saved state. If the
                // lifecycle is already past CREATED, adding the observer replays ON_CREATE.
                Lifecycle.Event.ON_CREATE -> mapView.onCreate(null)
                Lifecycle.Event.ON_DESTROY -> mapView.onDestroy()
                else -> Unit
            }
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // A new lifecycle moves the observer off the old one and onto the new one.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(lifecycleObserver)
        onDispose {
            lifecycle.removeObserver(lifecycleObserver)
        }
    }

    return mapView
}

private suspend fun loadMap(
    view: MapView,
    useDarkTheme: Boolean,
    context: Context,
    centerLocation: LatLng,
) {
    val googleMap = view.awaitMap()
    if (useDarkTheme) googleMap.setMapStyle(
        MapStyleOptions.loadRawResourceStyle(
            context,
            R.raw.map_style_night,
        ),
    )
    googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
    googleMap.uiSettings.apply {
        setAllGesturesEnabled(false)
        isCompassEnabled = false
        isMyLocationButtonEnabled = false
        isMapToolbarEnabled = false
        isZoomControlsEnabled = false
        isZoomGesturesEnabled = false
    }
    // Moves at once, without animation, to zoom 15.
    googleMap.moveCamera(
        CameraUpdateFactory.newLatLngZoom(centerLocation, 15f),
    )
}
