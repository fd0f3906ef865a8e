/*
 * Shows one service point for an item on a Google map, with an info cell, a directions button and
 * a current-location button. newInstance stores the item id and branding flag as arguments.
 * onAttach binds the presenter to this view and to saved state, and onViewCreated loads the
 * presenter with the item id and styles the map. The presenter then calls back through
 * PickupMapView: bindServicePointData fills the cell and stores locationType, which the map
 * callback reads to place the marker. Tapping the marker or the cell opens a modal details screen,
 * and location callbacks feed the user's position back to the presenter.
 */
package map.servicepoint

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.analytics2.LocationAnalytics
import app.core.DateFormats
import app.core.MapViewLifecycleObserver
import app.core.TransitionType
import app.core.replaceFragment
import app.directions.DirectionsInfo
import app.directions2.TravelMode
import app.location.LocationPermissionRationale
import app.location.LocationUpdateListener
import app.location.attachLocationFragment
import app.location.checkLocationPermissions
import app.location.findLocationFragment
import app.location.getOpeningTextFromSpecialDates
import app.location.isLocationEnabled
import app.map.resources.MapStyleIds
import app.resources2.StringIds
import app.tracking.res.LayoutIds
import app.ui.ResourceUtils
import app.util.distanceBetweenMeters
import app.util.hasLocationPermission
import app.util.openDirections
import com.melsanor.apputils.appcompat.ui.isViewAttached
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.zendeno.FragmentFactory
import com.zendeno.common.views.BoolResIds
import com.zendeno.data.ItemId
import com.zendeno.data.MapDetailsInput
import com.zendeno.location.ServicePointType
import com.zendeno.mapviews.views.MapServicePointDetailView
import trackingbinding.ServicePointSheetBinding
import datetime.LocalDate2
import javax.inject.Inject
import map.markers.DirectionsMapHelper
import map.markers.LocationCategory
import map.markers.MapCameraUtils
import map.markers.TypeMarkers
import org.threeten.bp.ZoneId
import presenters.PresenterStateBinder
import servicepoint.map.PickupAtServicePointMapData
import servicepoint.map.PickupMapPresenter
import servicepoint.map.PickupMapView
import vallelor.LocationType

/**
 * Argument keys written by newInstance; onViewCreated reads the item id and bindServicePointData
 * reads the branding flag.
 */
private const val ARG_ITEM_ID = "arg_item_id"
private const val ARG_IS_BRANDING = "arg_is_branding"

/**
 * As PickupMapView it receives data pushed by the presenter, and as LocationUpdateListener it
 * receives position updates and permission denials.
 */
class ServicePointMapFragment :
    HiltBaseFragment(LayoutIds.fragment_details_pickup_at_service_point_map), PickupMapView,
    LocationUpdateListener {
    /**
     * Type from the latest bindServicePointData; while it is null, configureMapForData adds no
     * marker.
     */
    private var locationType: ServicePointType? = null

    @Inject
    lateinit var presenter: PickupMapPresenter

    @Inject
    lateinit var navigator: FragmentFactory

    /**
     * Each getter below reads through this binding on every access instead of caching the view.
     */
    private val binding by viewBinding(ServicePointSheetBinding::bind)

    private val servicePointInfoCell: MapServicePointDetailView
        get() = binding.servicePointInfoCell

    private val currentLocationButton: View
        get() = binding.mapCurrentLocation

    private val openDirectionsButton: View
        get() = binding.mapOpenDirections

    private val mapView: MapView
        get() = binding.mapView

    val mapGradientOverlay: View
        get() = binding.mapGradientOverlay

    /**
     * Used from onPermissionDenied; it does the same as enableLocationOnMapReady, which onResume
     * uses.
     */
    private fun enableLocationOnMapCallback(map: GoogleMap) {
        enableMyLocation(map)
    }

    private fun enableLocationOnMapReady(map: GoogleMap) {
        enableMyLocation(map)
    }

    /**
     * Checks run in order: first device location services, then the runtime permission, and only
     * then a presenter refresh. If findLocationFragment returns null while location is off, the
     * tap does nothing.
     */
    private fun onCurrentLocationClicked(view: View) {
        if (!isLocationEnabled()) {
            findLocationFragment()?.checkLocationSettings()
            return
        }
        if (!hasLocationPermission(requireContext())) {
            checkLocationPermissions()
            return
        }
        presenter.refresh()
    }

    /**
     * Only switches the my-location layer on, and only when fine location is granted; it never
     * switches it off. Setting it without the permission would make the map throw a
     * SecurityException.
     */
    private fun enableMyLocation(map: GoogleMap) {
        if (android.content.pm.PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            map.isMyLocationEnabled = true
        }
    }

    /**
     * The map arrives in the callback once it is ready, so styling happens after the view is
     * created, not during setup.
     */
    private fun setUpMap() {
        mapView.getMapAsync { map: GoogleMap ->
            styleMap(map)
        }
    }

    private fun styleMap(map: GoogleMap) {
        // A boolean resource picks the night or day raw style.
        if (requireContext().resources.getBoolean(BoolResIds.isDarkMode)) {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), MapStyleIds.map_style_night))
        } else {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), MapStyleIds.map_style))
        }

        map.mapType = GoogleMap.MAP_TYPE_NORMAL
        val resources = requireContext().resources
        // The 80 dp bottom padding lifts the zoom controls and the camera's centre point; at
        // density 2.0 that is 160 px.
        map.setPadding(0, 0, 0, ResourceUtils.dpToPxRounded(resources, 80f))
        val uiSettings = map.uiSettings
        uiSettings.isZoomControlsEnabled = true
        uiSettings.isCompassEnabled = false
        uiSettings.isRotateGesturesEnabled = false
        // The fragment's own currentLocationButton takes over this job.
        uiSettings.isMyLocationButtonEnabled = false
        uiSettings.isMapToolbarEnabled = false
        uiSettings.isZoomGesturesEnabled = true
        // Taps on the map are consumed with no action.
        map.setOnMapClickListener { point: LatLng ->
            onMapClickIgnored(point)
        }
    }

    private fun onMapClickIgnored(latLng: LatLng) {
        // Do nothing
    }

    private fun showDirectionsOnMap(directionsInfo: DirectionsInfo, map: GoogleMap) {
        DirectionsMapHelper.drawDirections(map, requireContext(), directionsInfo, layoutInflater)
    }

    /**
     * Logs analytics, then puts the details screen on top as a modal and adds it to the back
     * stack, so Back returns to this map.
     */
    private fun openServicePointDetails(distributionPointId: String, countryCode: String) {
        LocationAnalytics.logLocationsDetails(
            LocationAnalytics.LocationScreen.TrackingDetails,
            LocationAnalytics.LocationType.ServicePoint
        )
        replaceFragment(
            requireActivity().supportFragmentManager,
            navigator.createMapFragment(
                MapDetailsInput.ServicePoint(
                    servicePointId = distributionPointId,
                    countryCode = countryCode,
                )
            ),
            transitionType = TransitionType.Modal,
            addToBackStack = true,
        )
    }

    /**
     * Same as openServicePointDetails, but the details input also carries the item id.
     */
    private fun openJalleVanDetails(distributionPointId: String, itemId: ItemId, countryCode: String) {
        LocationAnalytics.logLocationsDetails(
            LocationAnalytics.LocationScreen.TrackingDetails,
            LocationAnalytics.LocationType.JalleVan
        )
        replaceFragment(
            requireActivity().supportFragmentManager,
            navigator.createMapFragment(
                MapDetailsInput.JalleVan(
                    servicePointId = distributionPointId,
                    countryCode = countryCode,
                    itemId = itemId
                )
            ),
            transitionType = TransitionType.Modal,
            addToBackStack = true,
        )
    }

    /**
     * Runs each time a binding's map callback fires. The marker listener captures this data, so a
     * later binding replaces it. The camera jumps to zoom 15 on the point, and a marker is added
     * only if locationType maps to a category.
     */
    private fun configureMapForData(data: PickupAtServicePointMapData, map: GoogleMap) {
        map.setOnMarkerClickListener { marker: Marker ->
            onMarkerClicked(data, marker)
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(data.servicePoint.location, 15f))
        locationType?.let {
            LocationTypeMapper.toCategory(it)?.let { category: LocationCategory ->
                map.addMarker(
                    TypeMarkers.createTypeMarker(
                        requireContext(),
                        category,
                        data.servicePoint.location
                    )
                )
            }
        }
    }

    /**
     * Returning true consumes the tap, so the map neither centres on the marker nor opens its info
     * window.
     */
    private fun onMarkerClicked(data: PickupAtServicePointMapData, marker: Marker): Boolean {
        showDirections(data)
        return true
    }

    private fun onDirectionsClicked(data: PickupAtServicePointMapData, view: View) {
        // Only asks the presenter for directions to the service point's location.
        presenter.requestDirections(data.servicePoint.location)
    }

    private fun onDetailsClicked(data: PickupAtServicePointMapData, view: View) {
        showDirections(data)
    }

    private fun showDirections(data: PickupAtServicePointMapData) {
        // A non-null sydatixLocation marks the point as a parcel box, which needs the item id for
        // its details screen; otherwise the plain service point details open.
        if (data.sydatixLocation == null)
            openServicePointDetails(
                data.servicePoint.distributionPointId,
                data.servicePoint.countryCode
            )
        else
            openJalleVanDetails(
                data.servicePoint.distributionPointId,
                data.itemId,
                data.servicePoint.countryCode
            )
    }

    // PickupMapView

    override fun showServicePointLocation(location: LatLng) {
        // Moves the camera through the helper on the MapView, not on a GoogleMap instance.
        MapCameraUtils.moveCameraTo(mapView, location)
    }

    override fun startNavigation(servicePointLocation: LatLng, userLocation: LatLng?) {
        // With a known user location, more than 1000 m picks DRIVING and anything else picks
        // WALKING. For example, 1500 m gives DRIVING, while 800 m or exactly 1000 m gives WALKING.
        // With no user location the travel mode is null.
        val travelMode = if (userLocation != null)
            if (userLocation.distanceBetweenMeters(servicePointLocation) > 1_000) TravelMode.DRIVING else TravelMode.WALKING
        else null
        openDirections(requireContext(), userLocation, servicePointLocation, travelMode)
    }

    override fun showDirectionsInfo(directionsInfo: DirectionsInfo) {
        // Reads binding.mapView directly, which is the same view the mapView getter returns.
        binding.mapView.getMapAsync { googleMap: GoogleMap ->
            showDirectionsOnMap(directionsInfo, googleMap)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The binding is only usable while the view exists, and state can be saved after the view
        // is gone, so the call to the map is guarded.
        if (isViewAttached) {
            mapView.onSaveInstanceState(outState)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a permission granted elsewhere turns on the location layer when
        // the user comes back.
        mapView.getMapAsync { map: GoogleMap ->
            enableLocationOnMapReady(
                map
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the fragment was created without the item id that newInstance stores.
        presenter.load(ItemId(arguments?.getString(ARG_ITEM_ID)!!))

        // Observe Map
        viewLifecycleOwner.lifecycle.addObserver(MapViewLifecycleObserver(mapView))

        attachLocationFragment(LocationPermissionRationale.ServicePointDetails)

        // Only applies style and settings; the marker and camera come later, from
        // bindServicePointData.
        setUpMap()

        currentLocationButton.setOnClickListener { view1: View ->
            onCurrentLocationClicked(
                view1
            )
        }
    }

    /**
     * A denial still refreshes the presenter and calls enableMyLocation, which leaves the layer
     * off unless fine location is granted.
     */
    override fun onPermissionDenied() {
        presenter.refresh()
        if (isViewAttached) {
            mapView.getMapAsync { map: GoogleMap ->
                enableLocationOnMapCallback(
                    map
                )
            }
        }
    }

    override fun onLocationChanged(location: Location) {
        // Converts the platform Location to a LatLng before passing it to the presenter.
        presenter.onUserLocationChanged(LatLng(location.latitude, location.longitude))
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Same guard as in onSaveInstanceState, because the view may already be destroyed.
        if (isViewAttached) {
            mapView.onLowMemory()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Binding happens in onAttach, before any view exists, with the saved state stored under
        // this fixed key.
        PresenterStateBinder.bind(
            presenter = presenter,
            view = this,
            lifecycle = lifecycle,
            savedStateRegistry = savedStateRegistry,
            savedStateKey = "com.melsanor.apputils.PRESENTER_STATE",
        )
    }

    /**
     * Called by the presenter; each call replaces the click listeners so they capture the newest
     * data.
     */
    override fun bindServicePointData(data: PickupAtServicePointMapData) {
        servicePointInfoCell.setOnClickListener { view: View ->
            onDetailsClicked(
                data,
                view
            )
        }

        // locationType is stored before the branches below read it, and before getMapAsync, whose
        // callback reads it in configureMapForData and may run at once if the map is ready, so
        // the marker sees the type from this binding.
        locationType = data.servicePoint.type

        mapView.getMapAsync { googleMap: GoogleMap ->
            configureMapForData(data, googleMap)
        }

        // BigBox shows the plain name with a fixed indoors text and skips the locker and
        // display-name logic below.
        if (locationType == ServicePointType.BigBox) {
            servicePointInfoCell.setName(data.servicePoint.name)
            servicePointInfoCell.setMiddleInfo(requireContext().getString(StringIds.box_distribution_point_indoors))
        } else {
            // With no display name the fallback is the StringIds.zendeno string.
            servicePointInfoCell.setName(data.servicePoint.displayName ?: requireContext().getString(StringIds.zendeno))
            // Middle text falls back to the service point name when there is no locker name, or
            // when the type is not MyBox, Naerboks or Lahiboksi. For those types, an OUTDOOR
            // sydatix location appends the outdoors text after a comma.
            servicePointInfoCell.setMiddleInfo(
                data.sydatixLockerName?.let { lockerName ->
                    val detailsText = when (data.servicePoint.type) {
                        ServicePointType.MyBox, ServicePointType.Naerboks, ServicePointType.Lahiboksi -> requireContext().getString(
                            StringIds.swip_box_connect_distribution_point_default,
                            lockerName
                        )
                        else -> null
                    }?.let {
                        when (data.sydatixLocation) {
                            LocationType.OUTDOOR -> {
                                "$it, ${getString(StringIds.swip_box_connect_distribution_point_outdoors)}"
                            }
                            else -> it
                        }
                    }
                    // For example, a Naerboks with a locker name and an OUTDOOR location gets the
                    // default locker text, then ", ", then the outdoors text. A Naerboks with no
                    // locker name shows the service point name.
                    detailsText ?: data.servicePoint.name
                } ?: data.servicePoint.name
            )
        }

        // Both today and now are the current date in the system zone, and times in the text use
        // the short time format.
        val openingText = requireContext().getOpeningTextFromSpecialDates(
            openingHoursList = data.servicePoint.openingHours,
            specialDates = data.servicePoint.specialDates,
            today = LocalDate2.now(ZoneId.systemDefault()),
            now = LocalDate2.now(ZoneId.systemDefault()),
        ) { localTime ->
            DateFormats.shortTime.format(localTime)
        }
        // If the branding argument is missing, it defaults to false.
        servicePointInfoCell.setOpenStatus(openingText, data.servicePoint.isOpen, arguments?.getBoolean(ARG_IS_BRANDING) ?: false)
        openDirectionsButton.setOnClickListener { view: View ->
            onDirectionsClicked(
                data,
                view
            )
        }
    }

    companion object {
        /**
         * The only place in this code that writes the arguments onViewCreated needs; without the
         * item id, onViewCreated throws.
         */
        fun newInstance(itemId: String, isBranding: Boolean): ServicePointMapFragment =
            ServicePointMapFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ITEM_ID, itemId)
                    putBoolean(ARG_IS_BRANDING, isBranding)
                }
            }
    }
}
