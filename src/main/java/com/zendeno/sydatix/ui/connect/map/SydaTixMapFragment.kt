/*
 * Shows a small map of one distribution point, with a details card under it, and hands map work to
 * a presenter. The presenter calls back through setDistributionPointInfo, zoomToDistributionPoint
 * and showDirections, and user location updates go back to it. Each call runs on the map inside
 * getMapAsync. The layout listener keeps mapBottomPadding equal to the card's height, and
 * showDirections reads it. A MapViewLifecycleObserver is registered for each created view and
 * removed on destroy. The arguments must hold the data that newInstance stores under
 * "extra_sydatix_data".
 */
package com.zendeno.sydatix.ui.connect.map

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.isViewCreated
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.melsanor.apputils.common.concurrent.Cancelable
import com.melsanor.apputils.common.ui.dp2pxSize
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.zendeno.Navigator
import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.common.utils.DateFormats
import com.zendeno.common.utils.MapViewLifecycleObserver
import com.zendeno.common.utils.bitmapDescriptorFromVector
import com.zendeno.common.views.R
import com.zendeno.data.MapDetailsInput
import com.zendeno.location.LocationListener
import com.zendeno.location.LocationPermissionRationale
import com.zendeno.location.ServicePoint
import com.zendeno.location.addLocationManagerFragment
import com.zendeno.location.getOpeningTimeForServicePoint
import com.zendeno.net.gmapsapi.DirectionsInfo
import com.zendeno.sydatix.R.layout
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixLocation
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.databinding.FragmentSydaTixMapBinding
import com.zendeno.sydatix.ui.connect.map.mvp.SydaTixMapPresenter
import com.zendeno.sydatix.ui.connect.map.mvp.SydaTixMapView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import com.zendeno.common.R as commonR
import com.zendeno.common.translations.R as translationsR
import com.zendeno.mapviews.R as mapsR

/**
 * Hilt generates the base class Hilt_SydaTixMapFragment, and the layout id passed to it is
 * inflated as this fragment's view.
 */
@AndroidEntryPoint
public class SydaTixMapFragment : Hilt_SydaTixMapFragment(layout.fragment_swip_box_map), LocationListener, SydaTixMapView {
    /**
     * Hilt fills this field before onCreate runs, and presenter.init depends on that.
     */
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var presenter: SydaTixMapPresenter

    private val binding by viewBinding(FragmentSydaTixMapBinding::bind)
    /**
     * Read lazily on first use. It throws if there are no arguments, and the !! fails if the key
     * is missing or holds another type.
     */
    private val intentData: SydaTixIntentData by lazy {
        val arguments = requireArguments()
        // API 33 and later use the typed getParcelable. Older versions use the untyped call with a
        // safe cast, so a wrong type becomes null.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("extra_sydatix_data", SydaTixIntentData::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable<Parcelable>("extra_sydatix_data") as? SydaTixIntentData
        }
        data!!
    }
    private val mode: SydaTixMode by lazy {
        intentData.sydaTixMode
    }

    /**
     * Height of the details card in pixels, set on each global layout. It stays 0 until the card
     * has been laid out.
     */
    private var mapBottomPadding: Int = 0

    private var mapObserver: MapViewLifecycleObserver? = null

    /**
     * The presenter gets the intent data first and is then bound to this view, the lifecycle and
     * the saved-state registry under the given key.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.init(intentData)
        presenter.bindToLifecycle(
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // Binding is only read while a view exists. Clearing the adapter drops the map's reference
        // to the adapter, which holds this fragment.
        if (isViewCreated()) {
            binding.mapSnapshot
                .getMapAsync { map -> map.setInfoWindowAdapter(null) }
        }

        mapObserver?.also(lifecycle::removeObserver)
        mapObserver = null
    }

    override fun onLocationChanged(location: Location) {
        presenter.onNewUserLocation(location)
    }

    override fun onLocationEnabled() {}

    /**
     * Forwards the call to the MapView, which needs its lifecycle events passed on by hand.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapSnapshot.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The MapView keeps its own state in the same bundle, but only when a view exists.
        if (isViewCreated()) {
            binding.mapSnapshot.onSaveInstanceState(outState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addLocationManagerFragment(LocationPermissionRationale.ServicePointDetails)

        // The details card stays visible only in Pickup mode.
        if (mode != SydaTixMode.Pickup) {
            binding.mapDetails.hideDetails()
        }
        // Keep track of the details card height to pad the map when showing directions
        val mapDetails: View = binding.mapDetails
        // The listener registers for layout only once the card is attached. If the card is already
        // attached, the attach callback won't come, so it is called directly.
        val layoutListener = GlobalLayoutListener(mapDetails, fragment = this)
        mapDetails.addOnAttachStateChangeListener(layoutListener)
        if (mapDetails.isAttachedToWindow) {
            layoutListener.onViewAttachedToWindow(mapDetails)
        }
        val rootView = view as ViewGroup
        // Lets child views draw outside the root's bounds and its padding.
        rootView.clipChildren = false
        rootView.clipToPadding = false

        val observer = MapViewLifecycleObserver(binding.mapSnapshot)
        // The observer of a previous view is removed and its MapView destroyed.
        mapObserver?.also {
            lifecycle.removeObserver(it)
            it.onDestroy(this)
        }
        lifecycle.addObserver(observer)
        mapObserver = observer

        // All gestures and controls are turned off, so the map only shows content. Taps are
        // handled by the click listener that zoomToDistributionPoint installs.
        binding.mapSnapshot.getMapAsync { map ->
            if (requireContext().resources.getBoolean(R.bool.isDarkMode)) {
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), mapsR.raw.map_style_night))
            }
            map.uiSettings.apply {
                setAllGesturesEnabled(false)
                isCompassEnabled = false
                isMyLocationButtonEnabled = false
                isMapToolbarEnabled = false
                isZoomControlsEnabled = false
                isZoomGesturesEnabled = false
            }
            // The my-location layer needs the fine location permission, and turning it on without
            // that permission throws a SecurityException. The check runs once per view, so a
            // permission granted later only takes effect when the view is created again.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map.isMyLocationEnabled = true
            }
        }
    }

    /**
     * Fills the details card with the point's name, its opening status and text naming the box.
     * The opening status is computed from the current local time in the system zone.
     */
    override fun setDistributionPointInfo(
        distributionPoint: ServicePoint,
        sydaTixLocation: SydaTixLocation,
        sydaTixName: String,
        boxType: SydaTixType,
    ) {
        binding.mapDetails.apply {
            setName(distributionPoint.name)
            setOpenStatus(
                getOpeningTimeForServicePoint(
                    context,
                    distributionPoint.specialDateList,
                    distributionPoint.openingHours,
                    LocalDateTime.now(ZoneId.systemDefault()),
                    LocalDateTime.now(ZoneId.systemDefault()),
                ) { localTime ->
                    DateFormats.shortTime.format(localTime)
                },
                distributionPoint.isOpenNow,
                false,
            )
            // The when has no else branch, so it must cover every SydaTixType. For example, an
            // OUTDOOR box yields the default text, then ", ", then the outdoors string.
            setMiddleInfo(
                when (boxType) {
                    SydaTixType.Naerboks -> getString(translationsR.string.swip_box_connect_distribution_point_default, sydaTixName)
                    SydaTixType.MyBox -> getString(translationsR.string.swip_box_connect_distribution_point_default, sydaTixName)
                    SydaTixType.Lahiboksi -> getString(translationsR.string.swip_box_connect_distribution_point_default, sydaTixName)
                }.let { text ->
                    if (sydaTixLocation == SydaTixLocation.OUTDOOR) {
                        "$text, ${getString(translationsR.string.swip_box_connect_distribution_point_outdoors)}"
                    } else {
                        text
                    }
                }
            )
            // Tapping the card opens the same details screen as tapping the map.
            setOnClickListener {
                openMapDetails(distributionPoint)
            }
        }
    }

    /**
     * Logs the analytics event, then starts the details activity for this point, its country code
     * and the item id from the intent data.
     */
    private fun openMapDetails(distributionPoint: ServicePoint) {
        MapAnalytics.logLocationDetails(
            MapAnalytics.LocationDetailsLocation.SydaTix,
            MapAnalytics.LocationDetailsLocationType.JalleVan
        )
        navigator.mapDetailsIntent(
            context,
            MapDetailsInput.JalleVan(
                distributionPoint.servicePointId,
                distributionPoint.address.countryCode,
                intentData.itemId,
            )
        ).let(::startActivity)
    }

    /**
     * Replaces the map content with the route polyline and a pin for the point. The camera moves
     * only when the user's location is known.
     */
    override fun showDirections(
        directionsInfo: DirectionsInfo,
        userLocation: LatLng?,
        distributionPoint: ServicePoint,
    ) {
        binding.mapSnapshot.getMapAsync { googleMap ->

            googleMap.clear()
            googleMap.addPolyline(directionsInfo.polyline)
            googleMap.addMarker(distributionPoint.createDistributionMarker())?.apply {
                // The route duration becomes the snippet, and DirectionsInfoWindowAdapter writes
                // it into the balloon's time label.
                snippet = directionsInfo.duration
            }
            // The adapter holds a reference to this fragment. onDestroy clears it again.
            googleMap.setInfoWindowAdapter(DirectionsInfoWindowAdapter(directionsInfo, fragment = this))
            if (userLocation == null) return@getMapAsync

            // The bounds hold both the user and the point. The camera fits them with a 50dp margin
            // inside the padded area.
            val bounds = LatLngBounds.Builder().include(userLocation)
                .include(distributionPoint.coordinate)
                .build()
            // Set padding to set bottom of the map away from the map detail card
            googleMap.setPadding(0, 0, 0, mapBottomPadding)
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    requireContext().resources.dp2pxSize(50f)
                )
            )

            // The bottom inset is cleared again right after the camera call, so later camera moves
            // use no inset.
            googleMap.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Clears the map, pins the point and animates to zoom 15 with no tilt or bearing, over the
     * system's long animation time. A tap anywhere on the map opens the point's details.
     */
    override fun zoomToDistributionPoint(distributionPoint: ServicePoint) {
        binding.mapSnapshot.getMapAsync { googleMap ->
            googleMap.setOnMapClickListener {
                openMapDetails(distributionPoint)
            }
            googleMap.clear()
            googleMap.addMarker(distributionPoint.createDistributionMarker())
            googleMap.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        distributionPoint.coordinate,
                        15f,
                        0.0f,
                        0.0f
                    )
                ),
                resources.getInteger(android.R.integer.config_longAnimTime), null
            )
        }
    }

    /**
     * Every pin uses the same vector icon and can't be dragged.
     */
    private fun ServicePoint.createDistributionMarker(): MarkerOptions = MarkerOptions()
        .position(coordinate)
        .icon(requireContext().bitmapDescriptorFromVector(commonR.drawable.ic_map_pin_swip_box_dk))
        .draggable(false)

    /**
     * Keeps the fragment's mapBottomPadding equal to the details card's height. It adds its layout
     * listener when the card is attached and removes it when the card is detached. cancel removes
     * both listeners and can be called more than once.
     */
    private class GlobalLayoutListener(
        private val view: View,
        private val fragment: SydaTixMapFragment,
    ) : ViewTreeObserver.OnGlobalLayoutListener, Cancelable, View.OnAttachStateChangeListener {

        private var canceled: Boolean = false

        override fun isCanceled(): Boolean = canceled

        // Replaced on every attach, because a view's ViewTreeObserver can change when it is
        // attached to a window.
        private var treeObserver = view.viewTreeObserver

        override fun onGlobalLayout() {
            // Reading the binding needs a live view, and a canceled listener must not write
            // anything.
            if (!isCanceled() && fragment.isViewCreated()) {
                fragment.mapBottomPadding = fragment.binding.mapDetails.height
            }
        }

        override fun onViewAttachedToWindow(v: View) {
            treeObserver = v.viewTreeObserver
            if (!isCanceled()) treeObserver.addOnGlobalLayoutListener(this)
        }

        override fun onViewDetachedFromWindow(v: View) {
            detachListener()
        }

        private fun detachListener() {
            // Methods on a dead ViewTreeObserver throw, so the view's current observer is fetched
            // before the listener is removed.
            if (!treeObserver.isAlive) treeObserver = view.viewTreeObserver
            treeObserver.removeOnGlobalLayoutListener(this)
        }

        override fun cancel() {
            // The flag is set last, after both listeners are removed, so a second call does
            // nothing.
            if (!isCanceled()) {
                view.removeOnAttachStateChangeListener(this)
                detachListener()
                canceled = true
            }
        }
    }

    public companion object {

        /**
         * Stores the data under the key that intentData reads.
         */
        public fun newInstance(sydaTixIntentData: SydaTixIntentData): SydaTixMapFragment = SydaTixMapFragment().apply {
            arguments = Bundle().apply {
                putParcelable("extra_sydatix_data", sydaTixIntentData)
            }
        }
    }
}
