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
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.Navigator
import com.zendeno.data.DropOffData
import com.zendeno.data.ItemId
import com.zendeno.profile.login.IamLoginActivity
import com.zendeno.tracking.parcelboxsendreturn.reservation.ReservationActivity
import com.zendeno.tracking.parcelboxsendreturn.reservation.ReservationArgs
import com.zendeno.tracking.returncode.ReturnCodeActivity
import com.zendeno.tutorial.tracking.TrackingOnboardingActivity
import com.zendeno.tutorial.tracking.TrackingOnboardingData
import dropoff.DropOffScreen
import dropoff.DropOffViewModel
import dropoff.DropOffViewState
import dropoff.MapViewModel
import dropoff.PickupPoint
import dropoff.bottomSheetHeightDp
import app.analytics2.DeliveryCodeLogger
import app.analytics2.ProfileAnalytics
import app.delivery3.LabelType
import com.zendeno.location.LocationPermissionRationale
import app.location.LocationUpdateListener
import location.attachLocationFragment
import location.findLocationFragment
import location.isAnyPermissionGranted
import location.isLocationEnabled
import app.mailbox.MailboxMapFragment
import app.mailbox.JalleVanMode
import app.mailbox.ServicePointClusterItem
import app.core.addBackCallback
import app.util.hasLocationPermission
import app.returncode.ReturnCodeViewModel
import app.returncode.ReturnCodeViewState
import servicepoint.isAccessible
import app.ui.createAppSettingsIntent
import com.zendeno.ui.compose.ZendeNoTheme
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class DropOffFragment :
    Hilt_DropOffFragment(),
    MailboxMapFragment.MapHost,
    LocationUpdateListener {

    interface Listener {
        fun onReservationResult()
        fun onCloseRequested()
    }

    /**
     * The hosting activity must implement Listener; otherwise the cast throws when a result or
     * close request arrives.
     */
    private val listener: Listener get() = activity as Listener

    @Inject
    lateinit var navigator: Navigator

    private val mapViewModel by viewModels<MapViewModel>()
    private val returnCodeViewModel by viewModels<ReturnCodeViewModel>()
    private val dropOffViewModel by viewModels<DropOffViewModel>()

    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        mapViewModel.onLoginResult()
    }

    private val reservationLauncher: ActivityResultLauncher<Intent>
        = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The host is told about the reservation only on RESULT_OK. A cancelled or failed
        // reservation is ignored.
        if (it.resultCode == Activity.RESULT_OK) {
            listener.onReservationResult()
        }
    }

    private val trackingOnboardingLauncher: ActivityResultLauncher<Intent>
        = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val returnCodeLauncher: ActivityResultLauncher<Intent>
        = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * A completed or cancelled camera animation both bring the map sheet back, so an interrupted
     * move never leaves it hidden.
     */
    private val cancelableCallback = object : GoogleMap.CancelableCallback {
        override fun onFinish() {
            mapViewModel.showMapSheet()
        }

        override fun onCancel() {
            mapViewModel.showMapSheet()
        }
    }

    override fun isMailboxSelected(servicePointId: String): Boolean {
        return mapViewModel.containsServicePoint(servicePointId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back pops the activity's back stack if it has entries, and finishes the activity
        // otherwise.
        addBackCallback {
            if (requireActivity().supportFragmentManager.backStackEntryCount > 0) {
                requireActivity().supportFragmentManager.popBackStack()
            } else {
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The location fragment is attached before the Compose content, so findLocationFragment
        // and isAnyPermissionGranted have a fragment to work with.
        attachLocationFragment(rationale = LocationPermissionRationale.FindServicePoint)
        return ComposeView(requireContext()).apply {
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
        // Keyed on Unit, this collector starts once per composition. The fragment asks to close on
        // every false emission and ignores true.
        LaunchedEffect(Unit) {
            mapViewModel.availabilityState.collect { isVisible ->
                if (isVisible) return@collect

                onCloseRequested()
            }
        }

        LaunchedEffect(Unit) {
            // After each map move event, a fresh location is requested from the attached location
            // fragment. Nothing happens if that fragment is not found.
            mapViewModel.mapMoveEvents.collect {
                findLocationFragment()?.requestLocation()
            }
        }

        // Compose gets this instance from hiltViewModel, while dropOffViewModel comes from the
        // fragment's viewModels. Service point updates go through vm, and bounds and unclustered
        // boxes go through dropOffViewModel.
        val vm = hiltViewModel<DropOffViewModel>()
        val viewState by mapViewModel.uiState.collectAsState()

        // This runs on every recomposition while deliveryItem is non-null, so selectItem must
        // tolerate being called repeatedly with the same id.
        viewState.deliveryItem?.let {
            returnCodeViewModel.selectItem(ItemId(it.itemId))
        }

        val returnCodeViewState by returnCodeViewModel.state.collectAsState()

        // Keyed on the cluster list, so the map is updated only when the list value changes, not
        // on every recomposition.
        LaunchedEffect(viewState.servicePointClusterItems) {
            updateServicePointClusters(updatedServicePointClusterItems = viewState.servicePointClusterItems)
        }

        DropOffScreen(
            viewState = viewState,
            onBackPressed = {
                activity?.onBackPressed()
            },
            onDismiss = { observeVisibilityFlags() },
            onRefresh = { mapViewModel.onRefresh() },
            onReservation = ::openReservation,
            onLogin = { openLogin(it) },
            onPermissionDialogClosed = { mapViewModel.onPermissionDialogClosed() },
            onItemClick = ::onDropOffItemSelected,
            onServicePointsUpdated = { vm.updateServicePoints(it) },
            onReturnCode = {
                openReturnCode(
                    viewState = viewState,
                    returnCodeViewState = returnCodeViewState
                )
            },
            onLabellessReturn = {
                showLabellessOnboarding(returnCodeViewState)
            },
            onReturnCodeDetails = {
                showTrackingOnboarding(returnCodeViewState)
            },
            onOpenAppSettings = {
                view.context.startActivity(view.context.createAppSettingsIntent())
            },
            onShowMap = {
                showMapFragment()
            },
            onClusterItems = {
                showServicePointClusters(it)
            },
            onPermission = {
                val hasPermission = isAnyPermissionGranted()
                val canAskForPermission = view.context.hasLocationPermission()
                mapViewModel.updateLocationPermission(hasPermission, canAskForPermission)
            }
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
        val data = TrackingOnboardingData(
            returnCodeViewState.returnCodeItem?.name ?: "Okänd",
            TrackingOnboardingData.Type.ParcelLockerLabellessReturn
        )
        trackingOnboardingLauncher.launch(TrackingOnboardingActivity.Factory.createIntent(requireContext(), data))
    }

    private fun openReservation(
        reservationArgs: ReservationArgs,
    ) {
        reservationLauncher.launch(ReservationActivity.createIntent(requireContext(), reservationArgs))
    }

    private fun openReturnCode(
        viewState: DropOffViewState,
        returnCodeViewState: ReturnCodeViewState
    ) {
        // Nothing is launched unless both the delivery item and its return code item are present.
        val deliveryItem = viewState.deliveryItem ?: return
        val returnCodeItem = returnCodeViewState.returnCodeItem ?: return
        val returnCodeIntent = ReturnCodeActivity.createIntent(
            requireContext(),
            ItemId(deliveryItem.itemId),
            DeliveryCodeLogger.CodeOrigin.DeliveryCodeCarousel,
            returnCodeItem.outgoingCodeType
        )
        returnCodeLauncher.launch(returnCodeIntent)
    }

    private fun onDropOffItemSelected(item: PickupPoint) {
        // The labelless onboarding is shown only for a parcel box while onboarding is flagged and
        // the item is labelless. The selection is still passed on to the view model either way.
        if (mapViewModel.uiState.value.isLabellessOnboarding && item is PickupPoint.JalleVan) {
            if (mapViewModel.uiState.value.deliveryItem?.description == LabelType.LABELLESS) {
                showLabellessOnboarding(returnCodeViewModel.state.value)
                onObserveOnboarding()
            }
        }

        mapViewModel.onDropOffItemSelected(item)
    }

    private fun observeVisibilityFlags() {
        mapViewModel.observeVisibilityFlags()
    }

    private fun onObserveOnboarding() {
        mapViewModel.observePreferences()
    }

    override fun getBottomSheetHeight(): Int? {
        // This converts dp to pixels. For example, density 2.75 × 100 dp gives 275 px.
        return (resources.displayMetrics.density * bottomSheetHeightDp()).roundToInt()
    }

    override fun onZoomChanged(newZoomLevel: Float) {
    }

    private fun onCloseRequested() {
        listener.onCloseRequested()
    }

    override fun onClusterItemSelected(clusterItem: ServicePointClusterItem) {
        // This mirrors onDropOffItemSelected, but for a map cluster tap it checks isAccessible on
        // the item name instead of the JalleVan type.
        if (mapViewModel.uiState.value.isLabellessOnboarding && clusterItem.name.isAccessible) {
            val deliveryItem = mapViewModel.uiState.value.deliveryItem
            if (deliveryItem?.description == LabelType.LABELLESS) {
                showLabellessOnboarding(returnCodeViewModel.state.value)
                onObserveOnboarding()
            }
        }

        mapViewModel.onClusterItemClick(clusterItem)
    }

    override fun getCancelableCallback(): GoogleMap.CancelableCallback {
        return cancelableCallback
    }

    private fun openLogin(action: ProfileAnalytics.LoginFlow) {
        loginLauncher.launch(
            IamLoginActivity.intentBuilder.newIntent(
                context = requireContext(),
                origin = ProfileAnalytics.ProfileOrigin.DropOffMap,
                screenOrigin = ProfileAnalytics.ScreenOrigin.DropOffMap,
                action = action,
                replaceCurrent = true
            )
        )
    }

    /**
     * On denial, the view model learns whether any permission is granted and whether another
     * request is still possible.
     */
    override fun onPermissionDenied() {
        val hasPermission = isAnyPermissionGranted()
        val canAskForPermission = requireContext().hasLocationPermission()
        mapViewModel.updateLocationPermission(hasPermission, canAskForPermission)
    }

    override fun setMailboxGroups(unclusteredItems: List<ServicePointClusterItem>) {
        dropOffViewModel.updateUnclusteredParcelBoxes(unclusteredItems)
    }

    override fun onLocationChanged(location: Location) {
        mapViewModel.onLocationUpdated(location)
    }

    override fun onVisibleBoundsChanged(bounds: LatLngBounds) {
        mapViewModel.onBoundsChanged(bounds)
        dropOffViewModel.setBounds(bounds)
    }

    override fun onMailboxSelected(mailBoxId: String, mailBoxIdCountryCode: String): Boolean {
        // This always returns false, so this host never consumes a single mailbox tap; selection
        // goes through cluster items.
        return false
    }

    override fun onMapLoaded() {
        // Collection lives in lifecycleScope and starts on every onMapLoaded call. Non-null bounds
        // move the camera each time they are emitted, not just once.
        lifecycleScope.launch(Dispatchers.Main) {
            mapViewModel.selectedBounds.filterNotNull().collect {
                moveCameraToBounds(it)
            }
        }
        mapViewModel.refreshIfLocationEnabled(isLocationEnabled())
    }

    private fun moveCameraToBounds(forceBounds: LatLngBounds?) {
        forceBounds ?: return
        withMapFragment {
            moveCameraToBounds(forceBounds, true)
        }
    }

    private fun showServicePointClusters(servicePointClusterItems: List<ServicePointClusterItem>) {
        withMapFragment {
            showServicePointClusters(servicePointClusterItems)
        }
    }

    private fun updateServicePointClusters(updatedServicePointClusterItems: List<ServicePointClusterItem>) {
        withMapFragment {
            updateServicePointClusters(updatedServicePointClusterItems)
        }
    }

    private fun withMapFragment(call: MailboxMapFragment.() -> Unit) {
        // Once the state is saved, the map fragment's calls can trigger fragment transactions that
        // would throw, so map calls made after onSaveInstanceState are dropped, not queued.
        if (isStateSaved) return
        // If the map fragment is not attached yet, or is not a MailboxMapFragment, the call is
        // skipped silently. Callers must tolerate a no-op, e.g. cluster updates sent before
        // showMapFragment has run.
        val mapFragment = (childFragmentManager.findFragmentById(R.id.fragment_container_view) as? MailboxMapFragment) ?: return
        call(mapFragment)
    }

    private fun showMapFragment() {
        // This only adds the map when the container is empty, so a repeated onShowMap or a
        // fragment restored after recreation keeps the existing map instance.
        if (childFragmentManager.findFragmentById(R.id.fragment_container_view) == null) {
            childFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container_view, MailboxMapFragment.newInstance(JalleVanMode.JalleVanSendReturn))
                setReorderingAllowed(true)
                commit()
            }
        }
    }

    companion object {
        fun newInstance(dropOffData: DropOffData): DropOffFragment {
            val fragment = DropOffFragment()
            val args = Bundle()
            // The fragment receives its drop-off data only through this "arg_drop_off_data"
            // argument. Create instances through newInstance so the argument is set.
            args.putParcelable("arg_drop_off_data", dropOffData)
            fragment.arguments = args
            return fragment
        }
    }
}
