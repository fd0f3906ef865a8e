/*
 * Shows mailboxes, service points and a searched address on a map inside a fragment, and reports
 * clicks, zoom and visible bounds to a MapHost. The map arrives asynchronously into googleMapFlow;
 * work that needs it waits on mapUpdateFlow, and configureMap runs once, on the first map, to wire
 * up listeners, the cluster manager and two marker collections. The public show and update methods
 * return without doing anything until configureMap has initialised markerManager or
 * servicePointClusterManager. Click handlers, icon choice and marker diffing all share
 * selectedMarkerId and zoomLevel, and zoomLevel is refreshed on every camera move and idle.
 */
package app.mailbox

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.analytics2.LocationAnalytics
import app.core.SupportedCountry
import app.core.toBitmapDescriptor
import app.errorreporting.ErrorUtils
import app.map.PostBoxIconType
import app.map.resources.MapStyleIds
import app.map.ui.DimenIds
import app.map.ui.LayoutIds
import app.map.ui.ResourceIds
import app.resources3.DrawableIds
import app.settings3.SettingsStore
import app.ui.ResourceUtils
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.zendeno.FragmentFactory
import com.zendeno.common.views.BoolResIds
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import location.AddressState
import location.LocationTypes
import mailbox2.MailboxGroup
import og.a_2
import og.c_2
import pg.e_2
import rg.b_2
import sc.d_2

@AndroidEntryPoint
internal class MailboxMapFragment : HiltFragment() {
    /**
     * Lazy, so the user profile is only read once the camera is first positioned.
     */
    private val defaultCameraPosition by lazy { MailboxMapResources.getDefaultCameraPosition(commonPreferences.userProfile) }
    /**
     * Stays null until onMapViewReady; mapUpdateFlow filters out that null, so collectors and
     * first() suspend until a map exists.
     */
    private val googleMapFlow = MutableStateFlow<qc.c_2?>(null)
    private val mapUpdateFlow = googleMapFlow.filterNotNull()

    private val clusterRenderer by lazy { PoiInfoWindowAdapter(requireContext()) }
    private lateinit var servicePointClusterManager: c_2<ServicePointClusterItem>
    private lateinit var markerManager: b_2
    /**
     * Null until the first camera event, and both zoom checks treat null as not zoomed in.
     */
    private val zoomLevel = MutableStateFlow<Float?>(null)
    /**
     * Id of the mailbox or service point the user last picked; cleared by map clicks, address
     * clicks and the renderer's deselect callback, and compared against marker ids to choose
     * highlighted icons.
     */
    private var selectedMarkerId: String? = null

    @Inject
    lateinit var analytics: FragmentFactory

    @Inject
    lateinit var commonPreferences: SettingsStore

    @Inject
    lateinit var mailboxInfoWindowAdapter: MailboxInfoWindowAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getMapAsync(::onMapViewReady)

        // Move to default position but do it regardless of full GoogleMap setup being done
        lifecycleScope.launch {
            // Only a fresh start gets the default camera; a recreated fragment with saved state
            // skips the move.
            mapUpdateFlow.collect {
                if (savedInstanceState == null) {
                    it.i(qc.b_2.a(defaultCameraPosition))
                }
            }
        }

        lifecycleScope.launch {
            // Waits for the first map only, so configuration and onMapLoaded happen once per
            // fragment instance.
            val googleMap = mapUpdateFlow.first()

            configureMap(googleMap)
            findHostCallbacks()?.onMapLoaded()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The adapter holds the context from attach until the fragment is destroyed, when it is set
        // back to null.
        mailboxInfoWindowAdapter.context = context
    }

    override fun onDestroy() {
        super.onDestroy()

        // The check matters because onDestroy can run before the map ever arrived and configureMap
        // assigned markerManager.
        if (::markerManager.isInitialized) {
            markerManager.i(ID_MAILBOX_MARKER_COLLECTION)?.m(null)
        }
        mailboxInfoWindowAdapter.context = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        selectedMarkerId?.let { outState.putString(LATEST_MARKER_CLICKED, it) }
    }

    private fun onMapViewReady(googleMap: qc.c_2) {
        googleMapFlow.value = googleMap
    }

    private fun configureMap(googleMap: qc.c_2) {
        val context = requireContext()
        // The boolean resource decides whether the night or the day style resource is applied to
        // the map.
        val useDarkOption = context.resources.getBoolean(BoolResIds.isDarkMode)
        googleMap.m(
            if (useDarkOption) {
                MapStyleOptions.v(context, MapStyleIds.map_style_night)
            } else {
                MapStyleOptions.v(context, MapStyleIds.map_style)
            }
        )

        googleMap.t { onMapLongClick(it) }
        googleMap.w { onMapClick(it) }
        // Bottom padding follows the host's sheet height and falls back to the dimension resource
        // when there is no host or it reports null.
        googleMap.z(0, 0, 0, findHostCallbacks()?.bottomSheetHeight ?: context.resources.getDimensionPixelSize(DimenIds.map_bottom_sheet_height))
        googleMap.q { onCameraIdle(googleMap) }
        googleMap.r { onCameraMove(googleMap) }
        googleMap.e()

        enableMyLocationIfGranted(googleMap)

        googleMap.j(false)
        googleMap.k(false)

        googleMap.A(false)
        googleMap.h().run {
            d(false)
            e(false)
            c(false)
            b(false)
        }

        markerManager = b_2(googleMap)

        val clusterManager = c_2<ServicePointClusterItem>(context, googleMap, markerManager).also { servicePointClusterManager = it }
        val args = requireArguments()
        // The TIRAMISU branch uses the typed getSerializable overload; older releases use the
        // deprecated form plus a cast. The !! throws when "map_mode" is absent, so the fragment
        // must be built through newInstance.
        val mapMode = (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable("map_mode", JalleVanMode::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable("map_mode") as? JalleVanMode
            }
            )!!
        // Of the renderer callbacks, the first forwards groups to the host, the third asks the
        // host whether a mailbox is selected, and the second clears the selection and returns true
        // only when the given id equals selectedMarkerId, otherwise it returns false.
        clusterManager.s(
            ServicePointMapUtils.createClusterRenderer(context, googleMap, clusterManager, mapMode, { findHostCallbacks()?.setMailboxGroups(it) }, { markerId ->
                if (markerId == selectedMarkerId) {
                    selectedMarkerId = null
                    true
                } else {
                    false
                }
            }, { findHostCallbacks()?.isMailboxSelected(it) ?: false })
        )
        clusterManager.m(e_2(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels))
        clusterManager.o(false)
        clusterManager.p { onClusterClicked(googleMap, it) }
        clusterManager.j().m(clusterRenderer)
        clusterManager.q { onServicePointSelected(it) }
        clusterManager.r { onClusterItemClicked(it) }

        // The mailbox collection gets the injected adapter for its info windows, and clicks on its
        // markers and their windows go to the mailbox handlers.
        val mailboxMarkerCollection = markerManager.k(ID_MAILBOX_MARKER_COLLECTION)
        googleMap.l(mailboxInfoWindowAdapter)
        mailboxMarkerCollection.m(mailboxInfoWindowAdapter)
        mailboxMarkerCollection.p { onMailboxMarkerClicked(it) }
        googleMap.u { onMarkerInfoWindowClicked(it) }
        mailboxMarkerCollection.n { onMailboxInfoWindowClicked(it) }

        // The address collection uses its own balloon view, with only the name field filled from
        // the marker and the address field hidden.
        markerManager.k(ID_ADDRESS_MARKERS).let { markerCollection ->
            markerCollection.n { hideMarkerInfo(it) }
            markerCollection.p { onAddressMarkerClicked(it) }
            markerCollection.m(object : qc.c_2.b_2 {
                override fun e(marker: d_2): View {
                    val infoView = View.inflate(requireContext(), LayoutIds.view_poi_balloon, null)
                    (infoView.findViewById<TextView>(ResourceIds.name)).text = marker.d()
                    (infoView.findViewById<TextView>(ResourceIds.address)).visibility = View.GONE
                    return infoView
                }

                override fun b(p0: d_2): View? = null
            })
        }
    }

    /**
     * Picks the analytics location type from the item's distribution point type: ServicePoint when
     * LocationTypes recognises it, otherwise JalleVan.
     */
    private fun onClusterItemClicked(clusterItem: ServicePointClusterItem) {
        LocationAnalytics.logLocationsDetails(
            LocationAnalytics.LocationScreen.Map,
            if (LocationTypes.isServicePoint(clusterItem.distributionPointType)) {
                LocationAnalytics.LocationType.ServicePoint
            } else {
                LocationAnalytics.LocationType.JalleVan
            }
        )
        findHostCallbacks()?.onClusterItemSelected(clusterItem)
    }

    /**
     * Always returns true after starting the zoom to the cluster's items.
     */
    private fun onClusterClicked(googleMap: qc.c_2, cluster: a_2<ServicePointClusterItem>): Boolean {
        animateToCluster(googleMap, cluster)
        return true
    }

    /**
     * Recentres at zoom 15 while keeping the current tilt (z of the current position) and a
     * bearing of 0, once the map is available.
     */
    private fun centerMapOn(location: LatLng) {
        lifecycleScope.launch {
            mapUpdateFlow.collect {
                val cameraUpdate = qc.b_2.a(
                    CameraPosition(
                        location,
                        15f,
                        it.f().z,
                        0f
                    )
                )

                animateCamera(it, cameraUpdate)
                enableMyLocationIfGranted(it)
            }
        }
    }

    /**
     * At zoom 15 or more the marker's id becomes selectedMarkerId and false is returned. Below 15
     * it returns true, and it recentres on the marker unless that marker is already selected; e.g.
     * at zoom 12 a tap on an unselected marker moves the camera to it at zoom 15.
     */
    private fun onMailboxMarkerClicked(marker: d_2): Boolean {
        val isZoomedIn = isCloseZoom()
        if (isZoomedIn) {
            selectedMarkerId = marker.d()
        } else if (marker.d() != selectedMarkerId) {
            centerMapOn(marker.a())
        }
        return !isZoomedIn
    }

    /**
     * Only reacts to the info window of the marker currently held in selectedMarkerId.
     */
    private fun onMarkerInfoWindowClicked(marker: d_2) {
        if (marker.d() == selectedMarkerId) {
            onMarkerSelected(marker)
        }
    }

    private fun onMailboxInfoWindowClicked(marker: d_2) {
        // The marker id can hold several comma-separated mailbox ids, and only the first is sent
        // to the host. A missing id or country code is logged as an exception rather than
        // forwarded.
        val mailboxId = marker.d()?.split(",")?.first()
        val mailboxCountryCode = marker.b()

        if (mailboxId != null && mailboxCountryCode != null) {
            findHostCallbacks()?.onMailboxSelected(mailboxId, mailboxCountryCode)
        } else {
            ErrorUtils.logException(IllegalStateException("mailboxId or mailboxCountryCode is null"))
        }
    }

    private fun hideMarkerInfo(marker: d_2) {
        marker.e()
    }

    /**
     * Clears any mailbox selection and returns false.
     */
    private fun onAddressMarkerClicked(marker: d_2): Boolean {
        selectedMarkerId = null
        return false
    }

    private fun onMapLongClick(marker: d_2) {
        centerMapOn(marker.a())
    }

    private fun onMapClick(point: LatLng) {
        selectedMarkerId = null
    }

    /**
     * Reports the visible bounds and the settled zoom to the host, stores the zoom for the click
     * and icon logic, then calls b() on the cluster manager.
     */
    private fun onCameraIdle(googleMap: qc.c_2) {
        val visibleRegion = googleMap.g().a()
        val bounds = visibleRegion.B
        findHostCallbacks()?.onVisibleBoundsChanged(bounds)

        val cameraPosition = googleMap.f()
        zoomLevel.value = cameraPosition.y
        findHostCallbacks()?.onZoomChanged(cameraPosition.y)

        servicePointClusterManager.b()
    }

    /**
     * Keeps zoomLevel current during gestures without notifying the host; that only happens once
     * the camera is idle.
     */
    private fun onCameraMove(googleMap: qc.c_2) {
        val cameraPosition = googleMap.f()
        zoomLevel.value = cameraPosition.y
    }

    private fun animateToCluster(googleMap: qc.c_2, cluster: a_2<ServicePointClusterItem>) {
        val items = cluster.a()
        val pois = items.map { it.position }
        zoomToLocations(googleMap, pois)
    }

    /**
     * An empty collection returns early, so bounds are never built from zero points. Otherwise the
     * camera fits every location with 56 dp of padding.
     */
    private fun zoomToLocations(googleMap: qc.c_2, locations: Collection<LatLng>) {
        if (locations.isEmpty()) return

        val itemBoundBuilder = LatLngBounds.a_2()
        for (location in locations) {
            itemBoundBuilder.b(location)
        }

        val itemBounds = itemBoundBuilder.a()
        val resources = requireContext().resources
        val resourcePadding = ResourceUtils.dpToPxRounded(resources, 56f)

        val cameraUpdate = qc.b_2.b(itemBounds, resourcePadding)

        animateCamera(googleMap, cameraUpdate)
    }

    /**
     * Returns null while the fragment is not added. Otherwise a sibling fragment implementing
     * MapHost is preferred over the parent fragment, so every host call is optional and must
     * tolerate null.
     */
    private fun findHostCallbacks(): MapHost? {
        return if (isAdded) {
            parentFragmentManager.fragments.filterIsInstance<MapHost>().firstOrNull()
                ?: (parentFragment as? MapHost)
        } else {
            null
        }
    }

    /**
     * Selection wins over icon type: a selected marker gets the country's map pin, a Regular type
     * gets the spot mailbox icon, and any other type gets the small spot icon.
     */
    private fun pickMarkerIcon(
        isSelected: Boolean,
        zendeNoCountry: SupportedCountry,
        postBoxIconType: PostBoxIconType
    ): Int {
        return when {
            isSelected -> MailboxMapResources.getMapPinIcon(zendeNoCountry)
            postBoxIconType == PostBoxIconType.Regular -> MailboxMapResources.getSpotMailboxIcon(zendeNoCountry)
            else -> MailboxMapResources.getSpotMailboxSmallIcon(zendeNoCountry)
        }
    }

    /**
     * Acts only when g() on the marker is true and zoom is at least 13. It then picks the full
     * spot icon at zoom 15 or more and the small one below that; e.g. zoom 14 gives the small
     * icon. The country comes from the marker's country code and falls back to the user profile.
     */
    private fun onMarkerSelected(marker: d_2) {
        if (marker.g() && isZoomedIn()) {
            marker.e()

            val zendeNoCountry = marker.b()?.let { SupportedCountry.findByCountryCode(it) }
                ?: commonPreferences.userProfile

            val newIcon = toBitmapDescriptor(
                requireContext(),
                when {
                    isCloseZoom() -> MailboxMapResources.getSpotMailboxIcon(zendeNoCountry)
                    else -> MailboxMapResources.getSpotMailboxSmallIcon(zendeNoCountry)
                }
            )
            marker.j(newIcon)
        }
    }

    private fun enableMyLocationIfGranted(googleMap: qc.c_2) {
        // Enabling is one-way: without fine location permission nothing is changed, and the call
        // is repeated after camera moves so a permission granted later is picked up.
        if (q4.a_2.a(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.p(true)
        }
    }

    /**
     * With thresholds of 15 and 13, a zoom of 14 passes isZoomedIn but fails isCloseZoom.
     */
    private fun isCloseZoom(): Boolean = zoomLevel.value.let { it != null && it >= SHOW_MARKERS_ZOOM_LEVEL }
    private fun isZoomedIn(): Boolean = zoomLevel.value.let { it != null && it >= SHOW_MAILBOX_ZOOM_LEVEL }

    /**
     * Stores the service point id as the selection and returns false.
     */
    private fun onServicePointSelected(servicePointClusterItem: ServicePointClusterItem): Boolean {
        selectedMarkerId = servicePointClusterItem.servicePointId
        return false
    }

    /**
     * Updates the mailbox markers against the new groups by id rather than rebuilding all of them.
     * Groups without a marker are added, kept markers get their icons refreshed for the current
     * selection, and markers whose id is no longer in any group are removed. An empty list or a
     * null icon type skips this and calls b() on the collection instead.
     */
    fun showMailboxMarkers(mailboxGroups: List<MailboxGroup>, postBoxIconType: PostBoxIconType?) {
        if (::markerManager.isInitialized) {
            val mailboxMarkers = markerManager.i(ID_MAILBOX_MARKER_COLLECTION)

            if (mailboxGroups.isNotEmpty() && postBoxIconType != null) {
                val existingMarkers = mailboxMarkers.k()
                val existingIds = existingMarkers.map { it.d() }.toSet()
                val unknownGroups = mailboxGroups.filter { it.mailboxIds !in existingIds }
                val groupsIds = mailboxGroups.map { it.mailboxIds }
                val existingMarkerToKeep = existingMarkers.filter { it.d() in groupsIds }

                val existingMarkersToRemove = existingMarkers.filter { it.d() !in groupsIds }

                unknownGroups.forEach { group ->
                    val countryMarker = SupportedCountry.findByCountryCode(group.primaryMailbox.countryCode) ?: commonPreferences.userProfile
                    val shouldBeHighlighted = group.mailboxIds == selectedMarkerId
                    mailboxMarkers.j(
                        MarkerOptions()
                            .g2(group.primaryMailbox.position)
                            .i2(group.mailboxIds)
                            .h2(group.primaryMailbox.countryCode)
                            .c2(toBitmapDescriptor(requireContext(), pickMarkerIcon(shouldBeHighlighted, countryMarker, postBoxIconType)))
                    )
                        .m("mailbox")
                }

                // Runs after new markers are added, so a selected group that was just created is
                // found as well.
                mailboxMarkers.k().find { it.d() == selectedMarkerId }?.also {
                    markerManager.c(it)
                    it.q()
                }

                existingMarkerToKeep.forEach { marker ->
                    val country = marker.b()?.let { code -> SupportedCountry.findByCountryCode(code) } ?: commonPreferences.userProfile
                    val shouldBeHighlighted = marker.d() == selectedMarkerId
                    marker.j(toBitmapDescriptor(requireContext(), pickMarkerIcon(shouldBeHighlighted, country, postBoxIconType)))
                }

                existingMarkersToRemove.forEach { mailboxMarkers.l(it) }
            } else {
                mailboxMarkers.b()
            }
        }
    }

    /**
     * Ignored until configureMap has created the cluster manager; the given list goes to the
     * manager with calls to f() and e(), then one rendering pass follows.
     */
    fun showServicePointClusters(servicePointClusterItems: List<ServicePointClusterItem>) {
        if (::servicePointClusterManager.isInitialized) {
            servicePointClusterManager.run {
                f()
                e(servicePointClusterItems)

                g() // Cluster manager cluster rendering
            }
        }
    }

    /**
     * Handles each updated item in turn but runs the rendering call only once, after the loop.
     */
    fun updateServicePointClusters(updatedServicePointClusterItems: List<ServicePointClusterItem>) {
        if (::servicePointClusterManager.isInitialized) {
            servicePointClusterManager.run {
                for (clusterItem in updatedServicePointClusterItems) {
                    t(clusterItem)
                    l().i(emptySet())
                }

                g() // Cluster manager cluster rendering
            }
        }
    }

    /**
     * Keeps at most one address marker by calling b() on the address collection before adding the
     * new pin, then animates to the position at zoom 15.
     */
    fun showAddress(addressState: AddressState) {
        lifecycleScope.launch {
            mapUpdateFlow.collect {
                val addressMarkerCollection = markerManager.i(ID_ADDRESS_MARKERS)

                addressMarkerCollection.b()
                addressMarkerCollection.j(
                    MarkerOptions()
                        .g2(addressState.position)
                        .i2(addressState.title)
                        .c2(toBitmapDescriptor(requireContext(), DrawableIds.graphics_map_pin_location))
                ).m("address")

                val cameraUpdate = qc.b_2.c(addressState.position, 15f)
                animateCamera(it, cameraUpdate)
            }
        }
    }

    /**
     * With padding, a quarter-eighth rule applies: the padding is the view's measured width
     * divided by 8, e.g. 1080 px gives 135 px. A missing view gives a padding of 0.
     */
    fun moveCameraToBounds(bounds: LatLngBounds, hasPadding: Boolean) {
        lifecycleScope.launch {
            mapUpdateFlow.collect {
                val padding = if (hasPadding) {
                    val owningView = view
                    val width = owningView?.measuredWidth ?: 0
                    width / CAMERA_PADDING_DIVISOR
                } else {
                    0
                }

                val cameraUpdate = qc.b_2.b(bounds, padding)
                animateCamera(it, cameraUpdate)
                enableMyLocationIfGranted(it)
            }
        }
    }

    /**
     * Uses the platform's long animation duration; the host callback may be null, in which case no
     * one is told about cancellation.
     */
    private fun animateCamera(googleMap: qc.c_2, cameraUpdate: qc.a_2) {
        googleMap.d(
            cameraUpdate,
            resources.getInteger(android.R.integer.config_longAnimTime),
            findHostCallbacks()?.cancelableCallback // an external CancelableCallback can
            // be notified when a camera animation has been canceled
        )
    }

    /**
     * Contract the map fragment uses to reach its host for selection state, map events, the bottom
     * sheet height and the camera cancel callback.
     */
    interface MapHost {
        fun setMailboxGroups(mailboxGroups: List<MailboxGroup>)
        fun onMailboxSelected(mailboxId: String, mailboxCountryCode: String): Boolean
        fun onClusterItemSelected(item: ServicePointClusterItem)
        fun onVisibleBoundsChanged(bounds: LatLngBounds)
        fun onZoomChanged(zoom: Float)
        fun onMapLoaded()
        fun isMailboxSelected(mailboxId: String): Boolean
        val bottomSheetHeight: Int?
        val cancelableCallback: qc.c_2.a_2?
    }

    companion object Factory {
        // Make sure to use this method to create new fragment to ensure all requires data has been added to its bundle
        fun newInstance(mapMode: JalleVanMode): MailboxMapFragment {
            val fragment = MailboxMapFragment()
            fragment.arguments = bundleOf(
                "map_mode" to mapMode
            )
            return fragment
        }

        /**
         * Divisor of the view width used for camera padding in moveCameraToBounds.
         */
        private const val CAMERA_PADDING_DIVISOR = 8
        /**
         * Minimum zoom for isCloseZoom, used for the mailbox click behaviour and for choosing the
         * full-size icon.
         */
        private const val SHOW_MARKERS_ZOOM_LEVEL = 15f
        /**
         * Minimum zoom for isZoomedIn, which gates onMarkerSelected.
         */
        private const val SHOW_MAILBOX_ZOOM_LEVEL = 13f
        private const val ID_MAILBOX_MARKER_COLLECTION = "id_mailbox_marker_collection"
        private const val ID_ADDRESS_MARKERS = "id_address_marker_collection"
        /**
         * Bundle key under which onSaveInstanceState writes selectedMarkerId.
         */
        private const val LATEST_MARKER_CLICKED = "latest_marker_id_clicked"
    }
}
