/*
 * Builds the Compose navigation graph for the locker flow: a NavHost that starts on the
 * preconditions screen, with nested "connecting" and "connected" graphs and separate error and
 * help destinations. A collector on ReservationViewModel.events drives navigation, and it also
 * stores the latest route in currentRoute; lambdas passed into the connecting graph read that
 * state when they are invoked. Six view models are obtained with hiltViewModel outside the
 * NavHost, so every destination shares the same instances rather than getting one per back-stack
 * entry. Screen callbacks pop the back stack, call back into ReservationViewModel, or are
 * forwarded to the caller's onClose, onExit and related handlers.
 */
package sydatix.navigation

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.navigation
import app.core.TransitionType
import app.preconditions.PreconditionViewModel
import app.preconditions.PreconditionsContent
import app.resources2.R
import app.sydatix.AppViewModel
import app.sydatix.CantDropOffContent
import app.sydatix.CustomerServiceTable
import app.sydatix.ParcelDidNotFitContent
import app.sydatix.SydaTixInfo
import app.switches.SwitchesViewModel
import app.switches.TroubleConnectingContent
import app.ui.compose.animatedComposable
import com.zendeno.sydatix.common.data.SydaTixIntentData
import kotlinx.coroutines.flow.filterNotNull
import sydatix.v2.SydaTixViewModel
import sydatix.v2.SydaTixViewState
import sydatix.v2.error.BluetoothRequiredContent
import sydatix.v2.error.ErrorContent
import sydatix.v2.error.NoNetworkConnectionContent
import sydatix.v2.error.SydaTixViewModel as ErrorSydaTixViewModel
import app.jallevan.analytics.TechnicalIssueType
import ui.sydatix.main.SydaTixMainContent

@Composable
fun SydaTixNavigation(
    controller: NavHostController,
    onClose: () -> Unit,
    onCancelReservation: () -> Unit,
    onExit: () -> Unit,
    onEnableBluetooth: () -> Unit,
    onEnableLocation: () -> Unit,
    sydaTixIntentData: SydaTixIntentData,
    onChangePickupLocation: () -> Unit,
    onSupportClicked: (Context, String) -> Unit,
    onSupportLongClicked: (Context, String) -> Unit
) {
    val sydaTixViewModel: SydaTixViewModel = hiltViewModel()
    val errorViewModel: ErrorSydaTixViewModel = hiltViewModel()
    val reservationViewModel: ReservationViewModel = hiltViewModel()
    val switchesViewModel: SwitchesViewModel = hiltViewModel()
    val preconditionsViewModel: PreconditionViewModel = hiltViewModel()
    val sydaTixAppViewModel: AppViewModel = hiltViewModel()
    // Stays null until the first event arrives. The isConnected and isConnecting lambdas read it
    // each time they are called, so they always see the latest route rather than the value at
    // graph-build time.
    var currentRoute by remember { mutableStateOf<SydaTixRoute?>(null) }

    // Keyed on Unit, so the collector is started once and lives as long as this composable stays
    // in composition. Null events are dropped. Every route, Exit included, is stored in
    // currentRoute before any navigation happens.
    LaunchedEffect(Unit) {
        reservationViewModel.events
            .filterNotNull()
            .collect { route ->
                currentRoute = route
                // Exit never touches the back stack and only calls onExit. Any route not listed
                // falls through to launchSingleTop, so emitting the same route again while it is
                // already on top does not push a duplicate entry.
                when (route) {
                    is SydaTixRoute.Exit -> onExit()

                    // These destinations replace the current one instead of being stacked on top of it
                    is SydaTixRoute.Connected.ConnectedDefault,
                    is SydaTixRoute.Preconditions,
                    is SydaTixRoute.Connecting.ConnectingDefault,
                    is SydaTixRoute.ConnectionError,
                    is SydaTixRoute.OpeningError -> controller.navigateIfRouteChanged(route)

                    else -> controller.navigate(route.route) { launchSingleTop = true }
                }
            }
    }
    // The host turns off all four default transitions. Any animation comes from the arguments each
    // destination passes to animatedComposable.
    NavHost(
        navController = controller,
        startDestination = SydaTixRoute.Preconditions.route,
        modifier = Modifier.statusBarsPadding().navigationBarsPadding().fillMaxSize(),
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = { ExitTransition.None },
    ) {
    // isConnected matches any subtype of SydaTixRoute.Connected. isConnecting matches only
    // ConnectingDefault, so TroubleConnecting counts as neither.
    addConnectingFlow(
        sydaTixViewModel,
        switchesViewModel,
        onClose,
        { currentRoute is SydaTixRoute.Connected },
        controller,
        reservationViewModel::onIssueClicked,
        { currentRoute is SydaTixRoute.Connecting.ConnectingDefault },
        onSupportClicked,
        onSupportLongClicked
    )
    addConnectedFlow(
        sydaTixViewModel,
        controller,
        onClose,
        onCancelReservation,
        reservationViewModel::onIssueClicked,
        sydaTixAppViewModel,
        onSupportClicked,
        onSupportLongClicked
    )
    // Back on the cannot-pick-up screen pops one entry. Its exit action closes the whole flow
    // through onClose.
    addCantPickUpRoute(onClose, { controller.popBackStack() }, sydaTixAppViewModel, onSupportClicked, onSupportLongClicked)
    addNoNetworkConnectionRoute(onExit, errorViewModel)
    // The connection and opening error screens both retry through ReservationViewModel. The route
    // it emits next decides where the user lands.
    addConnectionErrorRoute(reservationViewModel::onTryAgain, errorViewModel)
    addOpeningErrorRoute(reservationViewModel::onTryAgain, errorViewModel)
    // The SydaTixInfo is read from the intent data once, when the graph is built, and the same
    // value is handed to the screen on every visit.
    addBluetoothRequiredRoute(sydaTixIntentData.sydaTixInfo, onExit, onChangePickupLocation, errorViewModel)

    addPreconditionRoute(onClose, onEnableLocation, onEnableBluetooth, preconditionsViewModel)
    }
}

/**
 * Does nothing while there is no current destination, or when the target route string equals the
 * current one. Otherwise it pops the current entry inclusively before navigating. For example,
 * with only Preconditions on the stack, a ConnectingDefault event removes Preconditions, so Back
 * cannot return to it.
 */
private fun NavHostController.navigateIfRouteChanged(route: SydaTixRoute) {
    val currentRoute = currentDestination?.route
    if (currentRoute != null && currentRoute != route.route) {
        navigate(route.route) { popUpTo(currentRoute) { inclusive = true } }
    }
}

private fun NavGraphBuilder.addTechnicalIssuesRoute(
    onBack: () -> Unit,
    onCancelReservation: () -> Unit,
    sydaTixAppViewModel: AppViewModel,
    onSupportLongClicked: (Context, String) -> Unit,
    onSupportClicked: (Context, String) -> Unit
) {
    // Tracks the TechnicalIssues error once each time the screen enters composition. Nothing is
    // drawn while boxInfo is null, because the support number and box name come from it.
    animatedComposable(SydaTixRoute.Connected.TechnicalIssues) {
        val boxInfo by sydaTixAppViewModel.boxInfo.collectAsState()
        LaunchedEffect(Unit) {
            sydaTixAppViewModel.trackErrors(TechnicalIssueType.TechnicalIssues)
        }
        boxInfo?.let {
            CustomerServiceTable(
                onClose = onBack,
                description = stringResource(R.string.swip_box_return_cancel_reservation),
                onExit = onCancelReservation,
                supportNumber = it.supportPhoneNumber,
                boxName = it.boxName,
                onSupportClicked = onSupportClicked,
                onSupportHold = onSupportLongClicked
            )
        }
    }
}

/**
 * The long-click handler comes before the click handler in addTechnicalIssuesRoute, but here the
 * click handler comes first. Callers must match each signature's order.
 */
private fun NavGraphBuilder.addTroubleConnectingRoute(
    onBack: () -> Unit,
    isConnected: () -> Boolean,
    switchesViewModel: SwitchesViewModel,
    onSupportClicked: (Context, String) -> Unit,
    onSupportLongClicked: (Context, String) -> Unit
) {
    // transitionType is computed from isConnected() when it runs: Next while the last event was a
    // Connected route, otherwise Modal.
    animatedComposable(
        SydaTixRoute.Connecting.TroubleConnecting,
        { true },
        isConnected,
        { false },
        { true },
        transitionType = { if (isConnected()) TransitionType.Next else TransitionType.Modal }
    ) {
        val viewState by switchesViewModel.state.collectAsState()
        BackHandler { onBack() }
        // A null isConnected in the switches state is shown as not connected.
        TroubleConnectingContent(
            isConnected = viewState.isConnected ?: false,
            boxName = viewState.boxName,
            supportNumber = viewState.supportPhoneNumber,
            onSupportClicked = onSupportClicked,
            onSupportLongClicked = onSupportLongClicked,
            onClose = onBack
        )
    }
}

private fun NavGraphBuilder.addBluetoothRequiredRoute(
    sydaTixInfo: SydaTixInfo,
    onExit: () -> Unit,
    onChangePickupLocation: () -> Unit,
    errorViewModel: ErrorSydaTixViewModel
) {
    // The BluetoothUnsupported error is tracked once per entry into composition. The screen then
    // offers only exit or changing the pickup location.
    animatedComposable(SydaTixRoute.TerminalError.RequiresBluetooth) {
        LaunchedEffect(Unit) {
            errorViewModel.trackErrors(TechnicalIssueType.BluetoothUnsupported)
        }
        BluetoothRequiredContent(onExit, sydaTixInfo, onChangePickupLocation)
    }
}

private fun NavGraphBuilder.addCantDropOffRoute(
    onBack: () -> Unit,
    onParcelDidNotFit: () -> Unit,
    onTechnicalIssues: () -> Unit
) {
    // Back pops this entry. The other two actions push ParcelDidNotFit or TechnicalIssues on top
    // of it, so Back from either returns here.
    animatedComposable(SydaTixRoute.Connected.CantDropOff) {
        CantDropOffContent(onBack, onParcelDidNotFit, onTechnicalIssues)
    }
}

private fun NavGraphBuilder.addCantPickUpRoute(
    onClose: () -> Unit,
    onBack: () -> Unit,
    sydaTixAppViewModel: AppViewModel,
    onSupportClicked: (Context, String) -> Unit,
    onSupportLongClicked: (Context, String) -> Unit
) {
    animatedComposable(SydaTixRoute.CantPickUp) {
        // The system back button and the close action both pop one entry, while onExit ends the
        // flow. The screen stays blank until boxInfo is known.
        BackHandler { onBack() }
        val boxInfo by sydaTixAppViewModel.boxInfo.collectAsState()
        boxInfo?.let {
            CustomerServiceTable(
                onClose = onBack,
                description = stringResource(R.string.close),
                onExit = onClose,
                supportNumber = it.supportPhoneNumber,
                boxName = it.boxName,
                onSupportClicked = onSupportClicked,
                onSupportHold = onSupportLongClicked
            )
        }
    }
}


private fun NavGraphBuilder.addConnectedFlow(
    sydaTixViewModel: SydaTixViewModel,
    controller: NavHostController,
    onClose: () -> Unit,
    onCancelReservation: () -> Unit,
    onIssueClicked: (SydaTixViewState.IssueState) -> Unit,
    sydaTixAppViewModel: AppViewModel,
    onSupportClicked: (Context, String) -> Unit,
    onSupportLongClicked: (Context, String) -> Unit
) {
    // Nested graph registered under the route "connected". Navigating to ConnectedDefault enters
    // the graph at that screen, and CantDropOff, ParcelDidNotFit and TechnicalIssues are pushed
    // above it.
    navigation(startDestination = SydaTixRoute.Connected.ConnectedDefault.route, route = "connected") {
        addConnectedRoute(sydaTixViewModel, onClose, onIssueClicked)
        addCantDropOffRoute(
            { controller.popBackStack() },
            { controller.navigate(SydaTixRoute.Connected.ParcelDidNotFit) },
            { controller.navigate(SydaTixRoute.Connected.TechnicalIssues) }
        )
        addParcelDidNotFitRoute({ controller.popBackStack() }, onCancelReservation, sydaTixAppViewModel)
        addTechnicalIssuesRoute(
            { controller.popBackStack() },
            onCancelReservation,
            sydaTixAppViewModel,
            onSupportLongClicked,
            onSupportClicked
        )
    }
}

private fun NavGraphBuilder.addConnectedRoute(
    sydaTixViewModel: SydaTixViewModel,
    onClose: () -> Unit,
    onIssueClicked: (SydaTixViewState.IssueState) -> Unit
) {
    // viewState may be null, and then nothing is drawn. Changes to fields other than connection
    // status or isOpening reach the screen only when one of those two keys changes next.
    animatedComposable(SydaTixRoute.Connected.ConnectedDefault, { true }, { true }, { true }, { false }) {
        val viewState by sydaTixViewModel.state.collectAsState()
        val connectionStatus = viewState?.connection?.status
        val isOpening = viewState?.isOpening
        // Only hand a new state to the screen when these values change
        val currentState = remember(connectionStatus, isOpening) { viewState }
        currentState?.let {
            SydaTixMainContent(it, onIssueClicked, sydaTixViewModel::onButtonClick, onClose)
        }
    }
}

private fun NavGraphBuilder.addConnectingFlow(
    sydaTixViewModel: SydaTixViewModel,
    switchesViewModel: SwitchesViewModel,
    onClose: () -> Unit,
    isConnected: () -> Boolean,
    controller: NavHostController,
    onIssueClicked: (SydaTixViewState.IssueState) -> Unit,
    isConnecting: () -> Boolean,
    onSupportClicked: (Context, String) -> Unit,
    onSupportLongClicked: (Context, String) -> Unit
) {
    // Nested graph registered under the route "connecting". ConnectingDefault is its start, and
    // TroubleConnecting is pushed above it.
    navigation(startDestination = SydaTixRoute.Connecting.ConnectingDefault.route, route = "connecting") {
        addConnectingRoute(sydaTixViewModel, onClose, isConnected, isConnecting, onIssueClicked)
        addTroubleConnectingRoute(
            { controller.popBackStack() },
            isConnected,
            switchesViewModel,
            onSupportClicked,
            onSupportLongClicked
        )
    }
}

private fun NavGraphBuilder.addConnectingRoute(
    sydaTixViewModel: SydaTixViewModel,
    onClose: () -> Unit,
    isConnected: () -> Boolean,
    isConnecting: () -> Boolean,
    onIssueClicked: (SydaTixViewState.IssueState) -> Unit
) {
    // This destination always uses the Next transition. The isConnecting and isConnected lambdas
    // are passed as two of its positional predicates.
    animatedComposable(
        SydaTixRoute.Connecting.ConnectingDefault,
        isConnecting,
        isConnected,
        { false },
        { false },
        transitionType = { TransitionType.Next }
    ) {
        // The remember below is keyed only on viewState?.isConnecting. Other field changes, such
        // as connection status, are not redrawn until that flag flips.
        val viewState by sydaTixViewModel.state.collectAsState()
        // Runs once each time this destination enters composition and calls onCancel on the shared
        // SydaTixViewModel.
        LaunchedEffect(Unit) { sydaTixViewModel.onCancel() }
        // Only hand a new state to the screen when this value changes
        val currentState = remember(viewState?.isConnecting) { viewState }
        currentState?.let {
            SydaTixMainContent(it, onIssueClicked, sydaTixViewModel::onButtonClick, onClose)
        }
    }
}

private fun NavGraphBuilder.addConnectionErrorRoute(
    onTryAgain: () -> Unit,
    errorViewModel: ErrorSydaTixViewModel
) {
    // Back retries here instead of popping, so the user cannot return to the screen beneath this
    // error.
    animatedComposable(SydaTixRoute.ConnectionError) {
        BackHandler { onTryAgain() }
        val viewState by errorViewModel.errorState.collectAsState()
        // The NoConnection type is also used by the terminal no-network screen, so both screens
        // report the same analytics type.
        LaunchedEffect(Unit) {
            errorViewModel.trackErrors(TechnicalIssueType.NoConnection)
        }
        // Nothing is drawn until sydaTixName is known, because the description string needs the
        // name as its format argument.
        viewState.sydaTixName?.let {
            ErrorContent(
                onTryAgain,
                R.string.general_noNetwork_text,
                stringResource(viewState.descriptionRes, it)
            )
        }
    }
}

private fun NavGraphBuilder.addNoNetworkConnectionRoute(
    onExit: () -> Unit,
    errorViewModel: ErrorSydaTixViewModel
) {
    // A terminal screen with no retry and no BackHandler. Its only action is onExit.
    animatedComposable(SydaTixRoute.TerminalError.NoConnection) {
        LaunchedEffect(Unit) {
            errorViewModel.trackErrors(TechnicalIssueType.NoConnection)
        }
        NoNetworkConnectionContent(onExit)
    }
}

private fun NavGraphBuilder.addOpeningErrorRoute(
    onTryAgain: () -> Unit,
    errorViewModel: ErrorSydaTixViewModel
) {
    // Back behaves like the retry button, as on the connection error screen. This screen tracks
    // CompartmentOpenFail instead of NoConnection.
    animatedComposable(SydaTixRoute.OpeningError) {
        BackHandler { onTryAgain() }
        val viewState by errorViewModel.errorState.collectAsState()
        LaunchedEffect(Unit) { errorViewModel.trackErrors(TechnicalIssueType.CompartmentOpenFail) }
        // The screen stays empty while sydaTixName is null, since the description is formatted
        // with that name.
        viewState.sydaTixName?.let {
            ErrorContent(
                onTryAgain,
                R.string.swip_box_retry_desc,
                stringResource(viewState.descriptionRes, it)
            )
        }
    }
}

private fun NavGraphBuilder.addParcelDidNotFitRoute(
    onBack: () -> Unit,
    onCancel: () -> Unit,
    sydaTixAppViewModel: AppViewModel
) {
    // The ParcelDidNotFit error is tracked once per entry. The compartment size shown comes from
    // boxInfo, and nothing renders until boxInfo is non-null.
    animatedComposable(SydaTixRoute.Connected.ParcelDidNotFit) {
        val boxInfo by sydaTixAppViewModel.boxInfo.collectAsState()
        LaunchedEffect(Unit) {
            sydaTixAppViewModel.trackErrors(TechnicalIssueType.ParcelDidNotFit)
        }
        boxInfo?.let {
            ParcelDidNotFitContent(it.compartmentSize, onBack, onCancel)
        }
    }
}

private fun NavGraphBuilder.addPreconditionRoute(
    onClose: () -> Unit,
    onEnableLocation: () -> Unit,
    onEnableBluetooth: () -> Unit,
    preconditionsViewModel: PreconditionViewModel
) {
    // The NavHost's start destination. The collector above can replace it with ConnectingDefault
    // and other listed routes through navigateIfRouteChanged.
    animatedComposable(SydaTixRoute.Preconditions) {
        val viewState by preconditionsViewModel.state.collectAsState()
        LaunchedEffect(Unit) {
            // viewState is read once at launch, so loadSydaTix runs only if the preconditions were
            // unmet at first composition. Later changes do not trigger it again.
            if (!viewState.isAllFulfilled) preconditionsViewModel.loadSydaTix()
        }
        // Permission results from the screen go to onPermissionsChanged on the shared
        // PreconditionViewModel. The Bluetooth and location enable requests are passed up to the
        // caller.
        Box(modifier = Modifier.fillMaxSize()) {
            PreconditionsContent(
                viewState,
                onClose,
                preconditionsViewModel::onPermissionsChanged,
                onEnableBluetooth,
                onEnableLocation
            )
        }
    }
}
