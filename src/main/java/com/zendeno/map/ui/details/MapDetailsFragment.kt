/*
 * Shows one place on a map, with its details in a bottom-sheet list. onViewCreated sets up the
 * system bars, the location manager fragment, the map's lifecycle observer, the permission-result
 * listener and the views, then requests the map asynchronously. When the map is ready it is
 * styled, the first pin and camera move run once, and the view model's flows are collected while
 * the view is STARTED. Button taps, permission results and location callbacks are passed to the
 * view model or start other screens. The padding listener created in setupViews is cancelled in
 * onDestroyView.
 */
package com.zendeno.map.ui.details

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import cancellation.CancellableListener
import com.melsanor.apputils.appcompat.ui.handleUp
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zendeno.common.decoration.DividableHorizontalMargin
import com.zendeno.common.views.R as ViewsR
import com.zendeno.data.MapDetailsInput
import com.zendeno.extensions.hasLocationPermissions as hasLocationPermission
import com.zendeno.extensions.isLocationEnabled as isLocationEnabledIn
import com.zendeno.extensions.openGoogleMaps
import com.zendeno.location.LocationListener
import com.zendeno.location.LocationPermissionRationale
import com.zendeno.location.addLocationManagerFragment
import com.zendeno.location.getLocationManagerFragment
import com.zendeno.map.R
import com.zendeno.map.busyhours.BusyHoursActivity
import com.zendeno.map.busyhours.BusyHoursExtras
import com.zendeno.map.databinding.FragmentMapDetailsBinding
import com.zendeno.mapviews.views.showDirectionsInfo
import app.core.MapViewLifecycleObserver
import app.core.toBitmapDescriptor
import app.ui.dpToPx
import app.ui.dpToPxRounded
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MapDetailsFragment : Hilt_MapDetailsFragment(R.layout.fragment_map_details), LocationListener {

	private val viewModel: MapDetailsViewModel by viewModels()

	internal val binding by viewBinding(FragmentMapDetailsBinding::bind)

	/**
	 * Created once per fragment and reused by every new view; onDestroyView only detaches it from
	 * the RecyclerView.
	 */
	private val adapter by lazy { MapDetailsAdapter(requireContext(), ::onViewBusyHoursClicked) }

	/**
	 * Kept so onDestroyView can cancel the padding listener; it is null while no view exists.
	 */
	private var attachListener: CancellableListener? = null

	private suspend fun observeMarkers(googleMap: GoogleMap) {
		viewModel.directionsInfoStateFlow.collect { info ->
			googleMap.enableMyLocation()
			googleMap.showDirectionsInfo(requireContext(), info, layoutInflater)
		}
	}

	private suspend fun observeCloseRequests() {
		// Each emission asks the location manager fragment to check location services; if that
		// fragment is missing, the safe call skips it.
		viewModel.showTurnOnLocationDialogFlow.collect { getLocationManagerFragment()?.checkLocationServiceEnabled() }
	}

	private suspend fun observeDetails() {
		viewModel.viewStateFlow.filterNotNull().collect { state ->
			binding.toolbar.title = getString(state.toolBarTitleStringRes)
			adapter.setViewState(state)

			// This runs for every state that has the flag set; showLocationPermissionDialog skips
			// when a dialog with its tag already exists.
			if (state.showPermissionDialog) showLocationPermissionDialog()
		}
	}

	private suspend fun observeBounds(googleMap: GoogleMap) {
		// receiveAsFlow consumes each value, so a restarted collector does not repeat earlier
		// zooms.
		viewModel.zoomBoundsReceiveChannel.receiveAsFlow().collect {
			googleMap.enableMyLocation()
			googleMap.animateCamera(
				requireContext(),
				CameraUpdateFactory.newLatLngZoom(
					it.center,
					15f
				)
			)
		}
	}

	private fun setupViews() {
		binding.toolbar.navigationIcon?.apply {
			setTint(
				ContextCompat.getColor(requireContext(), ViewsR.color.contentOnSecondarySurface),
			)
		}
		binding.toolbar.handleUp()
		binding.toolbar.setTopMarginBasedOnApi()
		// With applyPadding false, the list's top padding becomes just the status bar inset.
		binding.recyclerView.setTopPaddingBasedOnApi(applyPadding = false)
		binding.toolbarGradient.setTopHeight()
		binding.toolbarGradient.setGradientColor(ContextCompat.getColor(requireContext(), ViewsR.color.mapSurface))
		binding.recyclerView.adapter = adapter
		binding.recyclerView.layoutManager = LinearLayoutManager(context)
		binding.recyclerView.addItemDecoration(DividableHorizontalMargin.createDecoration(requireContext()))

		// BottomSheetBehavior.from throws IllegalArgumentException unless the list's layout params
		// carry a BottomSheetBehavior.
		val behavior = BottomSheetBehavior.from(binding.recyclerView)
		val listener = BottomSheetPaddingListener(binding.root, this, behavior)
		binding.root.addOnAttachStateChangeListener(listener)

		// If the root is already attached, no attach callback will come for this attachment, so it
		// is called by hand to register the layout listener.
		if (binding.root.isAttachedToWindow) {
			listener.onViewAttachedToWindow(binding.root)
		}
		attachListener = listener

		binding.currentLocation.setOnClickListener { onLocateClicked(it) }
		binding.openInMaps.setOnClickListener { onDirectionsClicked(it) }
	}

	private fun onDirectionsClicked(view: View) {
		// Runs in the view's lifecycle scope, so it is cancelled if the view is destroyed before
		// the data arrives.
		viewLifecycleOwner.lifecycleScope.launch {
			val (mode, coordinates) = viewModel.openInMapsData()
			openGoogleMaps(requireContext(), null, coordinates, mode)
		}
	}

	private fun onLocateClicked(view: View) {
		// Passes the current location-service state and permission state; the view model chooses
		// what happens next.
		viewModel.onCurrentLocationClicked(isLocationEnabled(), requireContext().hasLocationPermission())
	}

	/**
	 * Reads only the first details state, so the pin is added once per map, using the
	 * location known at that moment.
	 */
	private suspend fun animateToLocation(googleMap: GoogleMap) {
		val details = viewModel.viewStateFlow.filterNotNull().first()
		googleMap.moveCamera(
			CameraUpdateFactory.newLatLngZoom(
				details.location,
				15f
			)
		)

		// The enter transition postponed in onViewCreated starts only after the first camera move,
		// so it shows the map already centred on the place.
		startPostponedEnterTransition()
		googleMap.addMarker(
			MarkerOptions()
				.position(details.location)
				.icon(requireContext().toBitmapDescriptor(details.getPinResource())),
		)

		// Holds on the pin at zoom 15 for one second, then animates to the view model's bounds
		// with 32 dp of padding.
		delay(1000)
		googleMap.animateCamera(
			requireContext(),
			CameraUpdateFactory.newLatLngBounds(
				viewModel.getBounds(),
				resources.dpToPx(32f).toInt(),
			),
		)
	}

	private fun onMapReady(googleMap: GoogleMap) {
		googleMap.styleMap()

		// The first pin and camera move run once per map view. Each collector is restarted
		// whenever the view returns to STARTED and cancelled when it stops, so their updates
		// never run against a stopped view.
		viewLifecycleOwner.lifecycleScope.launch {
			animateToLocation(googleMap)
		}
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				launch {
					observeDetails()
				}
				launch {
					observeCloseRequests()
				}
				launch {
					observeMarkers(googleMap)
				}
				launch {
					observeBounds(googleMap)
				}
			}
		}
	}

	private fun registerLocationResult() {
		// Listens on the parent manager because showLocationPermissionDialog adds the dialog
		// there.
		parentFragmentManager.setFragmentResultListener("result_location_permission", this) { _, result ->
			handleLocationResult(result)
		}
	}

	private fun handleLocationResult(result: Bundle) {
		viewModel.onPermissionDialogClosed()
		// The dialog is reported as closed on every result, but the locate flow is retried only
		// when permission was granted.
		if (result.getBoolean("permission_granted")) {
			viewModel.onCurrentLocationClicked(isLocationEnabled(), requireContext().hasLocationPermission())
		}
	}

	private fun applySystemBars() {
		val isLightIcons = !requireContext().resources.getBoolean(ViewsR.bool.isDarkMode)
		requireActivity().setStatusBarIconsColour(isLightIcons)
		setNavigationIconsColour(ViewsR.color.mapSurface, isLightIcons)
	}

	@SuppressLint("MissingPermission")
	private fun GoogleMap.enableMyLocation() {
		// isMyLocationEnabled needs the location permission, so it is set only when fine location
		// is granted and otherwise left unchanged.
		if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			isMyLocationEnabled = true
		}
	}

	private fun GoogleMap.styleMap() {
		if (requireContext().resources.getBoolean(ViewsR.bool.isDarkMode)) {
			setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_style_night))
		} else {
			setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_style))
		}

		// Map padding moves the map's logical centre and the area that camera updates fit into: 16
		// dp on each side and 100 dp at the top. The bottom stays 0, because
		// BottomSheetPaddingListener pads the MapView itself.
		setPadding(
			resources.dpToPxRounded(16f),
			resources.dpToPx(100f).toInt(),
			resources.dpToPxRounded(16f),
			0,
		)
		enableMyLocation()

		with(uiSettings) {
			// Gestures stay on while the built-in map buttons are turned off; the layout has its
			// own current-location and open-in-maps buttons.
			setAllGesturesEnabled(true)
			isCompassEnabled = false
			isMyLocationButtonEnabled = false
			isMapToolbarEnabled = false
			isZoomControlsEnabled = false
			isZoomGesturesEnabled = true
		}
	}

	private fun showLocationPermissionDialog() {
		// The tag check keeps repeated view states from stacking several permission dialogs.
		if (parentFragmentManager.findFragmentByTag("tag_location_permission_dialog") == null) {
			parentFragmentManager.beginTransaction()
				.add(LocationPermissionDialogFragment.newInstance(), "tag_location_permission_dialog")
				.commit()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()

		// Removes the attach and layout listeners, so they stop using the binding of a destroyed
		// view.
		attachListener?.cancel()
		attachListener = null
		// Detaching the adapter lets the old RecyclerView drop its reference to the adapter, which
		// outlives the view.
		binding.recyclerView.adapter = null
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// This can be called while the fragment has no view; map state is saved only when a view
		// exists.
		if (view != null) {
			binding.mapView.onSaveInstanceState(outState)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		applySystemBars()
		addLocationManagerFragment(LocationPermissionRationale.ServicePointDetails)
		viewLifecycleOwner.lifecycle.addObserver(MapViewLifecycleObserver(binding.mapView))

		registerLocationResult()
		postponeEnterTransition()
		setupViews()

		// onMapReady, and with it the one-time pin and camera move, runs once for each map view.
		binding.mapView.getMapAsync { onMapReady(it) }
	}

	override fun onLocationEnabled() {
		viewModel.onCurrentLocationClicked(isLocationEnabled(), requireContext().hasLocationPermission())
	}

	override fun onLocationChanged(location: Location) {
		viewModel.onNewUserLocation(LatLng(location.latitude, location.longitude))
	}

	override fun onLowMemory() {
		super.onLowMemory()
		binding.mapView.onLowMemory()
	}

	private fun onViewBusyHoursClicked(servicePointId: String, countryCode: String?) {
		// Busy hours are looked up per service point and country; without a country there is nothing
		// to show.
		countryCode ?: return
        startActivity(
            BusyHoursActivity.createIntent(
                context = requireContext(),
                busyHoursExtras = BusyHoursExtras(
                    servicePointId = servicePointId,
                    countryCode = countryCode,
                ),
            )
        )
	}

	companion object {
		/**
		 * The input is stored in the arguments under the key "arg_map_details".
		 */
		fun newInstance(mapDetailsInput: MapDetailsInput) = MapDetailsFragment().apply {
			arguments = Bundle().apply {
				putParcelable("arg_map_details", mapDetailsInput)
			}
		}
	}
}

private fun MapDetailsFragment.isLocationEnabled(): Boolean = requireContext().isLocationEnabledIn()

// The map screens draw under the status bar, so the views on top get the status bar height as
// extra space once the window insets are known.
private fun View.onStatusBarInset(block: (top: Int) -> Unit) {
	// setOnApplyWindowInsetsListener replaces any earlier listener on the view. The insets are
	// returned unchanged so child views still receive them, and requestApplyInsets asks for a
	// dispatch now.
	ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
		block(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
		insets
	}
	ViewCompat.requestApplyInsets(this)
}

private fun View.setTopMarginBasedOnApi() {
	// The initial margin is read once, so repeated inset passes do not pile up. Example: an 8 px
	// margin with a 63 px status bar gives 71 px each time.
	val initialTop = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
	onStatusBarInset { top -> updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = initialTop + top } }
}

// With applyPadding the inset is added to the view's own top padding; otherwise it replaces it.
private fun View.setTopPaddingBasedOnApi(applyPadding: Boolean) {
	val initialTop = if (applyPadding) paddingTop else 0
	onStatusBarInset { top -> updatePadding(top = initialTop + top) }
}

// The gradient behind the toolbar also covers the status bar.
private fun View.setTopHeight() {
	onStatusBarInset { top ->
		val toolbarHeight = resources.getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_default_height_material)
		updateLayoutParams { height = toolbarHeight + top }
	}
}

private fun Activity.setStatusBarIconsColour(isLightIcons: Boolean) {
	WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLightIcons
}

private fun MapDetailsFragment.setNavigationIconsColour(@ColorRes color: Int, isLightIcons: Boolean) {
	val window = requireActivity().window
	// The platform marks navigationBarColor as deprecated, so the warning is suppressed here.
	@Suppress("DEPRECATION")
	window.navigationBarColor = ContextCompat.getColor(requireContext(), color)
	WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = isLightIcons
}

// Moves the camera with the platform's long animation time.
private fun GoogleMap.animateCamera(context: Context, cameraUpdate: CameraUpdate) {
	// The duration is config_longAnimTime in milliseconds, and no completion callback is passed.
	animateCamera(cameraUpdate, context.resources.getInteger(android.R.integer.config_longAnimTime), null)
}
