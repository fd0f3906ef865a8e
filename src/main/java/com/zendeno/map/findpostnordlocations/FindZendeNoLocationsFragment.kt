package com.zendeno.map.findpostnordlocations

import app.analytics2.LocationAnalytics
import android.content.Context
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.data.FindZendeNoLocationData
import core.addBackCallback
import i90.W
import intents.createAppSettingsIntent
import intents.startIntentSafely
import kotlinx.coroutines.launch
import location.LocationConverter
import location.LocationTypes
import app.location.LocationPermissionRationale
import app.location.LocationUpdateListener
import locationupdates.attachLocationFragment
import locationupdates.findLocationFragment
import locationupdates.isLocationEnabled
import locationupdates.isLocationPermissionsAndEnabled
import app.mailbox.MailboxMapFragment
import app.mailbox.ServicePointClusterItem
import app.map.screen.MapScreen
import mapscreen.peekHeight
import o2.u1
import permissions.hasLocationPermission
import resources.R
import app.systembars.e
import app.ui.compose.ZendeNoTheme
import kotlin.math.roundToInt

class FindZendeNoLocationsFragment :
    HiltFindZendeNoLocationsFragment(),
    LocationUpdateListener,
    MailboxMapFragment.MapHost {

    private val mapParent: MapParentListener
        get() = parentFragment as MapParentListener

    private val viewModel by viewModels<FindZendeNoLocationsViewModel>()

    /**
     * Resolved on first access and cached; the argument must have been set by newInstance, or the
     * `!!` throws.
     */
    private val origin: LocationAnalytics.LocationOrigin by lazy {
        // From Android 13 (TIRAMISU) the typed getSerializable overload is used; older versions
        // fall back to the untyped call plus a safe cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(
                ARG_ORIGIN,
                LocationAnalytics.LocationOrigin::class.java
            )
        } else {
            requireArguments().getSerializable(ARG_ORIGIN) as? LocationAnalytics.LocationOrigin
        }!!
    }

    private lateinit var backPressedCallback: OnBackPressedCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Attached before the compose view is built, so that findLocationFragment() can find it
        // when list events arrive.
        attachLocationFragment(this, LocationPermissionRationale.FindServicePoint)

        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view's lifecycle rather than the fragment's,
            // since this fragment outlives its view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZendeNoTheme {
                    val systemUiController = e()
                    systemUiController.c(u1.b.h(), false, false)
                    systemUiController.a(u1.b.f(), !isSystemInDarkTheme())

                    // Keyed on Unit, so the view load is logged once per composition, not on every
                    // recomposition.
                    LaunchedEffect(Unit) {
                        LocationAnalytics.logLocationsViewLoad(origin)
                    }

                    LaunchedEffect(Unit) {
                        // Every list event triggers a location settings check; the event value
                        // itself is ignored.
                        viewModel.listEvents.collect {
                            // Trigger the location settings check
                            findLocationFragment()?.checkLocationSettings()
                        }
                    }

                    MapScreen(
                        showDetail = { locationId ->
                            showDetailFragment(locationId)
                        },
                        openSettings = {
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
                        binding = mapParent.binding,
                        onCurrentLocationClicked = { onCurrentLocationClicked() }
                    )
                }
            }
        }
    }

    /**
     * The back callback is registered in onAttach but removed here, so it is registered again on
     * the next onAttach.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback.remove()
    }

    override fun onZoomChanged(zoom: Float) {
        viewModel.setZoom(zoom = zoom)
    }

    /**
     * Returning true consumes the click; details for service points are opened through
     * onClusterItemSelected.
     */
    override fun onServicePointClicked(servicePointId: String): Boolean {
        return true
    }

    override fun onMailboxSelected(mailBoxId: String, mailBoxIdCountryCode: String): Boolean {
        LocationAnalytics.logLocationsDetails(
            type = LocationAnalytics.LocationType.PostBox,
            screen = LocationAnalytics.LocationScreen.Map
        )
        showDetailFragment(
            ZendeNoLocationId(
                id = mailBoxId,
                countryCode = mailBoxIdCountryCode,
                locationType = ZendeNoLocationId.LocationType.MailBox,
            )
        )
        return true
    }

    private fun showDetailFragment(locationId: ZendeNoLocationId) {
        // Show details view using the parent fragment
        mapParent.showDetail(locationId)
    }

    override fun getBottomSheetHeight(): Int? {
        // peekHeight is converted to pixels: with a density of 2.75 and a peekHeight of 100 the
        // result is 275.
        return (resources.displayMetrics.density * peekHeight).roundToInt()
    }

    override fun onClusterItemSelected(clusterItem: ServicePointClusterItem) {
        LocationAnalytics.logLocationsDetails(
            type = if (LocationTypes.isServicePoint(clusterItem.distributionPointType)) {
                LocationAnalytics.LocationType.ServicePoint
            } else {
                LocationAnalytics.LocationType.JalleVan
            },
            screen = LocationAnalytics.LocationScreen.Map
        )

        showDetailFragment(
            ZendeNoLocationId(
                id = clusterItem.servicePointId,
                countryCode = clusterItem.countryCode,
                locationType = if (LocationTypes.isServicePoint(clusterItem.distributionPointType)) {
                    ZendeNoLocationId.LocationType.ServicePoint
                } else {
                    ZendeNoLocationId.LocationType.JalleVan
                },
            )
        )
    }

    override fun getCancelableCallback(): GoogleMap.CancelableCallback {
        return mapCallbacks
    }

    override fun onPermissionDenied() {
        // A denied permission still refreshes locations, passing the current enabled and
        // permission state to the view model.
        onCurrentLocationClicked()
    }

    override fun setMailboxGroups(unclusteredItems: List<*>) {
    }

    private fun openAppSettings() {
        requireContext().startIntentSafely(requireContext().createAppSettingsIntent())
    }

    /**
     * A null bounds request is ignored and the camera stays where it is.
     */
    private fun fitBounds(forceBounds: LatLngBounds?) {
        forceBounds?.let { bounds ->
            withMapFragment {
                // The callback returned by getCancelableCallback is assumed to re-enable search
                // once this animated move ends.
                it.moveCameraToBounds(bounds = bounds, true)
            }
        }
    }

    private fun addMarkersToMap(
        servicePointsClusterItems: List<ServicePointClusterItem>,
        mailboxGroups: List<*>,
        postBoxIcon: PostBoxIconType
    ) {
        withMapFragment {
            it.showServicePointClusters(clusterItems = servicePointsClusterItems)
            it.showMailboxMarkers(
                markers = mailboxGroups,
                type = postBoxIcon
            )
        }
    }

    private fun withMapFragment(call: (mapFragment: MailboxMapFragment) -> Unit) {
        // Fragment lookups and map changes are skipped once state is saved; in that case the call
        // is dropped, not queued.
        if (isStateSaved.not()) {
            // The map fragment is owned by the parent fragment manager, so it is looked up there
            // and not in childFragmentManager.
            val existingMapFragment = parentFragmentManager.findFragmentById(R.id.map_fragment_container_view)
            if (existingMapFragment is MailboxMapFragment) {
                call(existingMapFragment)
            }
        }
    }

    override fun onLocationChanged(location: Location) {
        // A location update is passed to the view model as a map click at that position.
        viewModel.onMapClicked(position = LocationConverter.toLatLng(location))
    }

    override fun onVisibleBoundsChanged(bounds: LatLngBounds) {
        viewModel.setVisibleBounds(bounds)
    }

    private fun onCurrentLocationClicked() {
        viewModel.refreshLocations(
            isLocationEnabled = isLocationEnabled(),
            isLocationPermissionGranted = context.hasLocationPermission()
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this@FindZendeNoLocationsFragment.apply {
            backPressedCallback = addBackCallback {
                // The cast expects addressEvents to hold a MapViewState and throws otherwise.
                with(viewModel.addressEvents.value as MapViewState) {
                    // Back closes the open overlays one at a time, in this order: search, then
                    // filter, then the expanded bottom sheet, and only then leaves the map.
                    if (this.showSearchScreen) {
                        viewModel.hideLoading()
                    } else if (this.showFilterScreen) {
                        viewModel.hideSheet()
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
     * Collectors are started only once the map has loaded, so markers, bounds and pinned addresses
     * are never drawn onto a map that is not ready.
     */
    override fun onMapLoaded() {
        lifecycleScope.launch {
            // The current state is read once, so markers that already exist are redrawn on the
            // freshly loaded map.
            val viewState = viewModel.addressEvents.value as MapViewState

            withMapFragment {
                it.showServicePointClusters(clusterItems = viewState.servicePointClusterItems)
                it.showMailboxMarkers(markers = viewState.mailboxGroups, type = viewState.postBoxIconType)
            }
        }

        // lifecycleScope is tied to the fragment, not its view, so each call to onMapLoaded starts
        // another set of collectors.
        lifecycleScope.launch {
            viewModel.boundsRequests.W().collect { bounds ->
                fitBounds(bounds)
            }
        }

        lifecycleScope.launch {
            viewModel.pinnedState.collect { address ->
                withMapFragment {
                    it.showAddress(address = address)
                }
            }
        }

        // Called after the collectors are launched, so the bounds and state emitted by the refresh
        // have a collector ready to receive them.
        viewModel.onRefreshChanged(
            isLocationPermissionsAndEnabled = isLocationPermissionsAndEnabled()
        )
    }

    /**
     * Camera animation callback; a finished and a cancelled animation are handled the same way.
     */
    private val mapCallbacks = object : GoogleMap.CancelableCallback {
        // A finished and a cancelled animation both re-enable search, so search never stays
        // disabled after a camera move that was interrupted.
        override fun onFinish() {
            viewModel.showSearchEnabled()
        }

        override fun onCancel() {
            viewModel.showSearchEnabled()
        }
    }

    companion object {
        private const val ARG_FIND_ZENDENO_LOCATION_DATA = "arg_find_zendeno_location_data"
        private const val ARG_ORIGIN = "arg_origin"

        fun newInstance(
            findZendeNoLocationData: FindZendeNoLocationData,
            origin: LocationAnalytics.LocationOrigin
        ): FindZendeNoLocationsFragment {
            val fragment = FindZendeNoLocationsFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARG_FIND_ZENDENO_LOCATION_DATA, findZendeNoLocationData)
            bundle.putSerializable(ARG_ORIGIN, origin)
            fragment.arguments = bundle
            return fragment
        }
    }
}
