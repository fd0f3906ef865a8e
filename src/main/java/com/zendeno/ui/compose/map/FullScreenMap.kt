/*
 * Shows a Google MapView inside Compose, with clustered service-point markers, caller-driven
 * camera moves and zoom-outs, and helpers that format opening hours.
 * rememberLiteModeMapViewWithLifecycle creates the view and ties it to the host lifecycle. On its
 * first update pass, AndroidView requests the GoogleMap asynchronously and stores it in
 * googleMapState. That state change keys the remember that builds the ClusterManager, and later
 * update passes use it to push markers and apply camera moves. Remembered flags record what has
 * already been applied, so recomposition does not redo a camera move or re-add unchanged markers.
 */
package com.zendeno.ui.compose.map

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.collections.MarkerManager
import com.zendeno.common.utils.bitmapDescriptorFromVector
import com.zendeno.location.asIntervalString
import kotlinx.coroutines.launch
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import org.threeten.bp.format.TextStyle
import java.util.Locale
import kotlin.ranges.ClosedRange
import com.zendeno.common.R as CommonR
import com.zendeno.common.translations.R as TranslationsR

/**
 * Zoom level used when the camera targets exactly one point.
 */
const val MAILBOX_ZOOM_LEVEL_THRESHOLD = 13.3f

/**
 * Zoom levels removed each time a zoomOut request is handled.
 */
const val ZOOM_OUT_STEP = 0.5f

/**
 * Recomposition feeds new inputs to the same MapView; the remembered states below make each
 * request take effect only once.
 */
@SuppressLint("PotentialBehaviorOverride")
@Suppress("ComplexMethod")
@Composable
fun FullScreenMap(
    modifier: Modifier = Modifier,
    mapPadding: PaddingValues,
    shouldShowUserLocation: Boolean,
    markers: List<MapMarker> = emptyList(),
    moveCamera: MoveCamera?,
    reset: Boolean = false,
    zoomOut: Boolean = false,
    onCameraIdle: (LatLngBounds) -> Unit = {},
    onItemClick: (String) -> Unit = {},
) {
    val mapView = rememberLiteModeMapViewWithLifecycle()
    val isDarkMode = isSystemInDarkTheme()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val density = LocalDensity.current
    // The last MoveCamera and reset value actually applied; the update block compares against them
    // to skip repeats.
    val moveCameraState = remember { mutableStateOf<MoveCamera?>(null) }
    val resetState = remember { mutableStateOf(false) }
    // True once the current markers list has been pushed into the cluster manager; false means a
    // push is still pending.
    val markersState = remember { mutableStateOf(false) }
    val googleMapState = remember { mutableStateOf<GoogleMap?>(null) }
    // Guards getMapAsync so the map is requested and configured only once.
    val flagState = remember { mutableStateOf(false) }
    // Keyed on the GoogleMap, which is null until the getMapAsync callback runs; the manager is
    // therefore null until then and is built once the map exists.
    val clusterManager = remember(getGoogleMap(googleMapState)) {
        getGoogleMap(googleMapState)?.let { googleMap ->
            ClusterManager<MapMarker>(context, googleMap, MarkerManager(googleMap)).also { clusterManager ->
                googleMap.setOnCameraIdleListener(object : GoogleMap.OnCameraIdleListener {
                    // Reports the visible bounds to the caller first, then lets the cluster
                    // manager recluster for the new view.
                    override fun onCameraIdle() {
                        val latLngBounds = googleMap.projection.visibleRegion.latLngBounds
                        onCameraIdle.invoke(latLngBounds)
                        clusterManager.onCameraIdle()
                    }
                })
                clusterManager.setOnClusterItemClickListener(object : ClusterManager.OnClusterItemClickListener<MapMarker> {
                    override fun onClusterItemClick(item: MapMarker): Boolean {
                        onItemClick.invoke(item.servicePointId)
                        // Returning false keeps the map's default marker click behaviour as well
                        // as the callback.
                        return false
                    }
                })
                // Routes marker clicks on the map through the cluster manager, so item clicks
                // reach its listener.
                googleMap.setOnMarkerClickListener(clusterManager)
                clusterManager.markerCollection.setInfoWindowAdapter(null)
                clusterManager.renderer = createClusterRenderer(
                    clusterManager = clusterManager,
                    context = context,
                    googleMap = googleMap,
                )
                // Takes the view's measured size at the moment the manager is built, so clustering
                // is based on the on-screen area.
                clusterManager.algorithm = NonHierarchicalViewBasedAlgorithm(mapView.measuredWidth, mapView.measuredHeight)
            }
        }
    }

    // Runs again only when zoomOut changes, and only a true value zooms; for example, zoom 15
    // becomes 14.5.
    LaunchedEffect(key1 = zoomOut, block = {
        if (zoomOut) {
            getGoogleMap(googleMapState)?.let { googleMap ->
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(googleMap.cameraPosition.zoom - ZOOM_OUT_STEP))
            }
        }
    })

    // A new markers list clears the pushed flag, so the next update pass replaces the cluster
    // items.
    LaunchedEffect(key1 = markers) {
        setFlagState(markersState = markersState, data = false)
    }

    // update runs after the first composition and again whenever state it reads changes, such as
    // googleMapState or markersState.
    AndroidView(
        modifier = modifier,
        factory = { mapView },
        update = { view ->
            coroutineScope.launch {
                // Requests and configures the map only once
                if (!isMapInitialized(flagState)) {
                    setMapInitialized(flagState, true)
                    // The callback arrives later; storing the map causes recomposition, which
                    // builds the cluster manager and reruns this block.
                    view.getMapAsync { googleMap ->
                        setGoogleMap(googleMapState, googleMap)
                        googleMap.configureMap(
                            isDarkMode = isDarkMode,
                            context = context,
                            density = density,
                            mapPadding = mapPadding,
                            shouldShowUserLocation = shouldShowUserLocation
                        )
                    }
                }
            }
            getGoogleMap(googleMapState)?.let { googleMap ->
                if (moveCamera != null && !((moveCamera == getMoveCameraState(moveCameraState)) && (reset == getResetState(resetState)))) {
                    // Bounds padding is a quarter of the smaller side: a 1080x1920 px view gives
                    // 270 px.
                    val boundsPadding = minOf(view.measuredWidth, view.measuredHeight) / 4
                    val cameraUpdate = newCameraUpdate(moveCamera.points, boundsPadding)
                    if (moveCamera.animate) {
                        googleMap.animateToLocation(context, cameraUpdate)
                    } else {
                        googleMap.moveCamera(cameraUpdate)
                    }
                    setMoveCameraState(moveCameraState, moveCamera)
                    setResetState(resetState, reset)
                }
            }
            if (!getFlagState(markersState = markersState)) {
                clusterManager?.let { manager ->
                    setFlagState(markersState = markersState, data = true)
                    // Items are replaced as a whole, then cluster() redraws them.
                    manager.clearItems()
                    manager.addItems(markers)
                    manager.cluster()
                }
            }
        }
    )
}

private fun getMoveCameraState(moveCameraState: MutableState<MoveCamera?>) = moveCameraState.value

private fun getGoogleMap(googleMapState: MutableState<GoogleMap?>) = googleMapState.value

private fun setGoogleMap(googleMapState: MutableState<GoogleMap?>, data: GoogleMap?) {
    googleMapState.value = data
}

private fun isMapInitialized(flagState: MutableState<Boolean>) = flagState.value

private fun setMapInitialized(flagState: MutableState<Boolean>, data: Boolean) {
    flagState.value = data
}

private fun setMoveCameraState(moveCameraState: MutableState<MoveCamera?>, data: MoveCamera?) {
    moveCameraState.value = data
}

private fun getResetState(markersState: MutableState<Boolean>) = markersState.value

private fun setResetState(resetState: MutableState<Boolean>, data: Boolean) {
    resetState.value = data
}

private fun getFlagState(markersState: MutableState<Boolean>) = markersState.value

private fun setFlagState(markersState: MutableState<Boolean>, data: Boolean) {
    markersState.value = data
}

/**
 * Applied once, when the map becomes available; style, gestures, padding and the location layer
 * are set here.
 */
private fun GoogleMap.configureMap(
    isDarkMode: Boolean,
    context: Context,
    density: Density,
    mapPadding: PaddingValues,
    shouldShowUserLocation: Boolean
) {
    if (isDarkMode) {
        // The night style is chosen from the theme at configuration time only, because
        // configureMap does not run again.
        setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style_night))
    }
    mapType = GoogleMap.MAP_TYPE_NORMAL
    with(uiSettings) {
        setAllGesturesEnabled(true)
        isCompassEnabled = false
        isMyLocationButtonEnabled = false
        isMapToolbarEnabled = false
        isZoomControlsEnabled = false
        isZoomGesturesEnabled = true
    }
    // Compose dp padding is converted to pixels; passing Ltr maps start to left and end to right.
    setPadding(
        density.run { mapPadding.calculateLeftPadding(LayoutDirection.Ltr).roundToPx() },
        density.run { mapPadding.calculateTopPadding().roundToPx() },
        density.run { mapPadding.calculateRightPadding(LayoutDirection.Ltr).roundToPx() },
        density.run { mapPadding.calculateBottomPadding().roundToPx() }
    )
    if (shouldShowUserLocation) {
        // The location layer is enabled only when fine location is already granted; otherwise it
        // stays off without asking.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            isMyLocationEnabled = true
        }
    }
}

/**
 * One point centres on it at MAILBOX_ZOOM_LEVEL_THRESHOLD; two or more fit their bounds with the
 * given padding. The list needs at least one point for the bounds to be built.
 */
private fun newCameraUpdate(points: List<LatLng>, padding: Int) = if (points.size == 1) {
    CameraUpdateFactory.newLatLngZoom(points.first(), MAILBOX_ZOOM_LEVEL_THRESHOLD)
} else {
    LatLngBounds.builder().apply {
        points.forEach {
            include(it)
        }
    }.build().let { bounds ->
        CameraUpdateFactory.newLatLngBounds(
            bounds,
            padding
        )
    }
}

/**
 * Animates over the platform's long animation duration, with no completion callback.
 */
fun GoogleMap.animateToLocation(context: Context, cameraUpdate: CameraUpdate) {
    animateCamera(
        cameraUpdate,
        context.resources.getInteger(android.R.integer.config_longAnimTime),
        null
    )
}

/**
 * Groups of two or more items draw as one shared cluster icon; single items get their own icon,
 * title, snippet and id tag.
 */
private fun createClusterRenderer(clusterManager: ClusterManager<MapMarker>, context: Context, googleMap: GoogleMap,) =
    object : DefaultClusterRenderer<MapMarker>(context, googleMap, clusterManager) {
        init {
            setMinClusterSize(2)
        }

        // Built once per renderer and reused for every cluster marker.
        private val clusterIcon = context.bitmapDescriptorFromVector(CommonR.drawable.graphics_map_pin_cluster)

        override fun onBeforeClusterRendered(cluster: Cluster<MapMarker>, markerOptions: MarkerOptions) {
            markerOptions.icon(clusterIcon)
        }

        override fun onClusterRendered(cluster: Cluster<MapMarker>, marker: Marker) {
            marker.setIcon(clusterIcon)
        }
        override fun onBeforeClusterItemRendered(item: MapMarker, markerOptions: MarkerOptions) {
            markerOptions.apply {
                title(item.title)
                icon(context.bitmapDescriptorFromVector(item.mapMarkerResource))
            }
        }

        override fun onClusterItemRendered(clusterItem: MapMarker, marker: Marker) {
            marker.apply {
                title = clusterItem.title
                snippet = clusterItem.snippet
                // The tag carries the servicePointId, so the marker can be traced back to its
                // item.
                tag = clusterItem.servicePointId
            }
        }

        // When an item is updated, only its icon is refreshed from mapMarkerResource.
        override fun onClusterItemUpdated(item: MapMarker, marker: Marker) {
            marker.setIcon(context.bitmapDescriptorFromVector(item.mapMarkerResource))
        }
    }

/**
 * Turns each (days, time ranges) pair into one OpeningHour. Only the first range is checked for a
 * full day. Several ranges are de-duplicated and sorted by start: [10:00-12:00, 08:00-09:00,
 * 10:00-12:00] gives 08:00-09:00, then 10:00-12:00. Each hours list must be non-empty, because
 * first() is called on it.
 */
fun List<Pair<List<DayOfWeek>, List<ClosedRange<LocalTime>>>>.toOpeningHours(context: Context) = map { schedule ->
    val (dayOfWeek, hours) = schedule
    OpeningHour(
        dayInterval = dayOfWeek.returnDaysFormat(context),
        timeIntervals = when {
            hours.first().isFullDay() -> listOf(context.getString(TranslationsR.string.open_24_hours))
            hours.size == 1 -> listOf(hours.first().asIntervalString())
            else -> hours.distinct().sortedBy { it.start }.map {  it.asIntervalString() }
        }
    )
}

/**
 * One day gives its full localised name with the first letter capitalised. Otherwise only the
 * first and last days fill the day-to-day template, so [MONDAY, TUESDAY, FRIDAY] reads as Monday
 * to Friday. Only the first name is capitalised, and the list must be non-empty.
 */
fun List<DayOfWeek>.returnDaysFormat(context: Context): String {
    return if (size == 1) {
        first().getDisplayName(TextStyle.FULL, Locale.getDefault()).replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(
                Locale.getDefault()
            ) else it.toString()
        }
    } else {
        context.getString(
            TranslationsR.string.servicepoint_open_day_to_day,
            first().getDisplayName(TextStyle.FULL, Locale.getDefault()).replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(
                    Locale.getDefault()
                ) else it.toString()
            },
            last().getDisplayName(TextStyle.FULL, Locale.getDefault())
        )
    }
}

/**
 * Treats 00:00 through 23:59 as a whole day; seconds are not checked.
 */
private fun ClosedRange<LocalTime>.isFullDay() =
    start.hour == 0 && start.minute == 0 && endInclusive.hour == 23 && endInclusive.minute == 59

/**
 * Creates one MapView per composition and forwards host lifecycle events to it, as MapView
 * requires.
 */
@Composable
private fun rememberLiteModeMapViewWithLifecycle(): MapView {
    val context = LocalContext.current
    val mapView = remember {
        MapView(context)
    }

    // Makes MapView follow the lifecycle of this composable
    val lifecycleObserver = remember(mapView) {
        LifecycleEventObserver { _, event ->
            when (event) {
                // No saved instance state is passed to the view.
                Lifecycle.Event.ON_CREATE -> mapView.onCreate(null)
                Lifecycle.Event.ON_START -> mapView.onStart()
                Lifecycle.Event.ON_RESUME -> mapView.onResume()
                Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                Lifecycle.Event.ON_STOP -> mapView.onStop()
                Lifecycle.Event.ON_DESTROY -> mapView.onDestroy()
                else -> {}
            }
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // On registration the lifecycle replays events up to its current state, so the view catches up
    // to create, start or resume; the observer is removed when the lifecycle changes or this
    // leaves composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(lifecycleObserver)
        onDispose {
            lifecycle.removeObserver(lifecycleObserver)
        }
    }

    return mapView
}
