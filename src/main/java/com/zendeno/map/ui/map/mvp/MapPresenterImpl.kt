/*
 * Shows map items, clustered items and the user's location by combining a visibility flag, the
 * current filter and model flows, then passing the results to view calls. Visibility turns on once
 * the map reports it has loaded. That unblocks the item flows started in onStart and lets location
 * updates move the camera. The filter comes from init when one was given, otherwise from
 * preferences, and is pushed into filterFlow on each start. Whether the user's location was
 * already requested is kept across state restoration.
 */
package com.zendeno.map.ui.map.mvp

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.MapFilter
import kotlinx.parcelize.Parcelize
import logging.Logger
import mapitems.MapItem
import mapcontract.MapModel
import mapcontract.MapPresenter
import mapcontract.TrackingNotificationState
import preferences.CommonPreferences
import mapfilter.loadMapFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import mvp.BasePresenter
import mvp.attachedScope
import mvp.startedScope
import mvp.stateRestoration

class MapPresenterImpl(
    model: MapModel,
    private val commonPreferences: CommonPreferences,
) : BasePresenter<TrackingNotificationState, MapModel>(model), MapPresenter {

    @Parcelize
    data class State(
        val hasAnimatedToUserLocation: Boolean,
    ) : Parcelable

    /**
     * Set after the first location request so a recreated presenter does not request it again;
     * saved and restored through State.
     */
    private var animatedToUserLocation = false
    /**
     * Filter given through init; on each start it takes precedence over the stored preference.
     */
    private var filter: MapFilter? = null

    init {
        stateRestoration<State> {
            save { State(animatedToUserLocation) }
            restore { state ->
                state?.let {
                    animatedToUserLocation = (it as State).hasAnimatedToUserLocation
                }
            }
        }
    }

    private val filterFlow = MutableStateFlow(loadMapFilter(commonPreferences))
    /**
     * False until onMapLoaded; while false, both item flows emit empty lists and every view update
     * is skipped.
     */
    private val visibleFlow = MutableStateFlow(false)

    private suspend fun zoomToUserLocation(lng: LatLng) {
        if (!visibleFlow.value || !isAttached) {
            return
        }

        Logger.debug("UL: $lng")
        // Without a nearest location for the current filter, the camera only centers on the user;
        // otherwise both are shown.
        val nearestLocation = model.findNearestLocation(lng, filterFlow.value)
        if (nearestLocation == null) {
            view.moveCameraTo(lng)
        } else {
            view.showUserAndNearest(lng, nearestLocation)
        }
    }

    override fun onAttach() {
        super.onAttach()

        attachedScope.launch {
            model.mapEvents()
                .collect { mapEvent ->
                    if (visibleFlow.value && isAttached) {
                        view.handleMapEvent(mapEvent)
                    }
                }
        }
    }

    override fun onStart() {
        super.onStart()

        // An explicit filter wins; otherwise preferences are reloaded, so changes made while
        // stopped are picked up.
        filter?.let {
            filterFlow.value = it
        } ?: run {
            filterFlow.value = loadMapFilter(commonPreferences)
        }

        startedScope.launch {
            // Recomputes on every change of either flow, and getMapItems runs on the Default
            // dispatcher rather than the collector's.
            visibleFlow.combine(filterFlow) { visible, filter ->
                if (visible) model.getMapItems(filter) else listOf()
            }.flowOn(Dispatchers.Default)
                .collect { mapItems ->
                    if (visibleFlow.value && isAttached) {
                        view.showMapItems(mapItems)
                    }
                }
        }

        startedScope.launch {
            combine(visibleFlow, model.visibleBounds(), filterFlow) { visible, bounds, filter ->
                // Clustered items are only loaded when zoomed in to level 15 or closer
                if ((model.zoomLevel().first() >= 15f).not() || visible.not()) {
                    listOf()
                } else {
                    model.getClusterItems(
                        bounds,
                        filter,
                    )
                }
            }
                .flowOn(Dispatchers.Default)
                .collect { clusteredItems ->
                    if (isAttached && visibleFlow.value) {
                        view.showClusterItems(clusteredItems)
                    }
                }
        }

        setupLocationFlowListener()
    }

    override fun init(filter: MapFilter?) {
        this.filter = filter

        // Before start, onStart applies the stored filter; once started, it is pushed directly. A
        // null filter leaves the flow's current value unchanged.
        if (isStarted) {
            startedScope.launch {
                if (filter != null) filterFlow.value = filter
            }
        }
    }

    override fun onMapLoaded() {
        visibleFlow.value = true
        // Only the first load requests the user's location.
        if (!animatedToUserLocation) {
            model.requestUserLocation()
            animatedToUserLocation = true
        }
    }

    private fun setupLocationFlowListener() {
        startedScope.launch {
            model.locationUpdates()
                .mapLatest { model.userLocation().first() }
                .collect { location ->
                    if (visibleFlow.value) {
                        zoomToUserLocation(location)
                    }
                }
        }
    }

    override fun onZoomChanged(zoom: Float) {
        model.setZoom(zoom)
    }

    override fun onUnclusteredItems(list: List<MapItem>) {
        // Runs in attachedScope, so loading stops when the view detaches.
        attachedScope.launch {
            model.loadUnclusteredItems(list)
        }
    }

    override fun onVisibleBoundsChanged(bounds: LatLngBounds) {
        model.setVisibleBounds(bounds)
    }
}
