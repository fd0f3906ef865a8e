/*
 * Builds the locker flow's navigation graph and moves between its screens when a view model sends
 * them. SydaTixNavigation gets its view models once, outside the NavHost, and passes the same
 * instances into every route builder, so routes share them. A LaunchedEffect collects screens from
 * navigationViewModel's channel. A null screen exits the flow, and any other screen is remembered
 * in currentScreen and opened through navigateToScreen. navigateToScreen decides which back-stack
 * entries to drop, while the issue screens push and pop directly on the controller. The transition
 * lambdas read currentScreen when a transition runs, so they see the screen most recently
 * received.
 */
package com.zendeno.sydatix.v2.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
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
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.sydatix.common.analytics.SydaTixAnalytics
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.v2.SydaTixViewModel
import com.zendeno.sydatix.v2.SydaTixViewState
import com.zendeno.sydatix.common.analytics.SydaTixErrorAnalytics
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.zendeno.sydatix.v2.error.SydaTixErrorViewModel
import com.zendeno.sydatix.v2.error.BluetoothRequiredContent
import com.zendeno.sydatix.v2.error.DisconnectedContent
import com.zendeno.sydatix.v2.error.NoNetworkConnectionContent
import com.zendeno.sydatix.v2.issues.CantDropOffContent
import com.zendeno.sydatix.v2.issues.ParcelDidNotFitContent
import com.zendeno.sydatix.v2.issues.SorryAboutThatContent
import com.zendeno.sydatix.v2.issues.SydaTixIssuesViewModel
import com.zendeno.sydatix.v2.main.SydaTixMainContent
import com.zendeno.sydatix.v2.requirements.PreconditionsContent
import com.zendeno.sydatix.v2.requirements.SydaTixPreconditionsViewModel
import com.zendeno.sydatix.v2.troubleconnecting.TroubleConnectingScreen
import com.zendeno.sydatix.v2.troubleconnecting.TroubleConnectingViewModel
import com.zendeno.ui.compose.animatedComposable
import com.zendeno.ui.compose.navigate
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Entry point of the flow. The start destination is Preconditions, and later moves come from
 * navigationViewModel's channel. Within the connected graph, moves also come from direct
 * controller calls.
 */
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
    onSupportClicked: (String, SydaTixAnalytics.CallCustomerServiceLocation) -> Unit,
    onSupportLongClicked: (String, SydaTixAnalytics.CallCustomerServiceLocation) -> Unit,
) {
    // These six view models are requested here rather than inside a route, so they belong to this
    // composable's ViewModelStoreOwner and not to a back-stack entry. For example, issuesViewModel
    // is one instance shared by the CantPickUp, ParcelDidNotFit and TechnicalIssues routes.
    val sydaTixViewModel = hiltViewModel<SydaTixViewModel>()
    val errorViewModel = hiltViewModel<SydaTixErrorViewModel>()
    val navigationViewModel = hiltViewModel<SydaTixNavigationViewModel>()
    val troubleConnectingViewModel = hiltViewModel<TroubleConnectingViewModel>()
    val preconditionsViewModel = hiltViewModel<SydaTixPreconditionsViewModel>()
    val issuesViewModel = hiltViewModel<SydaTixIssuesViewModel>()
    // Stays null until the first screen arrives from the channel. While it is null,
    // showEnterTransition returns false. showExitTransition is true only while the latest screen
    // is some kind of Connected.
    var currentScreen: SydaTixScreen? by remember { mutableStateOf<SydaTixScreen?>(null) }
    // Keyed on Unit, so the collection starts once when this composable enters composition and
    // runs until it leaves. receiveAsFlow hands each sent screen to this one collector.
    LaunchedEffect(Unit) {
        navigationViewModel.sydaTixScreenRecieveChannel.receiveAsFlow().collect { nextScreen ->
            if (nextScreen == null) {
                // A null value is the signal to leave the whole flow; nothing is navigated.
                onExit()
            } else {
                // This is set before navigateToScreen runs, so it changes even if that call then
                // returns early. Transition lambdas already see the new screen when the navigation
                // starts.
                currentScreen = nextScreen
                controller.navigateToScreen(nextScreen)
            }
        }
    }
    // Transitions are turned off here for the host as a whole; each route passes its own settings
    // to animatedComposable instead.
    NavHost(
        navController = controller,
        startDestination = SydaTixScreen.Preconditions.route,
        modifier = Modifier
            .systemBarsPadding()
            .navigationBarsPadding()
            .fillMaxSize(),
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = { ExitTransition.None }
    ) {
        // Nested graph for Connecting.Default and TroubleConnecting. TroubleConnecting uses the
        // same showExitTransition to choose between a Next and a Modal transition.
        addConnectingGraph(
            sydaTixViewModel = sydaTixViewModel,
            troubleConnectingViewModel = troubleConnectingViewModel,
            onClose = onClose,
            showExitTransition = { currentScreen is SydaTixScreen.Connected },
            navController = controller,
            onIssueClicked = navigationViewModel::onIssueClicked,
            showEnterTransition = { currentScreen != null },
            onSupportClicked = onSupportClicked,
            onSupportLongClicked = onSupportLongClicked
        )
        // Nested graph for Connected.Default and the issue screens reached from it. CantDropOff
        // opens ParcelDidNotFit and TechnicalIssues straight on the controller, bypassing the
        // channel.
        addConnectedGraph(
            navController = controller,
            sydaTixViewModel = sydaTixViewModel,
            onClose = onClose,
            onCancelReservation = onCancelReservation,
            onIssueClicked = navigationViewModel::onIssueClicked,
            issuesViewModel = issuesViewModel,
            onSupportClicked = onSupportClicked,
            onSupportLongClicked = onSupportLongClicked
        )
        // CantPickUp sits outside both nested graphs. Its back action pops to whatever screen lies
        // below it.
        addCantPickUpRoute(
            onClose = onClose,
            onBack = { controller.popBackStack() },
            issuesViewModel = issuesViewModel,
            onSupportClicked = onSupportClicked,
            onSupportLongClicked = onSupportLongClicked
        )
        // Terminal network error: the only way forward is onExit, with no retry.
        addNoNetworkConnectionRoute(onExit, errorViewModel)
        // Both recoverable errors retry through navigationViewModel, which then sends the next
        // screen on the channel.
        addConnectionErrorRoute(navigationViewModel::onTryAgain, errorViewModel)
        addOpeningErrorRoute(navigationViewModel::onTryAgain, errorViewModel)
        addBluetoothRequiredRoute(
            sydaTixIntentData.sydaTixMode,
            onExit,
            onChangePickupLocation,
            errorViewModel
        )
        addPreconditionRoute(
            onClose = onClose,
            onEnableLocation = onEnableLocation,
            onEnableBluetooth = onEnableBluetooth,
            preconditionsViewModel = preconditionsViewModel
        )
    }
}

/**
 * The opt-in covers the experimental permissions API, which the preconditions code uses.
 */
@OptIn(ExperimentalPermissionsApi::class)
private fun NavGraphBuilder.addPreconditionRoute(
    onClose: () -> Unit,
    onEnableLocation: () -> Unit,
    onEnableBluetooth: () -> Unit,
    preconditionsViewModel: SydaTixPreconditionsViewModel,
) {
    animatedComposable(SydaTixScreen.Preconditions) {
        // The State holder itself, not its value, is passed to checkPreconditions, so that code
        // can read the latest value after it suspends.
        val preconditionsState = preconditionsViewModel.preconditionsStateFlow.collectAsState()
        // Runs each time this destination enters composition, including on return to it.
        LaunchedEffect(Unit) {
            checkPreconditions(preconditionsViewModel, preconditionsState)
        }
        Box(modifier = Modifier.fillMaxSize()) {
            PreconditionsContent(
                preconditionsViewState = preconditionsState.value,
                onClose = onClose,
                onPermissionsChanged = preconditionsViewModel::onPermissionsChanged,
                onEnableBluetooth = onEnableBluetooth,
                onEnableLocation = onEnableLocation
            )
        }
    }
}

private fun NavGraphBuilder.addBluetoothRequiredRoute(
    sydaTixMode: SydaTixMode,
    onExit: () -> Unit,
    onChangePickupLocation: () -> Unit,
    errorViewModel: SydaTixErrorViewModel,
) {
    // Terminal screen. The analytics event is sent once per entry, and sydaTixMode is passed so
    // the content can offer a change of pickup location.
    animatedComposable(SydaTixScreen.TerminalError.BluetoothRequired) {
        LaunchedEffect(Unit) {
            errorViewModel.onError(SydaTixErrorAnalytics.BluetoothUnsupported)
        }
        BluetoothRequiredContent(
            onExit = onExit,
            sydaTixMode = sydaTixMode,
            onChangeLocationClick = onChangePickupLocation,
        )
    }
}

private fun NavGraphBuilder.addOpeningErrorRoute(
    onTryAgain: () -> Unit,
    errorViewModel: SydaTixErrorViewModel,
) {
    animatedComposable(SydaTixScreen.OpeningError) {
        // System back does not pop this screen; it retries, the same as the on-screen button.
        BackHandler { onTryAgain() }
        val errorViewState = errorViewModel.getErrorViewStateFlow().collectAsState()
        // Sent on every entry, even when sydaTixName is still null and nothing is drawn yet.
        LaunchedEffect(Unit) {
            errorViewModel.onError(SydaTixErrorAnalytics.CompartmentOpenFail)
        }
        // The title needs the box name, so nothing is shown until it is known
        errorViewState.value.sydaTixName?.let { sydaTixName ->
            DisconnectedContent(
                onTryAgainClicked = onTryAgain,
                messageRes = R.string.swip_box_retry_desc,
                title = stringResource(errorViewState.value.titleStringRes, sydaTixName)
            )
        }
    }
}

private fun NavGraphBuilder.addConnectionErrorRoute(
    onTryAgain: () -> Unit,
    errorViewModel: SydaTixErrorViewModel,
) {
    animatedComposable(SydaTixScreen.ConnectionError) {
        // As with the opening error, back means retry. The two routes differ only in their
        // analytics event and message text.
        BackHandler { onTryAgain() }
        val errorViewState = errorViewModel.getErrorViewStateFlow().collectAsState()
        LaunchedEffect(Unit) {
            errorViewModel.onError(SydaTixErrorAnalytics.NoConnection)
        }
        // Same as the opening error: the content stays empty until sydaTixName is known, because
        // the title is formatted with it.
        errorViewState.value.sydaTixName?.let { sydaTixName ->
            DisconnectedContent(
                onTryAgainClicked = onTryAgain,
                messageRes = R.string.general_noNetwork_text,
                title = stringResource(errorViewState.value.titleStringRes, sydaTixName)
            )
        }
    }
}

private fun NavGraphBuilder.addNoNetworkConnectionRoute(
    onExit: () -> Unit,
    errorViewModel: SydaTixErrorViewModel,
) {
    // No BackHandler here, so system back is left to the NavController's default pop.
    animatedComposable(SydaTixScreen.TerminalError.NoNetworkConnection) {
        LaunchedEffect(Unit) {
            errorViewModel.onError(SydaTixErrorAnalytics.NoConnection)
        }
        NoNetworkConnectionContent(onExit)
    }
}

private fun NavGraphBuilder.addConnectingGraph(
    sydaTixViewModel: SydaTixViewModel,
    troubleConnectingViewModel: TroubleConnectingViewModel,
    onClose: () -> Unit,
    showExitTransition: () -> Boolean,
    navController: NavHostController,
    onIssueClicked: (SydaTixViewState.IssueState) -> Unit,
    showEnterTransition: () -> Boolean,
    onSupportClicked: (String, SydaTixAnalytics.CallCustomerServiceLocation) -> Unit,
    onSupportLongClicked: (String, SydaTixAnalytics.CallCustomerServiceLocation) -> Unit,
) {
    // Navigating to the route "connecting" lands on Connecting.Default. The channel, however,
    // navigates by each screen's own route.
    navigation(startDestination = SydaTixScreen.Connecting.Default.route, route = "connecting") {
        addConnectingRoute(
            sydaTixViewModel,
            onClose,
            showExitTransition,
            showEnterTransition,
            onIssueClicked
        )
        addTroubleConnectingRoute(
            { navController.popBackStack() },
            showExitTransition,
            troubleConnectingViewModel,
            onSupportClicked,
            onSupportLongClicked
        )
    }
}

private fun NavGraphBuilder.addConnectedGraph(
    navController: NavHostController,
    sydaTixViewModel: SydaTixViewModel,
    onClose: () -> Unit,
    onCancelReservation: () -> Unit,
    onIssueClicked: (SydaTixViewState.IssueState) -> Unit,
    issuesViewModel: SydaTixIssuesViewModel,
    onSupportClicked: (String, SydaTixAnalytics.CallCustomerServiceLocation) -> Unit,
    onSupportLongClicked: (String, SydaTixAnalytics.CallCustomerServiceLocation) -> Unit,
) {
    // Graph route "connected", which starts at Connected.Default.
    navigation(startDestination = SydaTixScreen.Connected.Default.route, route = "connected") {
        addConnectedRoute(sydaTixViewModel, onClose, onIssueClicked)
        addCantDropOffRoute(
            { navController.popBackStack() },
            { navController.navigate(SydaTixScreen.Connected.ParcelDidNotFit) },
            { navController.navigate(SydaTixScreen.Connected.TechnicalIssues) }
        )
        addParcelDidNotFitRoute(
            { navController.popBackStack() },
            onCancelReservation,
            issuesViewModel
        )
        addTechnicalIssuesRoute(
            onClose = { navController.popBackStack() },
            onCancelReservation = onCancelReservation,
            issuesViewModel = issuesViewModel,
            onSupportClicked = onSupportClicked,
            onSupportLongClicked = onSupportLongClicked
        )
    }
}

private fun NavGraphBuilder.addConnectingRoute(
    sydaTixViewModel: SydaTixViewModel,
    onClose: () -> Unit,
    showExitTransition: () -> Boolean,
    showEnterTransition: () -> Boolean,
    onIssueClicked: (SydaTixViewState.IssueState) -> Unit,
) {
    // Pop transitions are off, and entering animates only once currentScreen is non-null. The
    // transition style is always Next.
    animatedComposable(
        screen = SydaTixScreen.Connecting.Default,
        showEnterTransition = showEnterTransition,
        showExitTransition = showExitTransition,
        showPopEnterTransition = { false },
        showPopExitTransition = { false },
        zendeNoTransition = { ZendeNoTransition.Next },
    ) {
        val sydaTixViewState by sydaTixViewModel.sydaTixViewStateFlow.collectAsState()
        // Starts the connection each time this destination enters composition, including when it
        // is popped back to.
        LaunchedEffect(Unit) { sydaTixViewModel.connect() }
        // A null view state gives a null key and draws nothing. Null and false are separate keys,
        // so a move from null to false does refresh the screen.
        val isConnected = sydaTixViewState?.isConnected()
        // Only pick up a new state when the connection status changes
        val viewState = remember(isConnected) { sydaTixViewState }
        // Example with emissions A(false), B(false), C(true): A is shown, B is dropped because its
        // key is the same, and C replaces A.
        viewState?.let { mainContent ->
            SydaTixMainContent(mainContent, onIssueClicked, sydaTixViewModel::onButtonClick, onClose)
        }
    }
}

private fun NavGraphBuilder.addConnectedRoute(
    sydaTixViewModel: SydaTixViewModel,
    onClose: () -> Unit,
    onIssueClicked: (SydaTixViewState.IssueState) -> Unit,
) {
    // Pop exit animates but pop enter does not, so leaving this screen backwards animates while
    // returning to it does not.
    animatedComposable(
        screen = SydaTixScreen.Connected.Default,
        showEnterTransition = { true },
        showExitTransition = { true },
        showPopEnterTransition = { false },
        showPopExitTransition = { true },
    ) {
        val sydaTixViewState by sydaTixViewModel.sydaTixViewStateFlow.collectAsState()
        // Both keys are null when the whole view state is null, and nothing is shown then.
        val lockerState = sydaTixViewState?.boxViewState?.lockerState
        val errorAfterOpen = sydaTixViewState?.errorAfterOpen
        // Only pick up a new state when the locker state or the error flag changes
        val viewState = remember(lockerState, errorAfterOpen) { sydaTixViewState }
        viewState?.let { mainContent ->
            SydaTixMainContent(mainContent, onIssueClicked, sydaTixViewModel::onButtonClick, onClose)
        }
    }
}

private fun NavGraphBuilder.addTechnicalIssuesRoute(
    onClose: () -> Unit,
    onCancelReservation: () -> Unit,
    issuesViewModel: SydaTixIssuesViewModel,
    onSupportClicked: (String, SydaTixAnalytics.CallCustomerServiceLocation) -> Unit,
    onSupportLongClicked: (String, SydaTixAnalytics.CallCustomerServiceLocation) -> Unit,
) {
    animatedComposable(SydaTixScreen.Connected.TechnicalIssues) {
        val issuesViewState = issuesViewModel.viewStateFlow.collectAsState()
        LaunchedEffect(Unit) {
            // Sends the TechnicalIssues event once per entry, before the view state may be ready.
            issuesViewModel.onSydaTixIssue(SydaTixErrorAnalytics.TechnicalIssues)
        }
        // The primary button cancels the reservation, while back only pops to CantDropOff.
        issuesViewState.value?.let { sorryAboutViewState ->
            SorryAboutThatContent(
                onBack = onClose,
                primaryButtonText = stringResource(R.string.swip_box_return_cancel_reservation),
                onPrimaryButtonClicked = onCancelReservation,
                supportText = sorryAboutViewState.supportPhoneNumber,
                messageResId = sorryAboutViewState.errorDescStringRes,
                onSupportClicked = onSupportClicked,
                onSupportLongClicked = onSupportLongClicked
            )
        }
    }
}

private fun NavGraphBuilder.addTroubleConnectingRoute(
    onClose: () -> Unit,
    showExitTransition: () -> Boolean,
    troubleConnectingViewModel: TroubleConnectingViewModel,
    onSupportClicked: (String, SydaTixAnalytics.CallCustomerServiceLocation) -> Unit,
    onSupportLongClicked: (String, SydaTixAnalytics.CallCustomerServiceLocation) -> Unit,
) {
    animatedComposable(
        screen = SydaTixScreen.Connecting.TroubleConnecting,
        showEnterTransition = { true },
        showExitTransition = showExitTransition,
        showPopEnterTransition = { false },
        showPopExitTransition = { true },
        zendeNoTransition = { if (showExitTransition()) ZendeNoTransition.Next else ZendeNoTransition.Modal }
    ) {
        val troubleConnectingState = troubleConnectingViewModel.viewStateFlow.collectAsState()
        // System back and the close button do the same thing, popping this screen.
        BackHandler { onClose() }
        TroubleConnectingScreen(
            connected = troubleConnectingState.value.isConnected == true,
            name = troubleConnectingState.value.boxName,
            phoneNumber = troubleConnectingState.value.supportPhoneNumber,
            onSupportClicked = onSupportClicked,
            onSupportLongClicked = onSupportLongClicked,
            onCloseClicked = onClose
        )
    }
}

private fun NavGraphBuilder.addCantDropOffRoute(
    onBack: () -> Unit,
    onParcelDidNotFit: () -> Unit,
    onTechnicalIssues: () -> Unit,
) {
    // Stateless menu screen: it holds no view model, and each choice is a callback chosen by
    // addConnectedGraph.
    animatedComposable(SydaTixScreen.Connected.CantDropOff) {
        CantDropOffContent(
            onBack = onBack,
            onParcelDidNotFitClicked = onParcelDidNotFit,
            onTechnicalIssuesClicked = onTechnicalIssues,
        )
    }
}

private fun NavGraphBuilder.addCantPickUpRoute(
    onClose: () -> Unit,
    onBack: () -> Unit,
    issuesViewModel: SydaTixIssuesViewModel,
    onSupportClicked: (String, SydaTixAnalytics.CallCustomerServiceLocation) -> Unit,
    onSupportLongClicked: (String, SydaTixAnalytics.CallCustomerServiceLocation) -> Unit,
) {
    animatedComposable(SydaTixScreen.CantPickUp) {
        // Back both from the system and from the screen's own control pops. The primary button
        // closes the whole flow instead.
        BackHandler { onBack() }
        val issuesViewState = issuesViewModel.viewStateFlow.collectAsState()
        // Nothing is drawn until the shared issues state is non-null.
        issuesViewState.value?.let { sorryAboutViewState ->
            SorryAboutThatContent(
                onBack = onBack,
                primaryButtonText = stringResource(R.string.close),
                onPrimaryButtonClicked = onClose,
                supportText = sorryAboutViewState.supportPhoneNumber,
                messageResId = sorryAboutViewState.errorDescStringRes,
                onSupportClicked = onSupportClicked,
                onSupportLongClicked = onSupportLongClicked,
            )
        }
    }
}

private fun NavGraphBuilder.addParcelDidNotFitRoute(
    onBack: () -> Unit,
    onCancelReservation: () -> Unit,
    issuesViewModel: SydaTixIssuesViewModel,
) {
    animatedComposable(SydaTixScreen.Connected.ParcelDidNotFit) {
        val issuesViewState = issuesViewModel.viewStateFlow.collectAsState()
        LaunchedEffect(Unit) {
            // The event fires on each entry, and the content waits for a non-null state because it
            // needs boxName.
            issuesViewModel.onSydaTixIssue(SydaTixErrorAnalytics.ParcelDidNotFit)
        }
        issuesViewState.value?.let { sorryAboutViewState ->
            ParcelDidNotFitContent(
                boxName = sorryAboutViewState.boxName,
                onBack = onBack,
                onCancelReservationClicked = onCancelReservation,
            )
        }
    }
}

/**
 * Opens nextScreen and trims the back stack so that back never returns to a step the flow has
 * left. Issue screens are the exception and stay stacked on the screen they came from.
 */
private fun NavHostController.navigateToScreen(nextScreen: SydaTixScreen) {
    // Without a current destination, for example before the graph is set, the call does nothing.
    // currentScreen has still been updated by then.
    val currentRoute = currentDestination?.route ?: return
    // A repeat of the screen already shown is ignored, so duplicate sends on the channel do not
    // stack copies.
    if (currentRoute == nextScreen.route) return
    // Issue screens pop back to the screen they were opened from, so that screen stays below them.
    val issueRoutes = listOf(
        SydaTixScreen.CantPickUp, SydaTixScreen.Connected.CantDropOff, SydaTixScreen.Connecting.TroubleConnecting,
    ).map { it.route }
    // Leaving an issue screen forwards also removes the screen it was opened from.
    val leftRoute = if (currentRoute in issueRoutes) previousBackStackEntry?.destination?.route ?: currentRoute else currentRoute
    navigate(nextScreen.route) {
        // Otherwise the screen being left is removed from the back stack, so system back never
        // returns to a superseded step; for example Connecting followed by Connected leaves only
        // Connected on the stack.
        if (nextScreen.route !in issueRoutes) popUpTo(leftRoute) { inclusive = true }
    }
}
