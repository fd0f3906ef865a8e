/*
 * Shows a live tracking map for one item: the presenter is set up with the item id in onAttach and
 * pushes LiveTrackingMap data into displayTrackingData, which updates the map overlay at once and,
 * when the map is ready, adds or refreshes the destination marker and two tooltips. setupMapAsync
 * runs from onViewCreated to set up gestures, padding, style and listeners. The mapUntouched flag
 * links touches to the reset button: a drag clears it so later camera moves show the button, and
 * moveCameraToLiveTrackingBounds sets it again and hides the button. Camera fitting goes through
 * moveCameraPosition, which retries after a delay when building or applying the camera update
 * throws.
 */
package com.zendeno.tracking.details.fragment.livetracking

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.isViewCreated
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.melsanor.apputils.common.ui.dp2pxOffset
import com.melsanor.apputils.common.ui.dp2pxSize
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.SphericalUtil
import com.zendeno.common.either.Either
import com.zendeno.common.either.isSuccess
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.utils.MapViewLifecycleObserver
import com.zendeno.common.views.R as CommonViewsR
import com.zendeno.data.ItemId
import com.zendeno.mapviews.views.MapMarkerType
import com.zendeno.mapviews.views.NestedScrollMapView
import com.zendeno.mapviews.views.newDestinationTooltipMarkerOptions
import com.zendeno.mapviews.views.newMapMarkerTypeMarkerOptions
import com.zendeno.mapviews.views.newStopsLeftTooltipMarkerOptions
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.details.R
import com.zendeno.tracking.details.databinding.FragmentDetailsMapLiveTrackingBinding
import com.zendeno.tracking.details.fragment.livetracking.mvp.LiveTrackingMap
import com.zendeno.tracking.details.fragment.livetracking.mvp.LiveTrackingMapPresenter
import com.zendeno.tracking.details.fragment.livetracking.mvp.LiveTrackingMapView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class LiveTrackingMapFragment :
    Hilt_LiveTrackingMapFragment(R.layout.fragment_details_map_live_tracking),
    LiveTrackingMapView {

    @Inject
    internal lateinit var commonPreferences: CommonPreferences

    @Inject
    internal lateinit var preferencesRepository: PreferencesRepository

    @Inject
    internal lateinit var presenter: LiveTrackingMapPresenter

    /**
     * mapView and mapResetPositionButton read through this binding on each access instead of
     * keeping their own view references.
     */
    private val binding by viewBinding(FragmentDetailsMapLiveTrackingBinding::bind)
    /**
     * These markers belong to the GoogleMap of the current view; onViewCreated clears them so a
     * new view gets fresh markers.
     */
    private var destinationTooltipMarker: Marker? = null
    private var destinationMarker: Marker? = null
    private var stopsLeftTooltipMarker: Marker? = null
    /**
     * Null means no side has been chosen yet, so the first updateMarkers call always counts as a
     * side change and builds both tooltips.
     */
    private var tooltipOnLeftSide: Boolean? = null
    /**
     * Stays true until a move gesture on the map view; while true, camera moves do not reveal the
     * reset button.
     */
    private var mapUntouched = true
    /**
     * Read lazily from the fragment arguments; if the arguments or the id are missing, the first
     * read throws.
     */
    private val itemId: ItemId by lazy { ItemId(requireArguments().getString(ARG_ITEM_ID)!!) }

    /**
     * Cleared by the first showStopsLeftMarkerDelayed call, so only that first display skips the
     * delay.
     */
    var firstDisplayTrackingData = true

    private val mapView: NestedScrollMapView
        get() = binding.mapView

    private val mapResetPositionButton: View
        get() = binding.mapResetPosition

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter gets the item id before it is bound, so the arguments from newInstance
        // must already be set when the fragment attaches.
        presenter.init(itemId)
        presenter.bindToLifecycle(
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // These callbacks can arrive when no view exists, so the map view is reached only while
        // the view is created.
        if (isViewCreated()) {
            mapView.onLowMemory()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (isViewCreated()) {
            mapView.onSaveInstanceState(outState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this reset, a recreated view would keep markers from the old map and
        // updateMarkers would never add new ones.
        destinationTooltipMarker = null
        destinationMarker = null
        stopsLeftTooltipMarker = null
        tooltipOnLeftSide = null
        // The observer goes on the view lifecycle, so it ends with this map view instead of
        // outliving it with the fragment.
        viewLifecycleOwner.lifecycle.addObserver(MapViewLifecycleObserver(mapView))
        setupMapAsync(commonPreferences.appRedesignEnabled)
        // Any move gesture marks the map as touched, so the next camera move shows the reset
        // button.
        mapView.setOnTouchEventActionMove { mapUntouched = false }
    }

    override fun displayTrackingData(data: LiveTrackingMap) {
        // The overlay updates right away, while marker changes wait until the map is ready.
        binding.mapOverlay.updateLocationData(data.currentLocation, data.destination)
        mapView.getMapAsync { map ->
            updateMarkers(data, map)
        }
    }

    private fun showStopsLeftMarkerDelayed() {
        lifecycleScope.launch {
            // Shown at once on the first display, after a short delay on later updates.
            val millis = if (firstDisplayTrackingData) {
                firstDisplayTrackingData = false
                0L
            } else {
                TOOLTIP_LOCATION_STABLE_DELAY_MS
            }

            delay(millis)

            stopsLeftTooltipMarker?.isVisible = true
        }
    }

    val mapGradientOverlay: View
        get() = binding.mapGradientOverlay

    override fun moveCameraToLiveTrackingBounds(data: LiveTrackingMap, animate: Boolean) {
        // The bounds span just the destination and the current location; if both are the same
        // point, the bounds shrink to that point.
        val bounds = LatLngBounds.builder()
            .include(data.destination)
            .include(data.currentLocation)
            .build()

        // Launched in lifecycleScope so the delayed retries in moveCameraPosition are cancelled
        // along with the fragment lifecycle.
        mapView.getMapAsync { map ->
            lifecycleScope.launch {
                moveCameraPosition(requireContext(), bounds, animate, map)
            }
        }
        // These are set at once, before the camera moves, so the camera move this triggers finds
        // mapUntouched true and keeps the reset button hidden.
        mapUntouched = true
        mapResetPositionButton.isVisible = false
    }

    private fun setupMapAsync(redesignV2Enabled: Boolean) {
        mapView.getMapAsync { map ->
            map.apply {
                uiSettings.apply {
                    setAllGesturesEnabled(true)
                    isCompassEnabled = false
                    isMyLocationButtonEnabled = false
                    isMapToolbarEnabled = false
                    isZoomControlsEnabled = false
                    isZoomGesturesEnabled = true
                }
                // Fixed starting camera used until tracking data moves the camera to the bounds.
                val startLatLng = LatLng(63.015106, 17.929688)
                val startZoomLevel = 4f
                val startBearing = 0f
                val startTilt = 0f
                val cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        startLatLng,
                        startZoomLevel,
                        startBearing,
                        startTilt
                    )
                )
                moveCamera(cameraUpdate)

                // Tapping empty map hides the destination tooltip.
                setOnMapClickListener {
                    destinationTooltipMarker?.isVisible = false
                }
                // Returning true consumes every marker click, so the map's default click handling
                // does not run. Tapping the destination marker toggles its tooltip only when the
                // marker has a title, which is set from formatDestination.
                setOnMarkerClickListener { marker ->
                    when (marker) {
                        destinationTooltipMarker -> destinationTooltipMarker?.isVisible = false
                        stopsLeftTooltipMarker -> destinationTooltipMarker?.isVisible = false
                        destinationMarker -> if (marker.title != null) destinationTooltipMarker?.isVisible =
                            !destinationTooltipMarker!!.isVisible
                    }
                    true
                }
                // Fires for programmatic moves too, but the button appears only after the user has
                // dragged the map.
                setOnCameraMoveStartedListener {
                    if (!mapUntouched) {
                        mapResetPositionButton.isVisible = true
                    }
                }
                // Caps zoom, so fitting bounds around two close points does not zoom in past level
                // 16.
                setMaxZoomPreference(16f)

                // Values follow the setPadding order left, top, right, bottom, so the top gets
                // 100dp and the other sides get 8dp.
                val padding = requireContext().resources.run {
                    intArrayOf(
                        dp2pxOffset(8f),
                        dp2pxOffset(100f),
                        dp2pxOffset(8f),
                        dp2pxOffset(8f)
                    )
                }

                setPadding(padding[0], padding[1], padding[2], padding[3])

                // The style is picked from a resource boolean, so it follows the active
                // configuration when the map is set up.
                val isDarkMode = requireContext().resources.getBoolean(CommonViewsR.bool.isDarkMode)
                if (isDarkMode) {
                    setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                            requireContext(),
                            R.raw.livetracking_map_style_night
                        )
                    )
                } else {
                    setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                            requireContext(),
                            R.raw.livetracking_map_style
                        )
                    )
                }

                binding.mapOverlay.bindTo(this)
            }
            mapResetPositionButton.setOnClickListener {
                presenter.onResetMapPositionClicked()
            }

            // The redesign flag is read once, when the view is created; it shows the bottom mask
            // and lifts the reset button.
            if (redesignV2Enabled) {
                binding.apply {
                    bottomMask.isVisible = true
                    mapResetPositionButton.apply {
                        // The cast assumes the button's parent gives it margin params; assigning
                        // layoutParams back applies the new margin.
                        val params = layoutParams as ViewGroup.MarginLayoutParams
                        params.bottomMargin =
                            requireContext().resources.dp2pxSize(LIVE_TRACKING_RESET_BUTTON_DISTANCE_TO_BOTTOM_DP)
                        layoutParams = params
                    }
                }
            }
        }
    }

    private fun updateMarkers(data: LiveTrackingMap, map: GoogleMap) {
        // The destination marker is created once per view and later only moved; its title drives
        // the tap toggle in setupMapAsync.
        if (destinationMarker == null) {
            destinationMarker = map.addMarker(
                newMapMarkerTypeMarkerOptions(
                    requireContext(),
                    MapMarkerType.LiveTrackingDestination,
                    data.destination
                ).title(data.formatDestination)
            )?.also { it.centerAnchor() }
        }

        val destinationTooltipLabel = data.formatDestination

        val destinationMarker = destinationMarker!!

        // Heading runs from the current location to the destination, minus the camera bearing, so
        // the icon points right on a rotated map: heading 90 with bearing 30 gives rotation 60.
        val heading = SphericalUtil.computeHeading(data.currentLocation, data.destination).toFloat()
        val rotation = (heading - map.cameraPosition.bearing).toInt()
        binding.mapOverlay.createOrUpdateMarker(data.currentLocation, rotation)

        destinationMarker.position = data.destination

        // The tooltip side comes from comparing the destination marker with the current longitude;
        // when it flips, both tooltips are rebuilt for the new side.
        val isTooltipOnLeftSideNew = destinationMarker.isLongitudeBelow(data.currentLocation.longitude)

        if (tooltipOnLeftSide != isTooltipOnLeftSideNew) {
            tooltipOnLeftSide = isTooltipOnLeftSideNew
            stopsLeftTooltipMarker?.remove()
            stopsLeftTooltipMarker = null
            destinationTooltipMarker?.remove()
            destinationTooltipMarker = null
        } else {
            // On the same side, the tag holds the shown count: tag 5 with stopsLeft 4 rebuilds the
            // tooltip with tag 4, and a null stopsLeft removes it without a new one.
            if (stopsLeftTooltipMarker?.tag != data.stopsLeft) {
                stopsLeftTooltipMarker?.remove()
                stopsLeftTooltipMarker = null
            }
        }

        if (stopsLeftTooltipMarker == null && data.stopsLeft != null) {
            // The stops-left tooltip gets the opposite side flag from the destination tooltip, so
            // the two sit on opposite sides.
            stopsLeftTooltipMarker = map.addMarker(
                layoutInflater.newStopsLeftTooltipMarkerOptions(
                    data.currentLocation,
                    data.stopsLeft,
                    !isTooltipOnLeftSideNew
                )
            )?.also { it.tag = data.stopsLeft }
        }

        // Hidden here, shown again by showStopsLeftMarkerDelayed
        stopsLeftTooltipMarker?.isVisible = false

        // Created hidden; only a tap on the destination marker shows it.
        if (destinationTooltipMarker == null && destinationTooltipLabel != null) {
            destinationTooltipMarker = map.addMarker(
                layoutInflater.newDestinationTooltipMarkerOptions(
                    data.destination,
                    destinationTooltipLabel,
                    isTooltipOnLeftSideNew
                )
            )?.also { it.isVisible = false }
        }

        // Reused tooltips are moved on every update, not only when they are created.
        destinationTooltipMarker?.position = data.destination

        showStopsLeftMarkerDelayed()

        stopsLeftTooltipMarker?.position = data.currentLocation
    }

    companion object {
        private const val ARG_ITEM_ID = "arg_item_id"
        /**
         * Delay before the stops-left tooltip reappears after later updates.
         */
        private const val TOOLTIP_LOCATION_STABLE_DELAY_MS = 500L
        /**
         * Bottom margin for the reset button when the redesign is on.
         */
        private const val LIVE_TRACKING_RESET_BUTTON_DISTANCE_TO_BOTTOM_DP = 20f

        // Retries building the camera update once after a second if the first attempt fails.
        suspend fun moveCameraPosition(
            context: Context,
            bounds: LatLngBounds,
            animate: Boolean,
            map: GoogleMap,
            getCameraUpdate: (
                Context,
                LatLngBounds
            ) -> Either<Exception, CameraUpdate> = { ctx, lat ->
                ctx.buildCameraUpdate(
                    lat
                )
            }
        ) {
            // The default builder turns any exception from building the bounds update into
            // Either.Error, and the parameter lets a caller supply its own builder.
            var cameraUpdateEith = getCameraUpdate(context, bounds)

            if (!cameraUpdateEith.isSuccess()) {
                when (cameraUpdateEith) {
                    is Either.Error -> cameraUpdateEith.value.log(
                        "Could not get cameraUpdate, will retry in 1 sec. 'animate': $animate"
                    )
                    is Either.Success -> Unit
                }

                // delay suspends without blocking, and the code after it runs again in the
                // caller's context.
                withContext(Dispatchers.IO) {
                    delay(1000)
                }

                cameraUpdateEith = getCameraUpdate(context, bounds)
            }

            // Only a move without animation is guarded; if it throws, moveCameraWithRetry tries
            // once more after two seconds.
            when (cameraUpdateEith) {
                is Either.Success -> {
                    val cameraUpdate = cameraUpdateEith.value
                    if (animate) {
                        map.animateCamera(cameraUpdate)
                    } else {
                        try {
                            map.moveCamera(cameraUpdate)
                        } catch (Ex: Exception) {
                            Ex.log("Could not moveCamera() despite successful cameraUpdate, exc: $Ex")
                            moveCameraWithRetry(map, cameraUpdate)
                        }
                    }
                }
                is Either.Error -> Unit
            }

            // Reached after both attempts: if the first fails and the second works, only the first
            // failure is logged and the camera moves.
            when (cameraUpdateEith) {
                is Either.Error -> cameraUpdateEith.value.log(
                    "Could not get cameraUpdate (2nd try). 'animate': $animate"
                )
                is Either.Success -> Unit
            }
        }

        /**
         * One more move after a two-second pause; a second failure is logged and not retried.
         */
        private suspend fun moveCameraWithRetry(map: GoogleMap, cameraUpdate: CameraUpdate) {
            withContext(Dispatchers.IO) {
                delay(2000)
            }
            try {
                map.moveCamera(cameraUpdate)
            } catch (Ex: Exception) {
                Ex.log("Could not moveCamera() (2nd try after delay), exc: $Ex")
            }
        }

        private fun Context.buildCameraUpdate(bounds: LatLngBounds): Either<Exception, CameraUpdate> =
            try {
                // Fits the bounds with 40dp of padding around them.
                Either.Success(CameraUpdateFactory.newLatLngBounds(bounds, resources.dp2pxOffset(40f)))
            } catch (exc: Exception) {
                Either.Error(exc)
            }

        /**
         * Stores the item id under ARG_ITEM_ID, where the lazy itemId reads it back.
         */
        fun newInstance(itemId: ItemId) = LiveTrackingMapFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ITEM_ID, itemId.id)
            }
        }
    }
}
