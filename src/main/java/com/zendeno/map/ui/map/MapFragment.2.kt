/*
 * Hosts the map and draws three layers on it: clustered service point markers, mailbox markers and
 * one address marker, each kept in its own MarkerManager collection. The map arrives
 * asynchronously into googleMapState. Collectors and the configureMap coroutine wait on the
 * filtered flow, so zoom requests made early run once the map exists. User taps feed
 * latestMarkerId, which decides which mailbox icon is highlighted and which service point reopens
 * its info window. Camera idle and move events update zoomLevelState, and the zoom thresholds read
 * from it. Results and events go out to a MapListener found among the sibling or parent fragments.
 */
package com.zendeno.map.ui.map

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.melsanor.apputils.common.ui.dp2pxSize
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm
import com.google.maps.android.collections.MarkerManager
import com.zendeno.Navigator
import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.common.errorreporting.log
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.bitmapDescriptorFromVector
import com.zendeno.map.R
import com.zendeno.map.findpostnordlocations.PostBoxIconType
import com.zendeno.map.findpostnordlocations.mailboxes.MailboxGroup
import com.zendeno.map.repository.AddressState
import com.zendeno.map.repository.isServicePoint
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.zendeno.common.views.R as CommonViewsR
import com.zendeno.mapviews.R as MapViewsR

@AndroidEntryPoint
class MapFragment : Hilt_MapFragment() {

    /**
     * Stays null until the map callback fires. googleMapFlow drops that null so its collectors
     * suspend until a real map exists.
     */
    private val googleMapState = MutableStateFlow<GoogleMap?>(null)
    private val googleMapFlow = googleMapState.filterNotNull()
    /**
     * Lazy, so the preferences are read on first use rather than at construction, when injected
     * fields are not yet set.
     */
    private val initialCameraPosition by lazy { commonPreferences.country.initialCameraPosition }
    /**
     * Holds the title of the last tapped mailbox marker or the id of the last tapped service
     * point. It is null when nothing is selected, and tapping the map or the address marker clears
     * it.
     */
    private var latestMarkerId: String? = null
    /**
     * Assigned in configureMap. Public methods check isInitialized and do nothing before then.
     */
    private lateinit var servicePointClusterManager: ClusterManager<ServicePointClusterItem>
    internal lateinit var markerManager: MarkerManager

    @Inject lateinit var commonPreferences: CommonPreferences
    @Inject lateinit var mailboxInfoWindowAdapter: MailboxInfoWindowAdapter
    @Inject lateinit var navigator: Navigator

    private val servicePointInfoWindowAdapter: ServicePointInfoWindowAdapter by lazy {
        ServicePointInfoWindowAdapter(requireContext())
    }

    /**
     * Null until the camera first moves or goes idle. The threshold checks treat null as below
     * every threshold.
     */
    private val zoomLevelState = MutableStateFlow<Float?>(null)

    companion object {
        // configureMap reads the map mode from these arguments with a non-null assertion, so the
        // fragment needs to be created with this argument set.
        fun newInstance(mapMode: MapMode = MapMode.Default) = MapFragment().apply {
            arguments = bundleOf(
                ARG_MAP_MODE to mapMode,
            )
        }

        private const val MAILBOX_MARKER_COLLECTION_ID = "id_mailbox_marker_collection"
        private const val ADDRESS_MARKER_COLLECTION_ID = "id_address_marker_collection"
        private const val STATE_KEY_LATEST_MARKER_ID = "latest_marker_id_clicked"
        private const val ARG_MAP_MODE = "map_mode"
    }

    /**
     * Implemented by a sibling fragment in the same fragment manager or by the parent fragment;
     * see findMapListener.
     */
    interface MapListener {
        fun onMapReady()
        fun shouldUseBlueIconForJalleVan(servicePointId: String): Boolean
        fun onServicePointClusterItemsUnclustered(unclusteredItems: List<ServicePointClusterItem>)
        fun handleMailBoxInfoWindowClicked(mailBoxId: String, mailBoxIdCountryCode: String): Boolean
        fun handleZendeNoLocationInfoWindowClicked(clusterItem: ServicePointClusterItem)
        fun handleOnBoundsChanged(bounds: LatLngBounds)
        fun handleOnZoomLevelChanged(zoom: Float)
        fun overrideMapPadding(): Int?
        val onAnimatedToLocation: GoogleMap.CancelableCallback?
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The mailbox adapter needs a context to build its views. onDetach sets it back to null.
        mailboxInfoWindowAdapter.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Storing the map releases every coroutine waiting on googleMapFlow.
        getMapAsync { googleMapState.value = it }

        lifecycleScope.launch {
            googleMapFlow.collect(InitialCameraMover(savedInstanceState, this@MapFragment))
        }

        // Waits for the first map and configures it before calling onMapReady. The listener can
        // therefore rely on the marker and cluster managers existing when it pushes data.
        lifecycleScope.launch {
            val googleMap = googleMapFlow.first()
            configureMap(googleMap)

            findMapListener()?.onMapReady()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The map may never have been configured if the fragment detaches before it arrived.
        if (::markerManager.isInitialized) {
            markerManager.getCollection(MAILBOX_MARKER_COLLECTION_ID)?.run {
                setInfoWindowAdapter(null)
            }
        }
        mailboxInfoWindowAdapter.context = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a non-null selection is written to the saved state.
        latestMarkerId?.let { outState.putString(STATE_KEY_LATEST_MARKER_ID, it) }
    }

    fun setMailboxMarkers(
        mailboxGroups: List<MailboxGroup>,
        postBoxIconType: PostBoxIconType?,
    ) {
        // Calls made before configureMap are dropped silently, not queued.
        if (!::markerManager.isInitialized) return

        val collection = markerManager.getCollection(MAILBOX_MARKER_COLLECTION_ID)
            as MarkerManager.Collection
        // No groups or no icon type removes every mailbox marker.
        if (mailboxGroups.isEmpty() || postBoxIconType == null) {
            collection.clear()
            return
        }

        // Markers are matched to groups by title, which holds the group id. Example: markers A and
        // B with groups B and C means C is added, B gets a new icon and A is removed.
        val markers = collection.markers
        val markerIds = markers.map { it.title }.toSet()
        val mailboxIdsToAdd = mailboxGroups.map { it.id }
        val mailboxesToAdd = mailboxGroups.filterNot { markerIds.contains(it.id) }
        val markersToUpdate = markers.filter { mailboxIdsToAdd.contains(it.title) }
        val markersToRemove = markers.filterNot { mailboxIdsToAdd.contains(it.title) }
        mailboxesToAdd.forEach { group ->
            val countryCode = group.mailbox.countryCode
            // The marker snippet stores the country code so later icon refreshes can find the
            // country again. An unknown code falls back to the preferred country.
            val country = ZendeNoCountry.fromCountryCode(countryCode) ?: commonPreferences.country
            collection.addMarker(
                MarkerOptions()
                    .position(group.mailbox.location)
                    .title(group.id)
                    .snippet(countryCode)
                    .icon(
                        requireContext().bitmapDescriptorFromVector(
                            getBoxIconResource(
                                shouldBeHighlighted = group.id == latestMarkerId,
                                country = country,
                                postBoxIconType = postBoxIconType,
                            )
                        )
                    )
            ).tag = "mailbox"
        }
        // Re-selects the remembered mailbox after a refresh. markerManager.onMarkerClick routes
        // the tap to the owning collection's click listener, and the info window is then shown
        // explicitly.
        val markerToBecomeActive = collection.markers.find { it.title == latestMarkerId }
        markerToBecomeActive?.let {
            markerManager.onMarkerClick(it)
            it.showInfoWindow()
        }
        markersToUpdate.forEach { marker ->
            val countryCode = marker.snippet
            val country = countryCode?.let { ZendeNoCountry.fromCountryCode(it) } ?: commonPreferences.country
            marker.setIcon(
                requireContext().bitmapDescriptorFromVector(
                    getBoxIconResource(
                        shouldBeHighlighted = marker.title == latestMarkerId,
                        country = country,
                        postBoxIconType = postBoxIconType)
                )
            )
        }
        // Markers are removed only after the remembered one has been re-selected.
        markersToRemove.forEach {
            collection.remove(it)
        }
    }

    /**
     * The highlighted marker always gets the pin icon whatever the icon type. Otherwise Regular
     * selects the normal spot and any other type selects the small spot.
     */
    private fun getBoxIconResource(
        shouldBeHighlighted: Boolean,
        country: ZendeNoCountry,
        postBoxIconType: PostBoxIconType,
    ): Int = when {
        shouldBeHighlighted -> {
            getPostBoxPinDrawable(country)
        }
        postBoxIconType == PostBoxIconType.Regular -> {
            getMailboxSpotDrawable(country)
        }
        else -> {
            getSmallMailboxSpotDrawable(country)
        }
    }

    /**
     * Replaces the whole item set and reclusters. Before configureMap this does nothing.
     */
    fun setupServicePointCluster(servicePointClusterItems: List<ServicePointClusterItem>) {
        if (::servicePointClusterManager.isInitialized) {
            servicePointClusterManager.clearItems()
            servicePointClusterManager.addItems(servicePointClusterItems)
            servicePointClusterManager.cluster()
        }
    }

    @JvmName("servicePointInfoWindowAdapterForMarkers")
    private fun getServicePointInfoWindowAdapter(): ServicePointInfoWindowAdapter = servicePointInfoWindowAdapter

    /**
     * Updates items in place rather than replacing the set, then reclusters once after all
     * updates.
     */
    fun updateServicePointClusters(updatedServicePointClusterItems: List<ServicePointClusterItem>) {
        if (::servicePointClusterManager.isInitialized) {
            updatedServicePointClusterItems.forEach {
                servicePointClusterManager.updateItem(it)
                servicePointClusterManager.renderer.onClustersChanged(emptySet())
            }
            servicePointClusterManager.cluster()
        }
    }

    /**
     * Launched coroutines wait on googleMapFlow, so zoom requests made before the map is ready are
     * applied when it arrives.
     */
    fun zoomToAddress(addressState: AddressState) {
        lifecycleScope.launch {
            googleMapFlow.collect(AddressMarkerCollector(this@MapFragment, addressState))
        }
    }

    fun zoomToBounds(
        bounds: LatLngBounds,
        adjustForBottomSheet: Boolean,
    ) {
        lifecycleScope.launch {
            googleMapFlow.collect(BoundsCameraCollector(adjustForBottomSheet, this@MapFragment, bounds))
        }
    }

    private fun findMapListener(): MapListener? {
        if (!isAdded) return null
        // parentFragmentManager throws when the fragment is not added, which is why isAdded is
        // checked first. A sibling listener takes precedence over the parent fragment.
        return parentFragmentManager.fragments.find { it is MapListener } as? MapListener
            ?: parentFragment as? MapListener
    }

    private fun configureMap(googleMap: GoogleMap) {
        // The night style is applied only when the resource says dark mode. Otherwise the default
        // style stays.
        val isDarkMode = requireContext().resources.getBoolean(CommonViewsR.bool.isDarkMode)
        if (isDarkMode) {
            googleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireContext(),
                    MapViewsR.raw.map_style_night
                )
            )
        }

        googleMap.apply {
            setOnInfoWindowClickListener { onMapInfoWindowClicked(it) }
            setOnMapClickListener { onMapClicked() }
            // A padding from the listener takes priority over the bottom sheet height, and this
            // bottom padding shifts the map's visual centre upward.
            val bottomPadding = findMapListener()?.overrideMapPadding()
                ?: resources.getDimensionPixelSize(R.dimen.map_bottom_sheet_height)
            setPadding(0, 0, 0, bottomPadding)
            // These listeners replace any the cluster manager would register on the map, so
            // onCameraIdle has to forward idle events to it.
            setOnCameraIdleListener { onCameraIdle(googleMap) }
            setOnCameraMoveListener { onCameraMove(googleMap) }
            // Removes anything drawn earlier before the marker and cluster managers are created.
            clear()
            enableMyLocationIfPermitted(googleMap)
            isBuildingsEnabled = false
            setIndoorEnabled(false)
            isTrafficEnabled = false
            uiSettings.apply {
                isMyLocationButtonEnabled = false
                isZoomControlsEnabled = false
                isMapToolbarEnabled = false
                isCompassEnabled = false
            }
        }

        // The cluster manager is built on this MarkerManager, so its markers live in a collection
        // beside the mailbox and address collections.
        markerManager = MarkerManager(googleMap)
        servicePointClusterManager = ClusterManager(
            context,
            googleMap,
            markerManager
        )

        servicePointClusterManager.apply {
            setRenderer(
                getServicePointClusterRenderer(
                    context = requireContext(),
                    map = googleMap,
                    clusterManager = this,
                    mapMode = requireArguments().let { args ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // The typed getSerializable exists only from API 33. Older versions
                            // use the deprecated call with a cast.
                            args.getSerializable(ARG_MAP_MODE, MapMode::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            args.getSerializable(ARG_MAP_MODE) as? MapMode
                        }
                    }!!,
                    onServicePointClusterItemsUnclustered = { unclusteredItems ->
                        findMapListener()?.onServicePointClusterItemsUnclustered(unclusteredItems)
                    },
                    shouldShowInfoWindow = { servicePointId ->
                        if (servicePointId == latestMarkerId) {
                            latestMarkerId = null
                            true
                        } else {
                            false
                        }
                    },
                    shouldUseBlueIcon = { servicePointId ->
                        findMapListener()?.shouldUseBlueIconForJalleVan(servicePointId) ?: false
                    }
                )
            )

            val displayMode = resources.displayMetrics
            val displayWidth = displayMode.widthPixels
            val displayHeight = displayMode.heightPixels
            // Clusters only items inside a view-sized area based on the screen's pixel dimensions.
            algorithm = NonHierarchicalViewBasedAlgorithm(displayWidth, displayHeight)

            setAnimation(false)

            // Returning true consumes the tap, so the default marker behaviour does not run for
            // clusters.
            setOnClusterClickListener { onClusterClicked(googleMap, it) }
            markerCollection.setInfoWindowAdapter(getServicePointInfoWindowAdapter())
            // Returns false so the default behaviour still runs and the service point's info
            // window opens.
            setOnClusterItemClickListener {
                onServicePointClusterItemClicked(it)
            }
            setOnClusterItemInfoWindowClickListener(::onServicePointInfoWindowClicked)
        }

        // Marker collection for the mailbox markers
        val mailboxCollection = markerManager
            .newCollection(MAILBOX_MARKER_COLLECTION_ID) as MarkerManager.Collection
        googleMap.setInfoWindowAdapter(mailboxInfoWindowAdapter)
        mailboxCollection.run {
            setInfoWindowAdapter(mailboxInfoWindowAdapter)
            setOnMarkerClickListener { onMailboxMarkerClicked(it) }
            // This close listener is set on the whole map, so it fires for markers of every
            // collection. onMailboxInfoWindowClosed reacts only to the remembered marker.
            googleMap.setOnInfoWindowCloseListener { onMailboxInfoWindowClosed(it) }
            setOnInfoWindowClickListener { onMailboxInfoWindowClicked(it) }
        }

        // Marker collection for the address marker
        markerManager.newCollection(ADDRESS_MARKER_COLLECTION_ID).run {
            setOnInfoWindowClickListener(::onAddressInfoWindowClicked)
            setOnMarkerClickListener { onAddressMarkerClicked(it) }
            setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                // Builds the balloon from the marker title alone and hides the address line.
                // Because this returns a view, getInfoContents is not consulted.
                override fun getInfoWindow(marker: Marker): View? {
                    val infoWindow = View.inflate(context, R.layout.view_poi_balloon, null)
                    infoWindow.findViewById<TextView>(R.id.name)!!.text = marker.title
                    infoWindow.findViewById<TextView>(R.id.address)!!.visibility = View.GONE
                    return infoWindow
                }

                override fun getInfoContents(p0: Marker): View? {
                    return null
                }
            })
        }
    }

    private fun onClusterClicked(googleMap: GoogleMap, cluster: Cluster<ServicePointClusterItem>): Boolean {
        zoomToCluster(googleMap, cluster)
        return true
    }

    private fun zoomToLocation(location: LatLng) {
        lifecycleScope.launch {
            googleMapFlow.collect(LocationCameraCollector(location, this@MapFragment))
        }
    }

    private fun zoomToCluster(

        googleMap: GoogleMap,
        cluster: Cluster<ServicePointClusterItem>
    ) {
        // Fits the camera to all item positions in the tapped cluster.
        zoomToLocations(googleMap, cluster.items.map { it.position })
    }

    private fun zoomToLocations(googleMap: GoogleMap, locations: Collection<LatLng>) {
        // LatLngBounds.Builder.build throws when no point was included, so an empty set is
        // skipped.
        if (locations.isEmpty()) return

        val boundsBuilder = LatLngBounds.builder()
        locations.forEach {
            boundsBuilder.include(it)
        }
        // 56 dp of padding keeps the outermost items away from the map edges.
        val padding = requireContext().resources.dp2pxSize(56f)
        animateCamera(
            googleMap = googleMap,
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding)
        )
    }

    private fun onMapInfoWindowClicked(marker: Marker) {
        // Centres the camera on the marker at zoom 15 through LocationCameraCollector.
        zoomToLocation(marker.position)
    }

    private fun onServicePointClusterItemClicked(item: ServicePointClusterItem): Boolean {
        latestMarkerId = item.servicePointId
        // Only records the selection; returning false lets the default behaviour handle the tap.
        return false
    }

    private fun onMapClicked() {
        latestMarkerId = null
    }

    private fun onCameraIdle(googleMap: GoogleMap) {
        // Reports the visible bounds, then the zoom, to the listener. The cluster manager is told
        // last, so it reclusters for the settled camera.
        val bounds = googleMap.projection.visibleRegion.latLngBounds
        findMapListener()?.handleOnBoundsChanged(bounds)
        val zoom = googleMap.cameraPosition.zoom
        zoomLevelState.value = googleMap.cameraPosition.zoom
        findMapListener()?.handleOnZoomLevelChanged(zoom)
        servicePointClusterManager.onCameraIdle()
    }

    private fun onCameraMove(googleMap: GoogleMap) {
        // Tracks zoom during moves as well, so threshold checks stay current while the camera is
        // still animating.
        zoomLevelState.value = googleMap.cameraPosition.zoom
    }

    private fun onMailboxMarkerClicked(it: Marker): Boolean {
        // At zoom 15 or above, the marker is remembered and false is returned, so its info window
        // opens. Below 15, tapping a marker that is not already remembered zooms to it and shows
        // no window. Example: a tap at zoom 12 flies to zoom 15, and a second tap then opens the
        // window.
        val showInfoWindow = isZoomAboveHighlightThreshold()
        if (showInfoWindow) {
            latestMarkerId = it.title
        } else if (latestMarkerId != it.title) {
            zoomToLocation(it.position)
        }
        return !showInfoWindow
    }

    private fun onAddressMarkerClicked(marker: Marker): Boolean {
        // Clears the selection and returns false, so the address balloon still opens.
        latestMarkerId = null
        return false
    }

    private fun onAddressInfoWindowClicked(marker: Marker) {
        marker.hideInfoWindow()
    }

    private fun onMailboxInfoWindowClicked(marker: Marker) {
        // Only the part of the title before the first comma is sent as the mailbox id. A title
        // without a comma is sent whole.
        val mailboxId = marker.title?.split(",")?.firstOrNull()
        val mailboxCountryCode = marker.snippet
        if (mailboxId == null || mailboxCountryCode == null) {
            // A marker with no title or no snippet is logged and ignored rather than passed to the
            // listener.
            log(IllegalStateException("mailboxId or mailboxCountryCode is null"))
            return
        }

        findMapListener()?.handleMailBoxInfoWindowClicked(mailboxId, mailboxCountryCode)
    }

    private fun onMailboxInfoWindowClosed(marker: Marker) {
        // Only the remembered marker needs a new icon, because only it can carry the highlighted
        // pin.
        if (marker.title == latestMarkerId) {
            refreshMarkerIcon(marker)
        }
    }

    private fun onServicePointInfoWindowClicked(clusterItem: ServicePointClusterItem) {
        // The analytics location type is decided only by whether the distribution point counts as
        // a service point. Every other type is logged as JalleVan.
        val locationType = if (clusterItem.distributionPointType.isServicePoint()) {
            MapAnalytics.LocationDetailsLocationType.ServicePoint
        } else {
            MapAnalytics.LocationDetailsLocationType.JalleVan
        }
        MapAnalytics.logLocationDetails(
            MapAnalytics.LocationDetailsLocation.Map,
            locationType,
        )
        findMapListener()?.handleZendeNoLocationInfoWindowClicked(clusterItem)
    }

    /**
     * Refresh the icon of a visible mailbox marker after its info window was closed,
     * using the icon that fits the current zoom level.
     */
    private fun refreshMarkerIcon(marker: Marker) {
        if (!marker.isVisible) return

        // Below zoom 13 the icon is left unchanged. From 13 up to 15 it becomes the small spot,
        // and from 15 upward the regular spot. For example, zoom 14 gives the small spot and zoom
        // 16 the regular one.
        val isHighlighted = isZoomAboveBoxThreshold()
        if (!isHighlighted) return

        marker.hideInfoWindow()
        val countryCode = marker.snippet
        val country = countryCode?.let { ZendeNoCountry.fromCountryCode(it) }
            ?: commonPreferences.country

        marker.setIcon(
            requireContext().bitmapDescriptorFromVector(
                if (isZoomAboveHighlightThreshold()) {
                    getMailboxSpotDrawable(country)
                } else {
                    getSmallMailboxSpotDrawable(country)
                }
            )
        )
    }

    /**
     * A null zoom, before any camera event, counts as below the threshold.
     */
    private fun isZoomAboveHighlightThreshold(): Boolean = zoomLevelState.value?.let { it >= 15f } ?: false

    /**
     * Same null rule as the highlight check, with a lower threshold of 13.
     */
    private fun isZoomAboveBoxThreshold(): Boolean = zoomLevelState.value?.let { it >= 13f } ?: false

    internal fun enableMyLocationIfPermitted(googleMap: GoogleMap) {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            // Without fine location permission the my-location layer is left in its current state.
            googleMap.isMyLocationEnabled = true
        }
    }

    internal fun animateCamera(
        googleMap: GoogleMap,
        cameraUpdate: CameraUpdate,
    ) {
        // Uses the platform's long animation duration and the listener's callback, which may be
        // null when no listener is found.
        googleMap.animateCamera(
            cameraUpdate,
            resources.getInteger(android.R.integer.config_longAnimTime),
            findMapListener()?.onAnimatedToLocation
        )
    }

    /**
     * Returns the lazily read position for the preferred country. InitialCameraMover uses it on a
     * fresh start.
     */
    internal fun getInitialCameraPosition(): CameraPosition = initialCameraPosition
}
