package com.zendeno.map.ui.details

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import cancellation.CancellableListener
import com.melsanor.apputils.appcompat.ui.setTintColor
import com.melsanor.apputils.appcompat.ui.setupToolbar
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zendeno.common.views.BoolResIds
import com.zendeno.common.views.ColorResIds
import com.zendeno.data.MapDetailsInput
import com.zendeno.map.busyhours.BusyHoursActivity
import com.zendeno.map.busyhours.BusyHoursExtras
import app.core.MapViewLifecycleObserver
import common.createDirectionsIntent
import common.setNavigationIconsColour
import common.setStatusBarIconsColour
import common.setTopHeight
import common.setTopMarginBasedOnApi
import common.setTopPaddingBasedOnApi
import common.toBitmapDescriptor
import coordinates.toLatLng
import databinding.FragmentMapDetailsBinding
import directions.drawDirections
import app.ui.dividers.MarginDividerItem
import extensions.dpToPx
import extensions.dpToPxRounded
import extensions.startIntentSafely
import app.location.LocationPermissionRationale
import app.location.LocationUpdateListener
import geolocation.attachLocationFragment
import geolocation.findLocationFragment
import geolocation.isLocationEnabled
import i90.C
import i90.W
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import layouts.LayoutIds
import mapdetails.MapDetailsAdapter
import mapdetails.MapDetailsViewModel
import mapdetails.mapPinResource
import mapdetails.resolveTitle
import app.map.resources.MapStyleIds
import maputils.animateCamera
import permissions.hasLocationPermission

class MapDetailsFragment : HiltMapDetailsLayoutFragment(LayoutIds.fragment_map_details), LocationUpdateListener {

	private val viewModel: MapDetailsViewModel by viewModels()

	internal val binding by viewBinding(FragmentMapDetailsBinding::bind)

	private val adapter by lazy { MapDetailsAdapter(context, ::onViewBusyHoursClicked) }

	private var attachListener: CancellableListener? = null

	private suspend fun observeMarkers(googleMap: GoogleMap) {
		// Location is re-enabled on each emission because permission may have been granted after
		// the map was first styled.
		viewModel.directionsFlow.collect { info ->
			googleMap.enableMyLocation()
			drawDirections(googleMap, context, info, layoutInflater)
		}
	}

	private suspend fun observeCloseRequests() {
		viewModel.refreshEvents.collect { findLocationFragment()?.checkLocationSettings() }
	}

	private suspend fun observeDetails() {
		viewModel.detailsState.C().collect { state ->
			binding.toolbar.title = state.resolveTitle(context)
			adapter.updateState(state)

			// Several emissions may ask for the dialog; showLocationPermissionDialog adds it only
			// when no fragment with its tag exists.
			if (state.isShowPermissionDialog) showLocationPermissionDialog()
		}
	}

	private suspend fun observeBounds(googleMap: GoogleMap) {
		viewModel.locationEvents.W().collect {
			googleMap.enableMyLocation()
			googleMap.animateCamera(
				context,
				CameraUpdateFactory.newLatLngZoom(
					it.center,
					15f
				)
			)
		}
	}

	private fun setupViews() {
		binding.toolbar.navigationIcon?.apply {
			setTintColor(
				ContextCompat.getColor(context, ColorResIds.contentOnSecondarySurface),
			)
		}
		binding.toolbar.setupToolbar()
		binding.toolbar.setTopMarginBasedOnApi()
		binding.recyclerView.setTopPaddingBasedOnApi(applyPadding = false)
		binding.toolbarGradient.setTopHeight()
		binding.toolbarGradient.setGradientColor(ContextCompat.getColor(context, ColorResIds.mapSurface))
		binding.recyclerView.adapter = adapter
		binding.recyclerView.layoutManager = LinearLayoutManager(context)
		binding.recyclerView.addItemDecoration(MarginDividerItem.from(context))

		val behavior = BottomSheetBehavior.from(binding.recyclerView)
		val listener = BottomSheetPaddingListener(binding.root, this, behavior)
		binding.root.addOnAttachStateChangeListener(listener)

		// The root may already be attached when the views are set up, in which case the attach
		// callback would never fire, so it is invoked by hand to start the layout listener.
		if (binding.root.isAttachedToWindow) {
			listener.onViewAttachedToWindow(binding.root)
		}
		// Kept so onDestroyView can cancel it; otherwise the listener would keep the old view's
		// tree observer and this fragment reachable after the view is destroyed.
		attachListener = listener

		binding.locateButton.setOnClickListener { onLocateClicked(it) }
		binding.directionsButton.setOnClickListener { onDirectionsClicked(it) }
	}

	private fun onDirectionsClicked(view: View) {
		viewLifecycleOwner.lifecycleScope.launch {
			val (mode, coordinates) = viewModel.getDirections()
			context.startIntentSafely(createDirectionsIntent(mode, coordinates))
		}
	}

	private fun onLocateClicked(view: View) {
		viewModel.refresh(isLocationEnabled(), context.hasLocationPermission())
	}

	/**
	 * Reads only the first details state, so the pin is added once per STARTED cycle, using the
	 * location known at that moment.
	 */
	private suspend fun animateToLocation(googleMap: GoogleMap) {
		val details = viewModel.detailsState.C().first()
		googleMap.i(
			CameraUpdateFactory.newLatLngZoom(
				details.location,
				15f
			)
		)

		d6()
		googleMap.addMarker(
			MarkerOptions()
				.position(details.location)
				.icon(context.toBitmapDescriptor(details.mapPinResource())),
		)

		// Gives the first zoom on the service point time to show before the camera widens to the
		// bounds built by the view model.
		delay(1000)
		googleMap.animateCamera(
			context,
			CameraUpdateFactory.newLatLngBounds(
				viewModel.buildBounds(),
				resources.dpToPx(32f).toInt(),
			),
		)
	}

	private fun onMapReady(googleMap: GoogleMap) {
		googleMap.styleMap()

		// Each collector is restarted whenever the view returns to STARTED and cancelled when it
		// stops, so map updates never run against a stopped view.
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				launch {
					animateToLocation(googleMap)
				}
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
		// Bound to this fragment's lifecycle, so results delivered while it is stopped wait until
		// it is started again.
		parentFragmentManager.setFragmentResultListener("result_location_permission", this) { _, result ->
			handleLocationResult(result)
		}
	}

	private fun handleLocationResult(result: Bundle) {
		viewModel.hideLoading()
		// A denied result only hides the loading state; a refresh is run only on grant.
		if (result.getBoolean("permission_granted")) {
			viewModel.refresh(isLocationEnabled(), context.hasLocationPermission())
		}
	}

	private fun applySystemBars() {
		val isLightIcons = !context.resources.getBoolean(BoolResIds.isDarkMode)
		requireActivity().setStatusBarIconsColour(isLightIcons)
		setNavigationIconsColour(ColorResIds.mapSurface, isLightIcons)
	}

	/**
	 * The lint warning is suppressed because the fine location check below guards the call;
	 * without that permission the my-location layer stays off.
	 */
	@SuppressLint("MissingPermission")
	private fun GoogleMap.enableMyLocation() {
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			isMyLocationEnabled = true
		}
	}

	private fun GoogleMap.styleMap() {
		if (context.resources.getBoolean(BoolResIds.isDarkMode)) {
			setMapStyle(MapStyleOptions.loadRawResourceStyle(context, MapStyleIds.map_style_night))
		} else {
			setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), MapStyleIds.map_style))
		}

		// Top padding of 100dp keeps map controls and camera targets clear of the toolbar; the
		// bottom is left at zero because BottomSheetPaddingListener sets its own map padding from
		// the sheet height.
		setPadding(
			context.resources.dpToPxRounded(16f),
			resources.dpToPx(100f).toInt(),
			context.resources.dpToPxRounded(16f),
			0,
		)
		enableMyLocation()

		with(uiSettings) {
			a(true)
			b(false)
			d(false)
			c(false)
			e(false)
			f(true)
		}
	}

	private fun showLocationPermissionDialog() {
		// The tag lookup prevents stacking duplicate dialogs when the state emits repeatedly or
		// after recreation.
		if (parentFragmentManager.findFragmentByTag("tag_location_permission_dialog") == null) {
			parentFragmentManager.beginTransaction()
				.add(LocationPermissionDialogFragment.newInstance(), "tag_location_permission_dialog")
				.commit()
		}
	}

	/**
	 * Cancels the padding listener and drops the adapter so neither keeps the destroyed view
	 * hierarchy alive.
	 */
	override fun onDestroyView() {
		super.onDestroyView()

		attachListener?.cancel()
		attachListener = null
		binding.recyclerView.adapter = null
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// onSaveInstanceState can be called when no view exists, and the binding would then fail.
		if (view != null) {
			binding.mapView.g(outState)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		applySystemBars()
		attachLocationFragment(LocationPermissionRationale.ServicePointDetails)
		viewLifecycleOwner.lifecycle.addObserver(MapViewLifecycleObserver(binding.mapView))

		registerLocationResult()
		y5()
		setupViews()

		// Map collectors start only once the map is ready, since every camera and marker call
		// needs the GoogleMap instance.
		binding.mapView.getMapAsync { onMapReady(it) }
	}

	override fun onLocationSettingsChanged() {
		viewModel.refresh(isLocationEnabled(), context.hasLocationPermission())
	}

	override fun onLocationChanged(location: Location) {
		viewModel.setUserLocation(location.toLatLng())
	}

	override fun onLowMemory() {
		super.onLowMemory()
		binding.mapView.d()
	}

	private fun onViewBusyHoursClicked(servicePointId: String, countryCode: String) {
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
		 * The input travels in arguments so it survives recreation of the fragment.
		 */
		fun newInstance(mapDetailsInput: MapDetailsInput) = MapDetailsFragment().apply {
			arguments = Bundle().apply {
				putParcelable("arg_map_details", mapDetailsInput)
			}
		}
	}
}
