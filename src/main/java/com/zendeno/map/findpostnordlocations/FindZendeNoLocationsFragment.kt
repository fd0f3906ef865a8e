/*
 * Shows the find-locations map screen as a Compose view inside a parent fragment that owns the map
 * fragment, and passes traffic both ways between the view model and that map fragment. Map events
 * such as zoom, bounds, info window clicks and map readiness arrive through
 * MapFragment.MapListener and go to the view model or to the parent as detail navigation.
 * View-model streams for user location, bounds requests and addresses are collected in the
 * composition and applied back to the map. Every map call goes through withMapFragment, so calls
 * made while the map is absent or after state is saved are dropped rather than queued.
 */
package com.zendeno.map.findpostnordlocations

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.ui.createAppSettingsIntent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.melsanor.apputils.common.ui.tryOpen
import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.common.utils.onBackPressed
import com.zendeno.data.FindZendeNoLocationData
import com.zendeno.map.R
import com.zendeno.map.findpostnordlocations.mailboxes.MailboxGroup
import com.zendeno.map.findpostnordlocations.ui.MapScreen
import com.zendeno.map.findpostnordlocations.ui.mapBottomSheetPeekHeight
import com.zendeno.map.ui.map.MapFragment
import com.zendeno.map.ui.map.ServicePointClusterItem
import com.zendeno.map.repository.isServicePoint
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.map.rememberLocationFlowWithLifecycle
import com.zendeno.ui.compose.map.toLatLng
import kotlin.math.roundToInt

class FindZendeNoLocationsFragment :
    Hilt_FindZendeNoLocationsFragment(),
    MapFragment.MapListener {

    /**
     * The cast runs on every access, so a missing parent, or a parent that does not implement
     * MapParentListener, fails here at the first use rather than at attach time.
     */
    private val mapParent: MapParentListener
        get() = parentFragment as MapParentListener

    private val viewModel by viewModels<FindZendeNoLocationsViewModel>()

    /**
     * Read lazily on first composition from the arguments set by newInstance; the typed
     * getSerializable is used from API 33 and a safe cast below it, and the trailing !! throws
     * when the argument is missing or has another type.
     */
    private val origin: MapAnalytics.LocationsViewLoadOrigin by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(
                ARG_ORIGIN,
                MapAnalytics.LocationsViewLoadOrigin::class.java
            )
        } else {
            requireArguments().getSerializable(ARG_ORIGIN) as? MapAnalytics.LocationsViewLoadOrigin
        }!!
    }

    /**
     * Assigned in onViewCreated and removed in onDestroyView, so it is always initialised by the
     * time onDestroyView reads it.
     */
    private lateinit var backPressedCallback: OnBackPressedCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Tying disposal to the view tree lifecycle cancels every LaunchedEffect below when
            // the fragment's view is destroyed, even though the fragment instance itself may stay
            // alive on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZendeNoTheme {
                    // With Unit as the key, the load event is logged once each time this content
                    // enters composition, which means once per created view.
                    LaunchedEffect(Unit) {
                        MapAnalytics.logLocationsViewLoad(origin)
                    }

                    // The user's location is followed while permission is granted; the flow starts
                    // and stops updates with the view's lifecycle.
                    val locationFlow = rememberLocationFlowWithLifecycle()
                    // Collection lasts as long as the composition, and each location update is
                    // converted to LatLng before it reaches the view model.
                    LaunchedEffect(Unit) {
                        locationFlow.collect { location ->
                            viewModel.onUserLocationChanged(location.toLatLng())
                        }
                    }

                    LaunchedEffect(Unit) {
                        // Every bounds request moves the camera; the bottom sheet is left out of
                        // the visible area.
                        for (bounds in viewModel.refreshLocationsForBoundsEvents) {
                            fitBounds(bounds)
                        }
                    }

                    LaunchedEffect(Unit) {
                        // Each emitted address zooms the map, but the zoom is lost if the map
                        // fragment is not attached yet or state is already saved.
                        viewModel.locationsFlow.collect { address ->
                            withMapFragment {
                                it.zoomToAddress(address)
                            }
                        }
                    }

                    // MapScreen gets no map itself; it asks the parent to add the map fragment and
                    // sends marker updates back through addMarkersToMap.
                    MapScreen(
                        model = viewModel,
                        onZendeNoLocationClicked = { locationId ->
                            showDetailFragment(locationId)
                        },
                        openAppSettings = {
                            openAppSettings()
                        },
                        addMapFragment = mapParent::addMapFragment,
                        addMarkersToMap = { servicePoints, mailboxMarkers, mapIcon ->
                            addMarkersToMap(
                                servicePointsClusterItems = servicePoints,
                                mailboxGroups = mailboxMarkers,
                                postBoxIcon = mapIcon
                            )
                        },
                        onBackClicked = mapParent::onBackClicked,
                        mapBinding = mapParent.mapBinding,
                        onCurrentLocationClicked = { onCurrentLocationClicked() }
                    )
                }
            }
        }
    }

    /**
     * The back callback is registered in onViewCreated and removed here, so it is registered again
     * when the view is next created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback.remove()
    }

    override fun handleOnZoomLevelChanged(zoom: Float) {
        viewModel.setZoomLevel(zoom = zoom)
    }

    // The find-locations map has no send-return mode, so parcel boxes keep their normal pins.
    override fun shouldUseBlueIconForJalleVan(servicePointId: String): Boolean = false

    /**
     * Left empty; unclustered items need no extra handling on this screen.
     */
    override fun onServicePointClusterItemsUnclustered(unclusteredItems: List<ServicePointClusterItem>) {
    }

    /**
     * Logs a post box detail event first, then opens details with a MailBox id built from the id
     * and country code given by the info window.
     */
    override fun handleMailBoxInfoWindowClicked(mailBoxId: String, mailBoxIdCountryCode: String): Boolean {
        MapAnalytics.logLocationDetails(
            location = MapAnalytics.LocationDetailsLocation.Map,
            type = MapAnalytics.LocationDetailsLocationType.PostBox,
        )
        showDetailFragment(
            ZendeNoLocationId(
                id = mailBoxId,
                countryCode = mailBoxIdCountryCode,
                type = ZendeNoLocationId.LocationType.MailBox,
            )
        )
        return true
    }

    private fun showDetailFragment(locationId: ZendeNoLocationId) {
        // Show details view using the parent fragment
        mapParent.onChangeToDetail(locationId)
    }

    /**
     * Always returns a value here, although the override allows null.
     */
    override fun overrideMapPadding(): Int? {
        // The peek height is converted to pixels: with a density of 2.75 and a peek height of 122
        // the result is 336.
        return (resources.displayMetrics.density * mapBottomSheetPeekHeight.value).roundToInt()
    }

    override fun handleZendeNoLocationInfoWindowClicked(clusterItem: ServicePointClusterItem) {
        // Any distribution point type that isServicePoint rejects is treated as JalleVan; for both
        // types the id and country code are taken from the cluster item.
        val locationType = if (clusterItem.distributionPointType.isServicePoint()) {
            ZendeNoLocationId.LocationType.ServicePoint
        } else {
            ZendeNoLocationId.LocationType.JalleVan
        }
        MapAnalytics.logLocationDetails(
            location = MapAnalytics.LocationDetailsLocation.Map,
            type = locationType.toMapAnalyticsLocationType(),
        )

        showDetailFragment(
            ZendeNoLocationId(
                id = clusterItem.servicePointId,
                countryCode = clusterItem.countryCode,
                type = locationType,
            )
        )
    }

    /**
     * A getter returning the same mapCallbacks object each time, so the later declaration of
     * mapCallbacks causes no initialisation-order problem.
     */
    override val onAnimatedToLocation: GoogleMap.CancelableCallback
        get() = mapCallbacks

    private fun openAppSettings() {
        requireContext().tryOpen(requireContext().createAppSettingsIntent())
    }

    /**
     * The bottom sheet covers the lower part of the map, so the bounds are fitted above it.
     */
    private fun fitBounds(bounds: LatLngBounds) {
        withMapFragment {
            it.zoomToBounds(bounds = bounds, adjustForBottomSheet = true)
        }
    }

    private fun addMarkersToMap(
        servicePointsClusterItems: List<ServicePointClusterItem>,
        mailboxGroups: List<MailboxGroup>,
        postBoxIcon: PostBoxIconType?
    ) {
        withMapFragment {
            // Both marker sets are applied inside one lookup, so either both reach the map or
            // neither does.
            it.setupServicePointCluster(servicePointClusterItems = servicePointsClusterItems)
            it.setMailboxMarkers(
                mailboxGroups = mailboxGroups,
                postBoxIconType = postBoxIcon
            )
        }
    }

    private fun withMapFragment(call: (mapFragment: MapFragment) -> Unit) {
        // Once onSaveInstanceState has run, map calls are dropped instead of risking fragment work
        // on a saved state.
        if (isStateSaved.not()) {
            // The map fragment is a sibling held in the parent's fragment manager under the
            // container id, not a child of this fragment.
            val existingMapFragment = parentFragmentManager.findFragmentById(R.id.map_fragment_container_view)
            // When the container is empty or holds another fragment type, the call is skipped
            // without any error.
            if (existingMapFragment is MapFragment) {
                call(existingMapFragment)
            }
        }
    }

    override fun handleOnBoundsChanged(bounds: LatLngBounds) {
        viewModel.setVisibleMapBounds(bounds)
    }

    /**
     * Only fine location is checked, so a user who granted only coarse location counts as having
     * no permission.
     */
    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    private fun onCurrentLocationClicked() {
        viewModel.onCurrentLocationClicked(hasLocationPermission = hasLocationPermission())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this@FindZendeNoLocationsFragment.apply {
            // Back presses close the topmost layer first: search, then filter, then the expanded
            // sheet, and only then the parent's back. For example, with search and filter both
            // open, one press closes search only and a second press closes filter.
            backPressedCallback = onBackPressed {
                with(viewModel.mapViewStateStateFlow.value) {
                    if (this.showSearchScreen) {
                        viewModel.onSearchScreenClosed()
                    } else if (this.showFilterScreen) {
                        viewModel.onFilteringDoneOrClosed()
                    } else if (this.bottomSheetIsExpanded) {
                        viewModel.collapseBottomSheet()
                    } else {
                        mapParent.onBackClicked()
                    }
                }
            }
        }
    }


    /**
     * Called once the map is configured, so markers are never drawn onto a map that is not
     * ready.
     */
    override fun onMapReady() {
        // The current state is read once, so markers that already exist are drawn on the freshly
        // loaded map.
        val viewState = viewModel.mapViewStateStateFlow.value
        // Markers already held in state are drawn straight away, so they do not wait for the next
        // state change before appearing on the new map.
        addMarkersToMap(viewState.servicePointClusterItems, viewState.mailboxGroups, viewState.postBoxIconType)

        // The view model is told about readiness only after the markers are drawn, together with
        // the current permission result.
        viewModel.onMapReady(hasLocationPermission = hasLocationPermission())
    }

    /**
     * Camera animation callback; a finished and a cancelled animation are handled the same way.
     */
    private val mapCallbacks = object : GoogleMap.CancelableCallback {
        override fun onFinish() {
            // Search is enabled again once a camera animation ends, whether it finished or was
            // cancelled.
            viewModel.enableSearch()
        }

        override fun onCancel() {
            viewModel.enableSearch()
        }
    }

    companion object {
        private const val ARG_FIND_ZENDENO_LOCATION_DATA = "arg_find_zendeno_location_data"
        private const val ARG_ORIGIN = "arg_origin"

        fun newInstance(
            findZendeNoLocationData: FindZendeNoLocationData,
            origin: MapAnalytics.LocationsViewLoadOrigin
        ): FindZendeNoLocationsFragment {
            val fragment = FindZendeNoLocationsFragment()
            val bundle = Bundle()
            // The location data is stored as a Parcelable under its own key next to the origin.
            bundle.putParcelable(ARG_FIND_ZENDENO_LOCATION_DATA, findZendeNoLocationData)
            // Stored as Serializable so the lazy origin property can read it back with
            // getSerializable.
            bundle.putSerializable(ARG_ORIGIN, origin)
            fragment.arguments = bundle
            return fragment
        }
    }
}
