/*
 * Shows a live tracking map for the item whose id comes from the fragment arguments, with a
 * destination marker, a vehicle marker, a stop marker and an overlay. onViewCreated clears the
 * marker state and passes configureMap to mapView.a, which sets up the camera, listeners, padding
 * and style. openAddress and navigateTo, the AddressNavigator overrides, each pass their work to
 * mapView.a: one redraws the markers, the other fits the camera around both points. The autoFollow
 * flag links the handlers: a move touch clears it, onCameraIdle then shows the reset button, and
 * navigateTo sets it again and hides the button.
 */
package app.map.livetracking

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.core.MapViewLifecycleObserver
import app.dispatch.ApiResult
import app.dispatch.isSuccess
import app.errorreporting.ErrorUtils
import app.preferences.OrderService
import app.settings3.SettingsStore
import app.tracking.res.LayoutIds
import app.tracking.res.StyleIds
import app.ui.dp2pxOffset
import com.melsanor.apputils.appcompat.ui.ViewAttachedHelper
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.zendeno.common.views.BoolResIds
import com.zendeno.data.ItemId
import com.zendeno.tracking.details.databinding.FragmentDetailsMapLiveTrackingBinding
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import map.markers.MarkerType
import map.markers.TooltipMarkers
import map.markers.TypeMarkers
import ng.g_2
import presentation.AddressNavigator
import presentation.ErrorView
import presentation.LiveTrackingMap
import presenterstate.PresenterStateBinder
import qc.a_2
import qc.b_2
import qc.c_2
import sc.d_2

class LiveTrackingMapFragment : HiltLayoutFragment(LayoutIds.fragment_details_map_live_tracking), AddressNavigator {
    private val binding by viewBinding(FragmentDetailsMapLiveTrackingBinding::bind)
    /**
     * These getters read binding on each access, so they only work while the view exists.
     */
    private val mapView get() = binding.mapView
    private val resetPositionButton: View get() = binding.mapResetPosition
    val mapGradientOverlay: View get() = binding.mapGradientOverlay
    /**
     * A null marker field means the marker is not yet made for the current view; updateMarkers
     * creates it lazily.
     */
    private var vehicleMarker: d_2? = null
    private var stopMarker: d_2? = null
    private var destinationMarker: d_2? = null
    /**
     * Holds the last isAboveLimit result; null never equals a Boolean, so the first updateMarkers
     * call after onViewCreated always rebuilds the vehicle and stop markers.
     */
    private var lastMarkerFlag: Boolean? = null

    @Inject lateinit var presenter: ErrorView
    @Inject lateinit var tracker: OrderService
    @Inject lateinit var navigator: SettingsStore

    private var autoFollow: Boolean = true

    /**
     * Throws if the fragment was not built with newInstance, since the id argument would then be
     * missing.
     */
    private val itemId by lazy { ItemId(requireArguments().getString(ARG_ITEM_ID)!!) }

    private val itemIdString: String
          get() = itemId.id

    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter.showError(itemIdString)
        // Runs on every attach, binding the presenter to this fragment's lifecycle and
        // savedStateRegistry.
        PresenterStateBinder.bind(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fragment fields outlive a destroyed view, so markers from an earlier map must be dropped
        // here; otherwise updateMarkers would keep using them.
        vehicleMarker = null
        stopMarker = null
        destinationMarker = null
        lastMarkerFlag = null

        // The observer is added to viewLifecycleOwner rather than to the fragment, so it lives
        // only as long as this view.
        viewLifecycleOwner.lifecycle.addObserver(MapViewLifecycleObserver(mapView))
        mapView.a(::configureMap)

        // Any move touch stops auto follow; the next onCameraIdle then shows the reset button.
        mapView.setOnTouchEventActionMove {
            autoFollow = false
        }
    }

    private fun configureMap(googleMap: c_2) {
        with(googleMap) {
            h().also { googleMapOptions ->
                googleMapOptions.a(true)
                googleMapOptions.b(false)
                googleMapOptions.d(false)
                googleMapOptions.c(false)
                googleMapOptions.e(false)
                googleMapOptions.f(true)
            }

            // Start camera at zoom 4 with no bearing or tilt, used until navigateTo moves the
            // camera to the data.
            i(b_2.a(
                CameraPosition(LatLng(63.015106, 17.929688), 4F, 0F, 0F)
            ))

            w(::onMapClick)
            x(::onMarkerClick)
            s(::onCameraIdle)
            o(16F)

            // Padding is passed to z in the order left, top, right, bottom: 8 dp on three sides
            // and 100 dp at the top, each converted with dp2pxOffset.
            requireContext().resources.let {
                val padLeft = it.dp2pxOffset(8F)
                val padTop = it.dp2pxOffset(100F)
                val padRight = it.dp2pxOffset(8F)
                val padBottom = it.dp2pxOffset(8F)
                z(padLeft, padTop, padRight, padBottom)
            }

            // The night style is picked when the isDarkMode boolean resource is true, the day
            // style otherwise.
            MapStyleOptions.v(requireContext(), if (requireContext().resources.getBoolean(BoolResIds.isDarkMode)) StyleIds.livetracking_map_style_night else StyleIds.livetracking_map_style).let { m(it) }

            // Attaching here lets later updateDirection and updatePositions calls on mapOverlay
            // act on this map.
            binding.mapOverlay.attachMap(this)
        }

        // The listener is set only once the map is configured, so taps before that do nothing.
        resetPositionButton.setOnClickListener(::onResetPositionClick)
    }

    private fun onMapClick(coordinate: LatLng) {
        stopMarker?.o(false)
    }

    /**
     * Returns true for every marker, including ones that match no branch.
     */
    private fun onMarkerClick(markerObj: d_2): Boolean {
        when {
            markerObj == stopMarker -> {
                stopMarker?.o(false)
            }

            markerObj == vehicleMarker -> {
                // TODO: Get rid of copy and paste
                stopMarker?.o(false)
            }

            // Only applies when d() on the marker is non-null; it flips the stop marker using g(),
            // so when g() is true it calls o(false), and o(true) when it is false.
            markerObj == destinationMarker && markerObj.d() != null -> {
                stopMarker?.let { it.o(!it.g()) }
            }
        }

        return true
    }

    /**
     * The reason argument is ignored; the button appears only after the user has moved the map.
     */
    private fun onCameraIdle(reason: Int) {
        if (!autoFollow) resetPositionButton.visibility = View.VISIBLE
    }

    private fun onResetPositionClick(buttonView: View) {
        presenter.dismiss()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // The check guards mapView, which reads binding and needs the view.
        if (ViewAttachedHelper.isViewAttached(this)) {
            mapView.d()
        }
    }

    var firstRender = true

    /**
     * Each call launches its own coroutine, so several calls within 500 ms each end in their own
     * o(true) call.
     */
    private fun showVehicleMarkerDelayed() {
        lifecycleScope.launch {
            // The first render shows the marker at once, later ones after a short delay
            val delayMs = if (firstRender) {
                firstRender = false
                0L
            } else {
                500L
            }

            delay(delayMs)
            vehicleMarker?.o(true)
        }
    }

    private fun updateMarkers(liveTrackingMap: LiveTrackingMap, googleMap: c_2) {

        // Made once per view; the result may be null, in which case the !! below throws.
        if (destinationMarker == null) {
            destinationMarker = googleMap.a(
                TypeMarkers
                    .createTypeMarker(requireContext(), MarkerType.LiveTrackingDestination, liveTrackingMap.destination)
                    .i2(buildTitle(liveTrackingMap))
            )?.also(::anchorCenter)
        }

        // A null title means the stop marker is never created on this call.
        val title = buildTitle(liveTrackingMap)

        val destinationMarker = destinationMarker!!

        // The result of g_2.a on the two locations, minus field A of googleMap.f(), is truncated
        // to Int before it reaches the overlay.
        val distanceDiff = g_2.a(liveTrackingMap.currentLocation, liveTrackingMap.destination).toFloat() - googleMap.f().A
        binding.mapOverlay.updateDirection(liveTrackingMap.currentLocation, distanceDiff.toInt())

        destinationMarker.k(liveTrackingMap.destination)

        // Only the current location's y coordinate is passed to isMarkerAboveLimit.
        val isAboveLimit = isMarkerAboveLimit(destinationMarker, liveTrackingMap.currentLocation.y)

        val create = TooltipMarkers::createStepsMarker

        // Both tooltip markers take isAboveLimit into their layout (the vehicle gets its
        // negation), so a change rebuilds both; otherwise only the vehicle is rebuilt when c()
        // differs from stopsLeft, for example stopsLeft going from 3 to 2.
        if (lastMarkerFlag != isAboveLimit) {
            lastMarkerFlag = isAboveLimit

            vehicleMarker?.h()
            vehicleMarker = null

            stopMarker?.h()
            stopMarker = null
        } else if (vehicleMarker?.c() != liveTrackingMap.stopsLeft) {
            vehicleMarker?.h()
            vehicleMarker = null
        }

        // No vehicle marker is made while stopsLeft is null.
        if (vehicleMarker == null && liveTrackingMap.stopsLeft != null) {
            vehicleMarker = googleMap.a(
                create(layoutInflater, liveTrackingMap.currentLocation, liveTrackingMap.stopsLeft, !isAboveLimit)
            )

            vehicleMarker?.m(liveTrackingMap.stopsLeft)
        }
        // Called on every update; showVehicleMarkerDelayed below then calls o(true), at once on
        // the first render and after 500 ms on later ones.
        vehicleMarker?.o(false)

        if (stopMarker == null && title != null) {
            stopMarker = googleMap.a(
                TooltipMarkers.createAddressMarker(layoutInflater, liveTrackingMap.destination, title, isAboveLimit)
            )
            stopMarker?.o(false)
        }

        // Positions are set on every call, so reused markers follow new data.
        stopMarker?.k(liveTrackingMap.destination)

        showVehicleMarkerDelayed()
        vehicleMarker?.let { it.k(liveTrackingMap.currentLocation) }
    }

    override fun openAddress(data: LiveTrackingMap) {
        // The overlay updates at once; the markers only update inside the mapView.a callback.
        binding.mapOverlay.updatePositions(data.currentLocation, data.destination)
        mapView.a {
            updateMarkers(data, it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (ViewAttachedHelper.isViewAttached(this)) {
            mapView.g(outState)
        }
    }

    override fun navigateTo(data: LiveTrackingMap, animate: Boolean) {
        // The bounds cover exactly the destination and the current location.
        val bounds = LatLngBounds.v()
            .b(data.destination)
            .b(data.currentLocation)
            .a()

        mapView.a {
            moveCameraToBounds(bounds, animate, it)
        }
        // Auto follow and the hidden button are set at once, without waiting for the camera
        // callback.
        autoFollow = true
        resetPositionButton.visibility = View.GONE
    }

    /**
     * animateCameraToBounds suspends, so it runs in a coroutine on lifecycleScope.
     */
    private fun moveCameraToBounds(bounds: LatLngBounds, animate: Boolean, googleMap: c_2) {
        lifecycleScope.launch {
            animateCameraToBounds(requireContext(), bounds, animate, googleMap)
        }
    }

    companion object {
        private const val ARG_ITEM_ID = "arg_item_id"

        // Builds the camera update, retrying once after one second if that fails, then moves or animates the camera
        suspend fun animateCameraToBounds(
            context: Context,
            bounds: LatLngBounds,
            animate: Boolean,
            googleMap: c_2,
            buildCameraUpdate: (Context, LatLngBounds) -> ApiResult<a_2> = { c, lat -> this.buildCameraUpdate(c, lat) }
        ) {
            // A failed first attempt is reported, then after a one-second wait on Main the second
            // attempt's result replaces it; a successful first attempt is used as is.
            buildCameraUpdate(context, bounds).let { camera ->
                if (!camera.isSuccess()) {
                    when (camera) {
                        is ApiResult.Failure -> ErrorUtils.reportError(
                            camera.error,
                            "Could not get cameraUpdate, will retry in 1 sec. 'animate': $animate"
                        )
                        is ApiResult.Success -> { /* empty */ }
                    }

                    withContext(Dispatchers.Main) { delay(1_000) }
                    buildCameraUpdate(context, bounds)
                } else camera
            }.also { camera ->
                when (camera) {
                    is ApiResult.Failure -> { /* empty */ }
                    is ApiResult.Success -> {
                        val cameraUpdate = camera.value
                        // Without animation, i is wrapped in try and retried once after two
                        // seconds; the animated path calls c with no catch.
                        if (!animate) {
                            try {
                                googleMap.i(cameraUpdate)
                            } catch (exception: Exception) {
                                ErrorUtils.reportError(
                                    exception,
                                    "Could not moveCamera() despite successful cameraUpdate, exc: $exception"
                                )
                                // Retry once after a delay
                                moveCameraAfterDelay(googleMap, cameraUpdate)
                            }

                        } else {
                            googleMap.c(cameraUpdate)
                        }
                    }
                }
            }.also {
                // Runs on the final result, so two failed attempts give two reports: "will retry"
                // and then "2nd try".
                when (it) {
                    is ApiResult.Failure -> ErrorUtils.reportError(it.error, "Could not get cameraUpdate (2nd try). 'animate': $animate")
                    is ApiResult.Success -> { /* empty */ }
                }
            }
        }

        private suspend fun moveCameraAfterDelay(googleMap: c_2, cameraUpdate: a_2) {
            // Wait two seconds before the second try
            withContext(Dispatchers.Main) { delay(2_000) }
            try {
                googleMap.i(cameraUpdate)
            } catch (exception: Exception) {
                ErrorUtils.reportError(exception, "Could not moveCamera() (2nd try after delay), exc: $exception")
            }
        }

        /**
         * Any exception from b_2.b, called with 40 dp padding, becomes a Failure instead of being
         * thrown.
         */
        private fun buildCameraUpdate(context: Context, bounds: LatLngBounds): ApiResult<a_2> {
            return try {
                ApiResult.Success(
                    b_2.b(bounds, context.resources.dp2pxOffset(40F))
                )
            } catch (exception: Exception) {
                ApiResult.Failure(exception)
            }
        }

        /**
         * The only place shown that sets ARG_ITEM_ID, which the itemId property requires.
         */
        fun newInstance(itemId: String) = LiveTrackingMapFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ITEM_ID, itemId)
            }
        }
    }
}
