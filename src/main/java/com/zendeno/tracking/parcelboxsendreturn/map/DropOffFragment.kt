/*
 * Shows a map and list of drop-off points where the user can hand in or return an item, and links
 * them to three fragment-scoped view models. The screen is Compose content inside a ComposeView,
 * with a child map fragment placed in a container of that content. View model state and one-off
 * events (ownership, location prompts, zoom bounds) are collected in LaunchedEffect blocks. The
 * screen's callbacks either call view models or launch activities whose results come back through
 * the registered launchers. Map and location callbacks forward bounds, marker taps and user
 * locations to the view models, and map commands go through withMapFragment, which drops them when
 * no map is attached.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.Navigator
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.data.DropOffData
import com.zendeno.data.ItemId
import com.zendeno.profile.login.IamLoginActivity
import com.zendeno.tracking.parcelboxsendreturn.reservation.ReservationActivity
import com.zendeno.tracking.parcelboxsendreturn.reservation.ReservationArgs
import com.zendeno.tracking.returncode.ReturnCodeActivity
import com.zendeno.tracking.returncode.ReturnCodeViewModel
import com.zendeno.tracking.returncode.ReturnCodeViewState
import com.zendeno.tutorial.tracking.TrackingOnboardingActivity
import com.zendeno.tutorial.tracking.TrackingOnboardingData
import app.analytics2.DeliveryCodeLogger
import app.delivery3.LabelType
import com.zendeno.extensions.hasLocationPermissions
import com.zendeno.location.LocationListener
import com.zendeno.location.LocationPermissionRationale
import com.zendeno.location.addLocationManagerFragment
import com.zendeno.location.getLocationManagerFragment
import com.zendeno.location.hasLocationEnabled
import com.zendeno.location.hasPermissionsAndLocationEnabled
import com.zendeno.map.repository.isJalleVan
import com.zendeno.map.ui.map.MapFragment
import com.zendeno.map.ui.map.MapMode
import com.zendeno.map.ui.map.ServicePointClusterItem
import app.core.addBackCallback
import app.ui.createAppSettingsIntent
import com.zendeno.ui.compose.ZendeNoTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DropOffFragment :
    Hilt_DropOffFragment(),
    MapFragment.MapListener,
    LocationListener {

    /**
     * Implemented by the host activity, which decides what "finished" means: after a successful
     * reservation or when the signed-in user does not own the item.
     */
    interface Listener {
        fun finishWithItemId()
        fun finishWithNotOwner()
    }

    /**
     * The cast runs on every access, so it throws if the fragment is detached or if the host
     * activity does not implement Listener.
     */
    private val listener: Listener get() = activity as Listener

    @Inject
    lateinit var navigator: Navigator

    /**
     * The view models are created with viewModels(), so they are scoped to this fragment and
     * outlive configuration changes but not the fragment itself.
     */
    private val returnCodeViewModel by viewModels<ReturnCodeViewModel>()
    private val dropOffViewModel by viewModels<DropOffViewModel>()
    private val availabilityViewModel by viewModels<AvailabilityViewModel>()

    /**
     * The launchers are registered as property initializers, so registration happens while the
     * fragment is being created, as the result API requires. The view model is told about every
     * login result, whatever its result code.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        dropOffViewModel.onLoginResult()
    }

    private val reservationLauncher: ActivityResultLauncher<Intent>
        = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only RESULT_OK ends the flow; a cancelled reservation leaves the user on the map.
        if (it.resultCode == Activity.RESULT_OK) {
            listener.finishWithItemId()
        }
    }

    /**
     * The onboarding and return code screens are launched for their own sake; their results are
     * ignored.
     */
    private val trackingOnboardingLauncher: ActivityResultLauncher<Intent>
        = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val returnCodeLauncher: ActivityResultLauncher<Intent>
        = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * A completed or cancelled camera animation both re-enable the current-location button, so an
     * interrupted move never leaves it disabled.
     */
    private val cancelableCallback = object : GoogleMap.CancelableCallback {
        override fun onFinish() {
            dropOffViewModel.onAnimatedToLocation()
        }

        override fun onCancel() {
            dropOffViewModel.onAnimatedToLocation()
        }
    }

    /**
     * The map asks per service point id which icon to draw, and the view model makes the choice.
     */
    override fun shouldUseBlueIconForJalleVan(servicePointId: String): Boolean {
        return dropOffViewModel.shouldUseBlueIcon(servicePointId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back pops the activity's fragment back stack when it has entries and otherwise finishes
        // the activity. For example, one entry is popped and the map stays, while zero entries
        // closes the screen.
        addBackCallback {
            if (requireActivity().supportFragmentManager.backStackEntryCount > 0) {
                requireActivity().supportFragmentManager.popBackStack()
            } else {
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The location fragment is attached before the Compose content, so getLocationManagerFragment
        // has a fragment to work with.
        addLocationManagerFragment(rationale = LocationPermissionRationale.FindServicePoint)
        return ComposeView(requireContext()).apply {
            // Marks the ComposeView as a single transition group, so fragment transitions animate
            // it as one unit.
            isTransitionGroup = true
            setContent {
                ZendeNoTheme {
                    DropOffScreenContent(this)
                }
            }
        }
    }

    @Composable
    private fun DropOffScreenContent(
        view: ComposeView
    ) {
        // Keyed on Unit, this collector starts once per composition. The fragment finishes with
        // "not owner" on a false emission (signed in as someone who does not own the item) and
        // ignores true.
        LaunchedEffect(Unit) {
            dropOffViewModel.userOwnedFlow.collect { isUserOwned ->
                if (isUserOwned) return@collect

                listener.finishWithNotOwner()
            }
        }

        LaunchedEffect(Unit) {
            // The view model asks for location services; the attached location fragment checks
            // them and shows the system prompt. Nothing happens if that fragment is not found.
            dropOffViewModel.showTurnOnLocationDialogFlow.collect {
                getLocationManagerFragment()?.checkLocationServiceEnabled()
            }
        }

        LaunchedEffect(Unit) {
            // Each zoom request of the view model moves the map camera to the given bounds.
            for (bounds in dropOffViewModel.zoomBoundsReceiveChannel) {
                moveCameraToBounds(bounds)
            }
        }

        // Every new view state triggers recomposition of the screen and re-evaluation of the keyed
        // effects below.
        val viewState by dropOffViewModel.viewStateFlow.collectAsState()

        // Keyed on the delivery item's id, so the return code item is selected once per item, not
        // on every recomposition.
        LaunchedEffect(viewState.deliveryItem?.itemId) {
            viewState.deliveryItem?.let {
                // The raw item id is wrapped in ItemId before the return code view model uses it.
                returnCodeViewModel.setItemId(ItemId(it.itemId))
            }
        }

        val returnCodeViewState by returnCodeViewModel.stateFlow.collectAsState()

        // Keyed on the available boxes, so the map redraws their icons only when availability
        // changes, not on every recomposition.
        LaunchedEffect(viewState.availableParcelBoxes) {
            updateServicePointClusters(updatedServicePointClusterItems = viewState.availableParcelBoxes)
        }

        // Screen actions are wired here: list and map events go to the view models, and navigation
        // actions go to the activity launchers declared above.
        DropOffScreen(
            viewState = viewState,
            onLocationListItemClicked = ::onDropOffItemSelected,
            onListVisibleItemChanged = { availabilityViewModel.onVisibleServicePointsInListChanged(it) },
            initMapContent = { showServicePointClusters(it) },
            onModalBottomSheetHidden = { dropOffViewModel.onModalBottomSheetHidden() },
            onNavigateToReservation = ::openReservation,
            onNavigateToReturnOptions = {
                openReturnCode(
                    viewState = viewState,
                    returnCodeViewState = returnCodeViewState
                )
            },
            onNavigateToLabellessTutorial = {
                showLabellessOnboarding(returnCodeViewState)
            },
            onSignInSheetButtonClicked = { openLogin(it) },
            onCloseClicked = {
                activity?.onBackPressedDispatcher?.onBackPressed()
            },
            onHowToWriteTutorialTriggered = { dropOffViewModel.onHowToWriteTutorialTriggered() },
            openAppSettings = {
                view.context.startActivity(view.context.createAppSettingsIntent())
            },
            addMapFragment = {
                showMapFragment()
            },
            onCurrentLocationClicked = {
                dropOffViewModel.onCurrentLocationClicked(
                    hasLocationEnabled = hasLocationEnabled(),
                    hasLocationPermissions = view.context.hasLocationPermissions(),
                )
            },
            onPermissionDialogClosed = { dropOffViewModel.onPermissionDialogClosed() },
        )
    }

    private fun showTrackingOnboarding(returnCodeViewState: ReturnCodeViewState) {
        val data = TrackingOnboardingData(
            returnCodeViewState.returnCodeItem?.name ?: "Okänd",
            TrackingOnboardingData.Type.ReturnCode
        )
        trackingOnboardingLauncher.launch(TrackingOnboardingActivity.Factory.createIntent(requireContext(), data))
    }

    private fun showLabellessOnboarding(returnCodeViewState: ReturnCodeViewState) {
        // A fixed fallback name is used when the return code item has not loaded yet.
        val data = TrackingOnboardingData(
            returnCodeViewState.returnCodeItem?.name ?: "Okänd",
            TrackingOnboardingData.Type.ParcelLockerLabellessReturn
        )
        trackingOnboardingLauncher.launch(TrackingOnboardingActivity.Factory.createIntent(requireContext(), data))
    }

    private fun openReservation(
        reservationArgs: ReservationArgs,
    ) {
        // A RESULT_OK from this activity finishes the host through reservationLauncher.
        reservationLauncher.launch(ReservationActivity.createIntent(requireContext(), reservationArgs))
    }

    private fun openReturnCode(
        viewState: DropOffViewState,
        returnCodeViewState: ReturnCodeViewState
    ) {
        // Both the delivery item and the return code item are needed to build the intent, so the
        // tap does nothing until both have loaded.
        val deliveryItem = viewState.deliveryItem ?: return
        val returnCodeItem = returnCodeViewState.returnCodeItem ?: return
        val returnCodeIntent = ReturnCodeActivity.createIntent(
            requireContext(),
            deliveryItem.itemId,
            DeliveryCodeLogger.CodeOrigin.DeliveryCodeCarousel,
            returnCodeItem.toPrintLabelData()
        )
        returnCodeLauncher.launch(returnCodeIntent)
    }

    private fun onDropOffItemSelected(item: DropOffListItem) {
        // Labelless onboarding opens only when the view state asks for it, the tapped item is a
        // JalleVan, and the delivery item's return code type is LABELLESS. The click is forwarded
        // to the view model in every case.
        if (dropOffViewModel.viewStateFlow.value.showLabellessOnboarding && item is DropOffListItem.JalleVan) {
            if (dropOffViewModel.viewStateFlow.value.deliveryItem?.returnCodeType == LabelType.LABELLESS) {
                showLabellessOnboarding(returnCodeViewModel.stateFlow.value)
                onObserveOnboarding()
            }
        }

        dropOffViewModel.onListItemClicked(item)
    }

    private fun onObserveOnboarding() {
        // Reports to the view model that labelless onboarding was launched.
        dropOffViewModel.onLabellessOnboardingTriggered()
    }

    override fun overrideMapPadding(): Int? {
        // This converts dp to pixels. For example, density 2.75 × 90 dp gives 248 px.
        return (resources.displayMetrics.density * sheetPeekHeight.value).roundToInt()
    }

    override fun handleOnZoomLevelChanged(zoom: Float) {
    }

    override fun handleZendeNoLocationInfoWindowClicked(clusterItem: ServicePointClusterItem) {
        // This mirrors onDropOffItemSelected, for a map marker tap on a parcel box.
        if (dropOffViewModel.viewStateFlow.value.showLabellessOnboarding && clusterItem.distributionPointType.isJalleVan()) {
            val deliveryItem = dropOffViewModel.viewStateFlow.value.deliveryItem
            if (deliveryItem?.returnCodeType == LabelType.LABELLESS) {
                showLabellessOnboarding(returnCodeViewModel.stateFlow.value)
                onObserveOnboarding()
            }
        }

        // Forwarded whether or not onboarding was shown, so the map selection still updates.
        dropOffViewModel.onDropOffMapItemClicked(clusterItem)
    }

    override val onAnimatedToLocation: GoogleMap.CancelableCallback
        get() = cancelableCallback

    private fun openLogin(action: ProfileAnalytics.Action) {
        // setActivityResult is true, so the login activity's result reaches loginLauncher, which
        // tells the view model to check the login again.
        loginLauncher.launch(
            IamLoginActivity.newIntent(
                context = requireContext(),
                origin = ProfileAnalytics.LoginOrigin.DropOffMap,
                delegateOrigin = ProfileAnalytics.DelegateOrigin.DropOffMap,
                action = action,
                setActivityResult = true
            )
        )
    }

    override fun onServicePointClusterItemsUnclustered(unclusteredItems: List<ServicePointClusterItem>) {
        // Only the availability view model gets the markers that stand alone, not grouped into a
        // cluster.
        availabilityViewModel.onServicePointClusterItemsUnclustered(unclusteredItems)
    }

    override fun onLocationChanged(location: Location) {
        // Each location fix from the location fragment goes straight to the drop-off view model.
        dropOffViewModel.onNewUserLocation(location)
    }

    override fun onLocationEnabled() {
        // When location services turn on, the current permission and location state is read again,
        // so the first zoom can now go ahead.
        dropOffViewModel.initialZoom(hasPermissionsAndLocationEnabled())
    }

    override fun handleOnBoundsChanged(bounds: LatLngBounds) {
        // Both view models need the visible region: one for the screen state and one for
        // availability of the points in view.
        dropOffViewModel.onBoundsChanged(bounds)
        availabilityViewModel.onBoundsChanged(bounds)
    }

    override fun handleMailBoxInfoWindowClicked(mailBoxId: String, mailBoxIdCountryCode: String): Boolean {
        return false
    }

    override fun onMapReady() {
        // The first zoom to the nearest boxes waits for permission and enabled location; it is
        // tried again from onLocationEnabled.
        dropOffViewModel.initialZoom(hasPermissionsAndLocationEnabled())
    }

    private fun moveCameraToBounds(forceBounds: LatLngBounds?) {
        // A null bounds value is ignored, so the camera does not move.
        forceBounds ?: return
        withMapFragment {
            zoomToBounds(forceBounds, true)
        }
    }

    private fun showServicePointClusters(servicePointClusterItems: List<ServicePointClusterItem>) {
        withMapFragment {
            setupServicePointCluster(servicePointClusterItems)
        }
    }

    private fun updateServicePointClusters(updatedServicePointClusterItems: List<ServicePointClusterItem>) {
        withMapFragment {
            updateServicePointClusters(updatedServicePointClusterItems)
        }
    }

    private fun withMapFragment(call: MapFragment.() -> Unit) {
        // Once the fragment's state has been saved, map commands are dropped instead of being
        // applied while it is stopped.
        if (isStateSaved) return
        // If the map fragment is not attached yet, or is not a MapFragment, the call is
        // skipped silently. Callers must tolerate a no-op, e.g. cluster updates sent before
        // showMapFragment has run.
        val mapFragment = (childFragmentManager.findFragmentById(R.id.fragment_container_view) as? MapFragment) ?: return
        call(mapFragment)
    }

    private fun showMapFragment() {
        // The map is added only when the container is empty. Repeated addMapFragment calls, or a
        // map fragment restored after recreation, do not replace the current map and lose its
        // state.
        if (childFragmentManager.findFragmentById(R.id.fragment_container_view) == null) {
            childFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container_view, MapFragment.newInstance(MapMode.JalleVanSendReturn))
                // Allows reordering, so the fragment manager can merge the transaction's
                // operations before it runs them.
                setReorderingAllowed(true)
                commit()
            }
        }
    }

    companion object {
        /**
         * Puts the DropOffData into the arguments Bundle under a fixed key; any code that reads
         * the arguments must use the same key.
         */
        fun newInstance(dropOffData: DropOffData): DropOffFragment {
            val fragment = DropOffFragment()
            val args = Bundle()
            args.putParcelable("arg_drop_off_data", dropOffData)
            fragment.arguments = args
            return fragment
        }
    }
}
