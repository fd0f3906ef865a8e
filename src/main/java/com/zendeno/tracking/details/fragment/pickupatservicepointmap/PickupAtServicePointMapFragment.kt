/*
 * Shows one pickup service point for a tracked item on a Google map, with an info cell, a
 * current-location button and a directions button. The fragment is a passive view: onViewCreated
 * gives the item id to the injected presenter, and the presenter calls back
 * displayServicePointData, zoomToLocation, showDirectionsInfo and openDirections. The MapView
 * follows the view lifecycle through MapViewLifecycleObserver, and most map changes go through
 * getMapAsync so they run once the map is ready. Device location updates arrive through
 * LocationListener and are passed to the presenter as LatLng. Tapping the marker or the info cell
 * opens one of two detail screens, chosen by whether a sydatix location is present.
 */
package com.zendeno.tracking.details.fragment.pickupatservicepointmap

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.isViewCreated
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.melsanor.apputils.common.ui.dp2pxSize
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.zendeno.Navigator
import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.common.data.DirectionMode
import com.zendeno.common.utils.DateFormats
import com.zendeno.common.utils.MapViewLifecycleObserver
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.replaceFragment
import com.zendeno.data.ItemId
import com.zendeno.data.MapDetailsInput
import app.util.distanceBetweenMeters
import com.zendeno.extensions.hasLocationPermissions
import com.zendeno.extensions.openGoogleMaps
import com.zendeno.location.DistributionPointType
import com.zendeno.location.LocationListener
import com.zendeno.location.LocationPermissionRationale
import com.zendeno.location.addLocationManagerFragment
import com.zendeno.location.askForLocationPermission
import com.zendeno.location.getOpeningTimeForServicePoint
import com.zendeno.location.hasLocationEnabled
import com.zendeno.location.getLocationManagerFragment
import com.zendeno.mapviews.views.newMapMarkerTypeMarkerOptions
import com.zendeno.mapviews.views.showDirectionsInfo
import map.markers.moveCameraTo
import com.zendeno.net.gmapsapi.DirectionsInfo
import com.zendeno.sydatix.common.data.SydaTixLocation
import com.zendeno.tracking.details.R
import com.zendeno.tracking.details.databinding.FragmentDetailsPickupAtServicePointMapBinding
import com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp.PickupAtServicePointMapData
import com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp.PickupAtServicePointMapPresenter
import com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp.PickupAtServicePointMapView
import dagger.hilt.android.AndroidEntryPoint
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import javax.inject.Inject

/**
 * Hilt injects navigator and presenter during the base class's onAttach, so neither lateinit field
 * may be read before super.onAttach returns.
 */
@AndroidEntryPoint
class PickupAtServicePointMapFragment :
    Hilt_PickupAtServicePointMapFragment(R.layout.fragment_details_pickup_at_service_point_map),
    PickupAtServicePointMapView,
    LocationListener {

    /**
     * The binding exists only while the fragment has a view, and the accessors below read through
     * it on every call. Code that can run without a view therefore checks isViewCreated first.
     */
    private val binding by viewBinding(FragmentDetailsPickupAtServicePointMapBinding::bind)

    @Inject
    internal lateinit var navigator: Navigator

    @Inject
    internal lateinit var presenter: PickupAtServicePointMapPresenter

    private val servicePointInfoCell get() = binding.servicePointInfoCell
    private val mapCurrentLocationButton: View get() = binding.mapCurrentLocation
    private val mapOpenDirectionsButton: View get() = binding.mapOpenDirections
    private val mapViewInternal: MapView get() = binding.mapView
    val mapGradientOverlay: View get() = binding.mapGradientOverlay

    /**
     * Only ACCESS_FINE_LOCATION is checked, so a coarse-only grant leaves the blue location dot
     * off. This is called from onStart and onLocationEnabled, so a grant made elsewhere takes
     * effect on the next start or when location services are switched on.
     */
    private fun enableMyLocation(googleMap: GoogleMap) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            googleMap.isMyLocationEnabled = true
        }
    }

    private fun openDistributionPointDetails(data: PickupAtServicePointMapData) {
        // A service point with no sydatix location opens the service point details; one with a
        // sydatix location opens the parcel box details for this item.
        if (data.sydatixLocation == null) {
            navigateToServicePoint(data.servicePoint.servicePointId, data.servicePoint.servicePointCountryCode)
        } else {
            navigateToJalleVan(
                distributionPointId = data.servicePoint.servicePointId,
                itemId = data.itemId,
                countryCode = data.servicePoint.servicePointCountryCode
            )
        }
    }

    /**
     * Runs once per view creation, from onViewCreated. The night style is loaded only when the
     * isDarkMode resource is true; otherwise the default style stays. The built-in location,
     * toolbar and zoom buttons are turned off because the layout supplies its own current-location
     * and directions buttons.
     */
    private fun setupMap() {
        mapViewInternal.getMapAsync { googleMap ->
            if (requireContext().resources.getBoolean(com.zendeno.common.views.R.bool.isDarkMode)) {
                googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(requireContext(), com.zendeno.mapviews.R.raw.map_style_night)
                )
            }
            googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
            // setPadding takes pixels, so the 80 dp constant is converted with dp2pxSize first.
            // The bottom padding also shifts the point the camera centres on upward.
            googleMap.setPadding(0, 0, 0, requireContext().resources.dp2pxSize(BOTTOM_MAP_PADDING_DP))
            googleMap.uiSettings.apply {
                setAllGesturesEnabled(true)
                isCompassEnabled = false
                isMyLocationButtonEnabled = false
                isMapToolbarEnabled = false
                isZoomControlsEnabled = false
                isZoomGesturesEnabled = true
            }
            googleMap.setOnMapClickListener {
                // Map clicks are ignored.
            }
        }
    }

    /**
     * Logs the analytics event before navigating. The details screen replaces the content of the
     * activity's fragment manager and is added to the back stack, so Back returns to this map.
     */
    private fun navigateToServicePoint(distributionPointId: String, countryCode: String) {
        MapAnalytics.logLocationDetails(
            location = MapAnalytics.LocationDetailsLocation.TrackingDetails,
            type = MapAnalytics.LocationDetailsLocationType.ServicePoint
        )
        requireActivity().supportFragmentManager.replaceFragment(
            targetFragment = navigator.mapDetails(MapDetailsInput.ServicePoint(distributionPointId, countryCode)),
            addToBackStack = true,
            transitionType = ZendeNoTransition.Modal
        )
    }

    /**
     * Same flow as navigateToServicePoint, but this one builds JalleVan input that also carries
     * the item id.
     */
    private fun navigateToJalleVan(distributionPointId: String, itemId: ItemId, countryCode: String) {
        MapAnalytics.logLocationDetails(
            location = MapAnalytics.LocationDetailsLocation.TrackingDetails,
            type = MapAnalytics.LocationDetailsLocationType.JalleVan
        )
        requireActivity().supportFragmentManager.replaceFragment(
            targetFragment = navigator.mapDetails(
                MapDetailsInput.JalleVan(
                    locationId = distributionPointId,
                    countryCode = countryCode,
                    itemId = itemId
                )
            ),
            addToBackStack = true,
            transitionType = ZendeNoTransition.Modal
        )
    }

    @SuppressLint("PotentialBehaviorOverride")
    override fun displayServicePointData(data: PickupAtServicePointMapData) {
        // Both click listeners capture this call's data, so a later call replaces them with
        // handlers for the newer data.
        servicePointInfoCell.setOnClickListener {
            openDistributionPointDetails(data)
        }
        mapViewInternal.getMapAsync { googleMap ->
            googleMap.setOnMarkerClickListener { marker ->
                openDistributionPointDetails(data)
                // Returning true consumes the marker click, so the map's default handling (info
                // window and camera move) does not run.
                true
            }
            // Jumps without animation to the service point at zoom 15, so the point starts centred
            // above the bottom padding.
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    data.servicePoint.servicePointLocation,
                    DEFAULT_LOCATION_ZOOM_LEVEL
                )
            )
            // Reads the type from this call's data, so the marker matches the data being shown
            // whether or not the map is already loaded.
            data.servicePoint.distributionPointType?.toMarkerType()?.let { type ->
                googleMap.addMarker(
                    newMapMarkerTypeMarkerOptions(
                        context = requireContext(),
                        type = type,
                        location = data.servicePoint.servicePointLocation
                    )
                )
            }
        }

        // BigBox points show their address as the name and a fixed indoors text. All other types,
        // including a null type, show the name, falling back to the zendeno string when the name
        // is null.
        when (data.servicePoint.distributionPointType) {
            DistributionPointType.BigBox -> {
                servicePointInfoCell.setName(name = data.servicePoint.servicePointAddress)
                servicePointInfoCell.setMiddleInfo(
                    middleInfo = requireContext().getString(com.zendeno.common.translations.R.string.box_distribution_point_indoors)
                )
            }
            else -> {
                servicePointInfoCell.setName(
                    name = data.servicePoint.servicePointName
                        ?: requireContext().getString(com.zendeno.common.translations.R.string.zendeno)
                )

                // Trace: if a locker name is present and the type is MyBox, Naerboks or Lahiboksi,
                // the text is the formatted locker string. When the sydatix location is also
                // OUTDOOR, ", " and the outdoors text are appended. Any other type, a null type or
                // a missing locker name falls back to the address.
                servicePointInfoCell.setMiddleInfo(
                    middleInfo = if (data.sydatixLockerName != null) {
                        data.servicePoint.distributionPointType.let {
                            when (it) {
                                null -> null
                                DistributionPointType.MyBox -> requireContext().getString(
                                    com.zendeno.common.translations.R.string.swip_box_connect_distribution_point_default,
                                    data.sydatixLockerName
                                )
                                DistributionPointType.Naerboks -> requireContext().getString(
                                    com.zendeno.common.translations.R.string.swip_box_connect_distribution_point_default,
                                    data.sydatixLockerName
                                )
                                DistributionPointType.Lahiboksi -> requireContext().getString(
                                    com.zendeno.common.translations.R.string.swip_box_connect_distribution_point_default,
                                    data.sydatixLockerName
                                )
                                else -> null
                            }
                        }?.let {
                            if (data.sydatixLocation == SydaTixLocation.OUTDOOR) {
                                return@let "$it, " + getString(com.zendeno.common.translations.R.string.swip_box_connect_distribution_point_outdoors)
                            } else return@let it
                        } ?: data.servicePoint.servicePointAddress
                    } else {
                        data.servicePoint.servicePointAddress
                    }
                )
            }
        }
        // Both date and today are the current time in the system zone, so the status describes the
        // present moment. Closing times are formatted with DateFormats.shortTime.
        val openingTime = getOpeningTimeForServicePoint(
            context = requireContext(),
            specialDatesList = data.servicePoint.specialDates,
            openingHours = data.servicePoint.openingHours,
            date = LocalDateTime.now(ZoneId.systemDefault()),
            today = LocalDateTime.now(ZoneId.systemDefault()),
            timeFormatter = { closingTime -> DateFormats.shortTime.format(closingTime) }
        )
        // The branding flag is false when arguments are missing or the key was never set.
        servicePointInfoCell.setOpenStatus(
            openingTime,
            data.servicePoint.servicePointIsOpen,
            arguments?.getBoolean(ARG_IS_BRANDING) ?: false
        )
        // The presenter gets only the service point location; it later answers through
        // openDirections with the user location, which may be null.
        mapOpenDirectionsButton.setOnClickListener {
            presenter.onOpenDirectionsClicked(data.servicePoint.servicePointLocation)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Ties the presenter to the fragment lifecycle and stores its state in savedStateRegistry
        // under this key. This must run in onAttach, after injection and before the state is
        // restored.
        presenter.bindToLifecycle(
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )
    }

    /**
     * Converts the platform Location to a LatLng, keeping only latitude and longitude.
     */
    override fun onLocationChanged(location: Location) {
        presenter.onNewUserLocation(LatLng(location.latitude, location.longitude))
    }

    /**
     * Switching location services on counts as a current-location tap. The map part is skipped
     * when no view exists, because the binding is unavailable then.
     */
    override fun onLocationEnabled() {
        presenter.onCurrentLocationClicked()
        if (isViewCreated()) {
            mapViewInternal.getMapAsync { googleMap ->
                enableMyLocation(googleMap)
            }
        }
    }

    /**
     * Forwarded to the MapView only while the view exists. Otherwise the binding accessor would
     * fail.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        if (isViewCreated()) {
            mapViewInternal.onLowMemory()
        }
    }

    /**
     * The MapView saves its state into the same bundle as the fragment, and only while a view
     * exists.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (isViewCreated()) {
            mapViewInternal.onSaveInstanceState(outState)
        }
    }

    /**
     * Enables the location dot on every start, so a permission granted while the fragment was
     * stopped applies when it returns.
     */
    override fun onStart() {
        super.onStart()
        mapViewInternal.getMapAsync { googleMap ->
            enableMyLocation(googleMap)
        }
    }

    /**
     * Order matters: the presenter receives the item id first, and the lifecycle observer is
     * attached before setupMap calls getMapAsync. The item id argument must be present, which
     * newInstance ensures; without it the non-null assertion throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.init(
            itemId = ItemId(arguments?.getString(ARG_ITEM_ID)!!)
        )
        viewLifecycleOwner.lifecycle.addObserver(MapViewLifecycleObserver(mapViewInternal))
        addLocationManagerFragment(LocationPermissionRationale.ServicePointDetails)
        setupMap()
        // Location services on and permission granted: notify the presenter. Services on but no
        // permission: request it. Services off: ask the location manager fragment to check, doing
        // nothing if it is not found.
        mapCurrentLocationButton.setOnClickListener {
            when {
                hasLocationEnabled() -> {
                    if (requireContext().hasLocationPermissions()) {
                        presenter.onCurrentLocationClicked()
                    } else {
                        askForLocationPermission()
                    }
                }
                else -> getLocationManagerFragment()?.checkLocationServiceEnabled()
            }
        }
    }

    override fun openDirections(servicePointLocation: LatLng, userLocation: LatLng?) {
        // The comparison is strictly greater than 1000 m. At 1500 m the mode is DRIVING; at 800 m,
        // or exactly 1000 m, it is WALKING. With no user location the mode is null and is passed
        // on as-is.
        val directionMode: DirectionMode? = when {
            userLocation != null -> {
                if (userLocation.distanceBetweenMeters(servicePointLocation) > ONE_KILOMETER_IN_METERS) {
                    DirectionMode.DRIVING
                } else {
                    DirectionMode.WALKING
                }
            }
            else -> null
        }
        openGoogleMaps(requireContext(), userLocation, servicePointLocation, directionMode)
    }

    /**
     * Draws the directions info on the map once it is ready, inflating views with this fragment's
     * layoutInflater.
     */
    override fun showDirectionsInfo(directionsInfo: DirectionsInfo) {
        mapViewInternal.getMapAsync { googleMap ->
            googleMap.showDirectionsInfo(
                context = requireContext(),
                directionsInfo = directionsInfo,
                layoutInflater = layoutInflater
            )
        }
    }

    /**
     * Moves the camera through the MapView extension rather than through getMapAsync here.
     */
    override fun zoomToLocation(location: LatLng) {
        mapViewInternal.moveCameraTo(location)
    }

    companion object {
        private const val ARG_ITEM_ID = "arg_item_id"
        private const val ARG_IS_BRANDING = "arg_is_branding"
        private const val DEFAULT_LOCATION_ZOOM_LEVEL = 15f
        private const val BOTTOM_MAP_PADDING_DP = 80f
        private const val ONE_KILOMETER_IN_METERS = 1000f

        /**
         * The only place the arguments are written. The item id is stored as its raw string and
         * read back in onViewCreated, and isBranding is read in displayServicePointData.
         */
        fun newInstance(itemId: ItemId, isBranding: Boolean = false): PickupAtServicePointMapFragment {
            return PickupAtServicePointMapFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ITEM_ID, itemId.id)
                    putBoolean(ARG_IS_BRANDING, isBranding)
                }
            }
        }
    }
}
