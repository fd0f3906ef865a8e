/*
 * Builds the navigation graph for a return-booking flow. A loading screen fetches data first. Once
 * that succeeds, it replaces itself with whichever screen the loaded state names, and from there
 * the user moves through instructions, time-slot selection, confirmation and the booking step.
 * Each route gets its view model through Hilt and collects that view model's state flow. Screen
 * callbacks either navigate on the shared controller or call the lambdas handed in by the caller.
 * Every screen except the last one receives the back-icon callback; the booking screen only gets
 * the exit callback.
 */
package jalravex.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.experiments.PerformBookingScreen
import app.experiments.JalraVexPerformBookingViewModel
import app.feature.ReturnInstructionsViewModel
import app.feature.JalraVexInstructionList
import app.feature.JalraVexInstructionListViewState
import app.jalravex.confirm.ConfirmBookingViewModel
import jalravex.confirm.JalraVexConfirmBooking
import app.jalravex.packing.PackingInstructionsViewModel
import app.jalravex.packing.jalraVexPackingInstructions
import app.jalravex.ui.JalraVexLoadDataScreen
import app.jalravex.ui.JalraVexUiState
import app.jalravex.ui.JalraVexViewModel
import app.ui.compose.animatedComposable
import jalravex.timeslots.JalraVexTimeSlotSelection
import jalravex.timeslots.JalraVexTimeSlotViewModel

@Composable
fun JalraVexNavigation(
    navController: NavHostController,
    navigationIconClicked: () -> Unit,
    openMap: () -> Unit,
    linkClicked: (String) -> Unit,
    exitFlow: () -> Unit,
) {
    // The loading route is the start destination, so the graph always opens on the data fetch
    // before any other screen is shown.
    NavHost(
        navController = navController,
        startDestination = ReturnBookingRoute.LoadJalraVexData.route,
    ) {
        addLoadPickupDataRoute(navController, navigationIconClicked)
        addReturnInstructionsRoute(navController, navigationIconClicked, openMap)
        addTimeSlotSelectionRoute(navController, navigationIconClicked)
        addConfirmBookingRoute(navController, navigationIconClicked)
        addPackingInstructionsRoute(navigationIconClicked, linkClicked)
        addPerformBookingRoute(exitFlow)
    }
}

private fun NavGraphBuilder.addLoadPickupDataRoute(
    navController: NavHostController,
    navigationIconClicked: () -> Unit,
) {
    composable(ReturnBookingRoute.LoadJalraVexData.route) {
        val viewModel: JalraVexViewModel = hiltViewModel()
        val uiState by viewModel.state.collectAsState()

        // Keying the effect on the boolean makes it run once on entry and again only when the
        // success check changes. The safe cast inside means a false key does nothing. popUpTo with
        // inclusive removes the loading screen from the back stack, so going back from the first
        // real screen does not return to loading.
        LaunchedEffect(uiState is JalraVexUiState.Success) {
            (uiState as? JalraVexUiState.Success)?.let { state ->
                navController.navigate(state.initialScreen.route) {
                    popUpTo(ReturnBookingRoute.LoadJalraVexData.route) { inclusive = true }
                }
            }
        }

        // Retry is handed to the screen so a failed load can be triggered again from there.
        JalraVexLoadDataScreen(uiState, viewModel::retry, navigationIconClicked)
    }
}

private fun NavGraphBuilder.addReturnInstructionsRoute(
    navController: NavHostController,
    navigationIconClicked: () -> Unit,
    openMap: () -> Unit,
) {
    animatedComposable(
        ReturnBookingRoute.ReturnInstructions,
        enterTransition = { false },
        popEnterTransition = { true }
    ) {
        val viewModel = hiltViewModel<ReturnInstructionsViewModel>()
        val state by viewModel.state.collectAsState()
        JalraVexInstructionList(
            viewState = state,
            onNavigationIconClicked = navigationIconClicked,
            onSelectionClicked = { method ->
                when (method) {
                    JalraVexInstructionListViewState.JalraVexMethod.PickupFromSender -> navController.navigate(
                        ReturnBookingRoute.TimeSlotSelection.route
                    )
                    JalraVexInstructionListViewState.JalraVexMethod.ReturnToServicePoint -> openMap()
                    // Do nothing.
                    else -> {}
                }
            }
        )
    }
}

private fun NavGraphBuilder.addTimeSlotSelectionRoute(
    navController: NavHostController,
    navigationIconClicked: () -> Unit,
) {
    animatedComposable(ReturnBookingRoute.TimeSlotSelection) {
        val viewModel = hiltViewModel<JalraVexTimeSlotViewModel>()
        val timeSlots by viewModel.timeSlots.collectAsState()
        // Tapping a slot only reports it to the view model. Continue navigates by plain route with
        // no arguments, so the chosen slot is not passed along in the route.
        JalraVexTimeSlotSelection(
            viewState = timeSlots,
            navigationIconClicked = navigationIconClicked,
            onContinueClicked = { navController.navigate(ReturnBookingRoute.ConfirmBooking.route) },
            onTimeSlotClicked = viewModel::selectTimeSlot
        )
    }
}

private fun NavGraphBuilder.addConfirmBookingRoute(
    navController: NavHostController,
    navigationIconClicked: () -> Unit,
) {
    animatedComposable(ReturnBookingRoute.ConfirmBooking) {
        val viewModel = hiltViewModel<ConfirmBookingViewModel>()
        val state by viewModel.state.collectAsState()
        // The screen's branch-selection start and end callbacks show and hide the loading state,
        // and the locality id it reports in between is stored in the view model. Continue moves on
        // to the booking step, while the instructions callback opens the packing instructions
        // route.
        JalraVexConfirmBooking(
            viewState = state,
            onNavigationIconClicked = navigationIconClicked,
            onContinueClicked = { navController.navigate(ReturnBookingRoute.PerformBooking.route) },
            onDoorstepClicked = viewModel::toggleProofOfPickup,
            onShowReturnInstructions = {
                navController.navigate(ReturnBookingRoute.PackingInstructions.route)
            },
            onAccessCodeEntered = viewModel::setAccessCode,
            onBranchSelectionStarted = { viewModel.showLoading() },
            saveSelectedBranch = { viewModel.setLocalityId(it) },
            onBranchSelectionEnded = { viewModel.hideLoading() },
        )
    }
}

private fun NavGraphBuilder.addPackingInstructionsRoute(
    navigationIconClicked: () -> Unit,
    linkClicked: (String) -> Unit,
) {
    animatedComposable(ReturnBookingRoute.PackingInstructions) {
        val viewModel = hiltViewModel<PackingInstructionsViewModel>()
        val state by viewModel.state.collectAsState()
        // This screen does nothing with links itself; linkClicked passes each link string up to
        // the caller.
        jalraVexPackingInstructions(
            viewState = state,
            onNavigationIconClicked = navigationIconClicked,
            linkClicked = linkClicked,
        )
    }
}

private fun NavGraphBuilder.addPerformBookingRoute(
    exitFlow: () -> Unit,
) {
    animatedComposable(ReturnBookingRoute.PerformBooking) {
        val viewModel = hiltViewModel<JalraVexPerformBookingViewModel>()
        val state by viewModel.uiState.collectAsState()
        // This screen has no back-icon callback. exitFlow hands control back to the caller, and
        // retry goes to the view model.
        PerformBookingScreen(state, exitFlow, viewModel::retry)
    }
}
