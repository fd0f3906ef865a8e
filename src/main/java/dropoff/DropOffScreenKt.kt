/*
 * Builds a Compose drop-off screen in which a map sits under a collapsible list of pickup points,
 * a modal sheet shows either the selected location's details or a sign-in prompt, and full-screen
 * overlays fade in on top. DropOffScreen owns both sheet states and the overlay flags and hands
 * callbacks down to DefaultSheetContent, MapContent and ModalSheetContent. Changes to
 * viewState.bottomSheetViewState drive the modal sheet: Loading hides it, and any other value
 * collapses the list and shows it. The view model is shared by the sheet and the code overlays,
 * and its reservation events are collected into onNavigateToReservation. Back presses close the
 * topmost open layer first.
 */
package dropoff

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.views.R as ViewsR
import components.ServiceTopBar
import databinding.MapContainerBinding
import designsystem.CurrentLocationButton
import designsystem.LocalAppColors
import app.ui.compose.ModalBottomSheetLayout
import designsystem.PermissionsAlertDialog
import app.ui.compose.Toolbars
import designsystem.toExpandedFraction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.ErrorLogger
import app.dropoff.detail.DetailFunctionality
import reservation.DropOffDetailContent
import app.dropoff.detail.JalleVanReservationViewModel
import signin.SignIn
import strings.R

/**
 * Root screen composable; it holds only UI-local state (overlay flags and sheet states) and
 * reports every user intent through the passed-in callbacks.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DropOffScreen(
    viewState: DropOffScreenState,
    onLocationListItemClicked: (PickupPoint) -> Unit,
    onListVisibleItemChanged: (visibleServicePointIds: List<String>) -> Unit,
    initMapContent: (servicePoints: List<PickupPoint>) -> Unit,
    onModalBottomSheetHidden: () -> Unit,
    onNavigateToReservation: (servicePointId: String) -> Unit,
    onNavigateToReturnOptions: () -> Unit,
    onNavigateToLabellessTutorial: () -> Unit,
    onNavigateToHowToWriteCodeTutorial: () -> Unit,
    onSignInSheetButtonClicked: (buttonType: SignIn.ButtonType) -> Unit,
    onCloseClicked: () -> Unit,
    onHowToWriteTutorialTriggered: () -> Unit,
    openAppSettings: () -> Unit,
    addMapFragment: () -> Unit,
    onCurrentLocationClicked: () -> Unit,
    onPermissionDialogClosed: () -> Unit
) {
    // Overlay flags are kept with remember, so they live only as long as this composition; each
    // one is cleared by its overlay's onClose or by the back handler.
    var showSizeGuide by remember { mutableStateOf(false) }

    var showReturnCodeInfo by remember { mutableStateOf(false) }

    var showJalleVanInfo by remember { mutableStateOf(false) }

    var showHowToWriteCode by remember { mutableStateOf(false) }

    // The list sheet starts collapsed; the same state object drives the scaffold,
    // DefaultSheetContent's expand/visibility logic and the back handler.
    val servicePointsSheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed)
    // skipHalfExpanded makes show() go straight from hidden to expanded; the sheet starts hidden
    // until a non-Loading state arrives.
    val modalBottomSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true,
        )

    val systemUiController = rememberSystemUiController()
    val isDarkTheme = isSystemInDarkTheme()

    val colorScheme = LocalAppColors.current

    val coroutineScope = rememberCoroutineScope()
    // Obtained once here and passed to both the modal sheet and the code overlays, so the selected
    // location and compartment are the same instance everywhere.
    val viewModel: JalleVanReservationViewModel = hiltViewModel()

    // Keyed on Unit, so collection starts once when the screen enters composition and stays
    // suspended; each emitted service point id is forwarded to reservation navigation.
    LaunchedEffect(Unit) {
        viewModel.reservationEvents().collect { onNavigateToReservation(it) }
    }

    // Re-applies the system bar colors whenever one of the full screen overlays toggles
    LaunchedEffect(showJalleVanInfo, showSizeGuide, showReturnCodeInfo) {
        systemUiController.setSystemBarsColor(color = colorScheme.primary)
        systemUiController.setNavigationBarColor(
            color = Color.Transparent,
            darkIcons = !isDarkTheme,
        )
    }

    // Restarts on every new bottom sheet state, cancelling any running animation; the list sheet
    // is collapsed before the modal is shown so both sheets are never expanded together.
    LaunchedEffect(viewState.bottomSheetViewState) {
        if (viewState.bottomSheetViewState is LocationType.Loading) {
            modalBottomSheetState.hide()
        } else {
            servicePointsSheetState.collapse()
            modalBottomSheetState.show()
        }
    }

    // Keyed on visibility, so it also runs on first composition while the sheet is still hidden,
    // which calls onModalBottomSheetHidden once at startup as well as after every hide.
    LaunchedEffect(modalBottomSheetState.isVisible) {
        if (!modalBottomSheetState.isVisible) {
            onModalBottomSheetHidden()
        }
    }

    // Children are stacked in declaration order: scaffold with map, toolbar, modal sheet,
    // permission dialog, then overlays, so each later layer draws over the earlier ones.
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize().background(Color.Transparent)
    ) {
        val sheetShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
        // The 90dp peek height keeps the top of the list visible over the map while collapsed;
        // transparent sheet colors leave the background to the sheet content itself.
        BottomSheetScaffold(
            sheetContent = {
                DefaultSheetContent(
                    servicePointsSheetState,
                    viewState.servicePointViewModels,
                    onLocationListItemClicked,
                    onListVisibleItemChanged,
                )
            },
            modifier = Modifier.navigationBarsPadding(),
            scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = servicePointsSheetState),
            sheetShape = sheetShape,
            sheetBackgroundColor = Color.Transparent,
            sheetContentColor = Color.Transparent,
            sheetPeekHeight = 90.dp,
        ) {
            MapContent(
                initMapContent = initMapContent,
                onCurrentLocationClicked = onCurrentLocationClicked,
                addMapFragment = addMapFragment,
                servicePoints = viewState.servicePointViewModels,
                isLoadingLocation = viewState.isLoadingLocation,
            )
        }

        Toolbars(
            modifier = Modifier.statusBarsPadding().background(Color.Transparent),
            title = stringResource(R.string.tracking_action_return_find_send_return),
        ) {
            ServiceTopBar(close = onCloseClicked)
        }

        // Sheet drags are turned off while the size guide or JalleVan info overlay is showing, so
        // gestures on those overlays do not move the sheet beneath.
        val sheetGesturesEnabled = !showSizeGuide && !showJalleVanInfo
        // Loaded details are passed Color.Unspecified as scrim, while Error and other states use
        // the theme scrim.
        val scrimColor =
            if (viewState.bottomSheetViewState is LocationType.Loaded) Color.Unspecified
            else LocalAppColors.current.scrim
        // The layout has no own content; it only hosts the modal sheet above the scaffold drawn
        // earlier in the same box.
        ModalBottomSheetLayout(
            sheetState = modalBottomSheetState,
            sheetContent = {
                ModalSheetContent(
                    viewState = viewState,
                    onNavigateToReservation = onNavigateToReservation,
                    coroutineScope = coroutineScope,
                    modalBottomSheetState = modalBottomSheetState,
                    onModalBottomSheetHidden = onModalBottomSheetHidden,
                    onSignInSheetButtonClicked = onSignInSheetButtonClicked,
                    onNavigateToReturnOptions = onNavigateToReturnOptions,
                    onNavigateToLabellessTutorial = onNavigateToLabellessTutorial,
                    onShowSizeGuide = { showSizeGuide = true },
                    onShowJalleVanInfo = { showJalleVanInfo = true },
                    onShowReturnCodeInfo = { showReturnCodeInfo = true },
                    viewModel = viewModel,
                )
            },
            content = {},
            sheetGesturesEnabled = sheetGesturesEnabled,
            sheetElevation = 0.dp,
            scrimColor = scrimColor,
            isFullScreen = false,
        )

        // Confirm closes the dialog and then retries the current-location request; dismiss only
        // closes it, and the settings option opens app settings.
        if (viewState.showLocationPermissionDialog) {
            PermissionsAlertDialog(
                title = stringResource(R.string.permission_location_dialog_title),
                message = stringResource(R.string.permission_location_service_point_details_rationale_message),
                onDismiss = { onPermissionDialogClosed() },
                onConfirm = {
                    onPermissionDialogClosed()
                    onCurrentLocationClicked()
                },
                onGoToSettings = { openAppSettings() },
            )
        }

        // Each overlay fades in and out on its own flag and covers everything declared before it.
        AnimatedVisibility(
            visible = showSizeGuide,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            SizeGuide(onClose = { showSizeGuide = false })
        }

        AnimatedVisibility(
            visible = showReturnCodeInfo,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Opening the how-to overlay reports the trigger and sets showHowToWriteCode without
            // clearing showReturnCodeInfo, so closing it reveals the return code info again.
            ReturnCodeInfo(
                viewState = viewState,
                viewModel = viewModel,
                onClose = { showReturnCodeInfo = false },
                onHowToWriteCodeClicked = {
                    onHowToWriteTutorialTriggered()
                    showHowToWriteCode = true
                },
                onNavigateToHowToWriteCodeTutorial = onNavigateToHowToWriteCodeTutorial,
            )
        }

        AnimatedVisibility(
            visible = showHowToWriteCode,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            HowToWriteCode(
                viewState = viewState,
                viewModel = viewModel,
                onClose = { showHowToWriteCode = false },
                onNavigateToHowToWriteCodeTutorial = onNavigateToHowToWriteCodeTutorial,
                onHowToWriteTutorialTriggered = onHowToWriteTutorialTriggered,
            )
        }

        AnimatedVisibility(
            visible = showJalleVanInfo,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            JalleVanInfo(onClose = { showJalleVanInfo = false })
        }

        // Enabled only while something can be closed; otherwise back presses fall through to other
        // handlers.
        BackHandler(
            enabled =
                servicePointsSheetState.isExpanded ||
                    modalBottomSheetState.isVisible ||
                    showSizeGuide ||
                    showJalleVanInfo ||
                    showReturnCodeInfo ||
                    showHowToWriteCode
        ) {
            // Closes one layer per press, topmost first: with the return code info and how-to
            // overlays open plus a visible modal, three presses close the how-to, then the return
            // code info, then the modal; the sheet calls suspend, so they are launched.
            when {
                showHowToWriteCode -> showHowToWriteCode = false
                showReturnCodeInfo -> showReturnCodeInfo = false
                showJalleVanInfo -> showJalleVanInfo = false
                showSizeGuide -> showSizeGuide = false
                modalBottomSheetState.isVisible ->
                    coroutineScope.launch { modalBottomSheetState.hide() }
                servicePointsSheetState.isExpanded ->
                    coroutineScope.launch { servicePointsSheetState.collapse() }
            }
        }
    }
}

/**
 * Adapts the list sheet: tapping the primary action expands the sheet, item taps pass straight
 * through, and visible-item reports are filtered before reaching the caller.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BoxWithConstraintsScope.DefaultSheetContent(
    servicePointsSheetState: BottomSheetState,
    servicePointViewModels: List<PickupPoint>,
    onLocationListItemClicked: (PickupPoint) -> Unit,
    onListVisibleItemChanged: (visibleServicePointIds: List<String>) -> Unit,
) {
    // Scope tied to this composable, used for the suspending expand animation.
    val coroutineScope = rememberCoroutineScope()
    fun onPrimaryClick() {
        coroutineScope.launch {
            servicePointsSheetState.expand()
        }
    }
    fun onItemClicked(servicePoint: PickupPoint) {
        onLocationListItemClicked(servicePoint)
    }
    fun onVisibleItems(visibleServicePointIds: List<String>) {
        // Visible ids are reported only when the list is non-empty and the sheet is fully
        // expanded; with the sheet collapsed to its peek height, scrolling reports nothing.
        if (visibleServicePointIds.isNotEmpty() && servicePointsSheetState.isExpanded) {
            ErrorLogger.log("visible: $visibleServicePointIds")
            onListVisibleItemChanged(visibleServicePointIds)
        }
    }
    ServicePointsSheetContent(
        servicePointsSheetState = servicePointsSheetState,
        servicePointViewModels = servicePointViewModels,
        onPrimary = {
            onPrimaryClick()
        },
        onItemClicked = { servicePoint ->
            onItemClicked(servicePoint)
        },
        onVisibleItemChanged = { visibleServicePointIds ->
            onVisibleItems(visibleServicePointIds)
        },
        expandedFraction = servicePointsSheetState.toExpandedFraction(),
    )
}

/**
 * Hosts the map view through view binding plus a current-location button anchored bottom-right.
 */
@Composable
private fun MapContent(
    initMapContent: (servicePoints: List<PickupPoint>) -> Unit,
    onCurrentLocationClicked: () -> Unit,
    addMapFragment: () -> Unit,
    servicePoints: List<PickupPoint>,
    isLoadingLocation: Boolean,
) {
    // Guards initMapContent so it is called at most once for this composition.
    var isMapInitialized by remember { mutableStateOf(false) }
    Box {
        // The update block runs after inflation and again on recompositions, so addMapFragment may
        // be invoked repeatedly and has to tolerate that.
        AndroidViewBinding(MapContainerBinding::inflate) {
            addMapFragment()
            // The map content is only initialized once, as soon as there are service points to show
            if (!isMapInitialized && servicePoints.isNotEmpty()) {
                // Example: a first pass with an empty list skips initialization; the next pass
                // with three points sets the flag and initializes with those three, and later list
                // changes are not passed here.
                isMapInitialized = true
                initMapContent(servicePoints)
            }
        }
        // Bottom padding is 22dp plus BottomSheetOffset, so the button is lifted by that offset in
        // addition to its own margin.
        CurrentLocationButton(
            modifier =
                Modifier.align(Alignment.BottomEnd)
                    .padding(end = 12.dp, bottom = 22.dp + BottomSheetOffset),
            painter = painterResource(ViewsR.drawable.ic_location),
            contentDescription = stringResource(R.string.general_showLocation_vo),
            onClick = onCurrentLocationClicked,
            isLoading = isLoadingLocation,
        )
    }
}

/**
 * Picks the modal sheet body from the bottom sheet state and always overlays a close button on the
 * top-right corner.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ModalSheetContent(
    viewState: DropOffScreenState,
    onNavigateToReservation: (servicePointId: String) -> Unit,
    coroutineScope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
    onModalBottomSheetHidden: () -> Unit,
    onSignInSheetButtonClicked: (SignIn.ButtonType) -> Unit,
    onNavigateToReturnOptions: () -> Unit,
    onNavigateToLabellessTutorial: () -> Unit,
    onShowSizeGuide: () -> Unit,
    onShowJalleVanInfo: () -> Unit,
    onShowReturnCodeInfo: () -> Unit,
    viewModel: JalleVanReservationViewModel
) {
    Box {
        // Loaded shows the selected location's details, Error shows the sign-in prompt for the
        // given country, and any other state hides the sheet.
        when (val bottomSheetViewState = viewState.bottomSheetViewState) {
            is LocationType.Loaded -> {
                // Scroll wrapper lets long detail content scroll inside the sheet.
                Box(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    val selectedLocation by viewModel.selectedLocation.collectAsState()
                    // When no location is selected yet, nothing is drawn here; compartment
                    // selection and reserve(false) go straight to the shared view model.
                    selectedLocation?.let { servicePoint ->
                        DropOffDetailContent(
                            servicePoint,
                            DetailFunctionality(
                                onCompartmentSelected = viewModel::selectCompartment,
                                onReserve = { viewModel.reserve(false) },
                                onNavigateToReturnOptions = onNavigateToReturnOptions,
                                onNavigateToLabellessTutorial = onNavigateToLabellessTutorial,
                                onShowSizeGuide = onShowSizeGuide,
                                onShowJalleVanInfo = onShowJalleVanInfo,
                                onShowReturnCodeInfo = onShowReturnCodeInfo,
                            ),
                        )
                    }
                }
            }
            is LocationType.Error -> {
                // The sign-in close action hides the sheet first and notifies the caller only
                // after the hide animation completes.
                SignInSheetContent(
                    onSignUpClicked = { onSignInSheetButtonClicked(SignIn.ButtonType.SignUp) },
                    onLoginClicked = { onSignInSheetButtonClicked(SignIn.ButtonType.Login) },
                    onClose = {
                        coroutineScope.launch {
                            modalBottomSheetState.hide()
                            onModalBottomSheetHidden()
                        }
                    },
                    country = bottomSheetViewState.country,
                )
            }

            else ->
                LaunchedEffect(Unit) {
                    // Runs once each time this branch enters composition, hiding the sheet for
                    // states that have no body.
                    modalBottomSheetState.hide()
                }
        }

        // Shared close action: hide() suspends until the sheet is hidden, then the caller is
        // notified.
        fun onClose() {
            coroutineScope.launch {
                modalBottomSheetState.hide()
                onModalBottomSheetHidden()
            }
        }

        // Declared last inside the box so it draws above whichever body is shown.
        ServiceTopBar(modifier = Modifier.align(Alignment.TopEnd), close = ::onClose)
    }
}
