/*
 * Builds the navigation graph for a booking flow whose start destination is a load-data screen.
 * When loading succeeds, that screen swaps itself for whatever initial screen the loaded state
 * names. From the instruction list, a pickup choice leads to time slot selection, then confirm
 * booking, then perform booking, with packing instructions reachable from confirm booking. Each
 * destination gets its own Hilt view model, collects that model's state flow as Compose `State`
 * and casts the value to the screen's view-state type with the helpers at the bottom. Host
 * callbacks for close, map, links and exit are forwarded unchanged into the screens.
 */
package com.zendeno.jalravex.flow

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.zendeno.jalravex.flow.confirmbooking.JalraVexConfirmBooking
import com.zendeno.jalravex.flow.confirmbooking.JalraVexConfirmBookingViewModel
import com.zendeno.jalravex.flow.confirmbooking.JalraVexConfirmBookingViewState
import com.zendeno.jalravex.flow.instructionlist.JalraVexInstructionList
import com.zendeno.jalravex.flow.instructionlist.JalraVexInstructionListViewState
import com.zendeno.jalravex.flow.instructionlist.JalraVexInstructionListViewState.JalraVexInstructionType
import com.zendeno.jalravex.flow.instructionlist.JalraVexInstructionsListViewModel
import com.zendeno.jalravex.flow.loaddata.JalraVexLoadData
import com.zendeno.jalravex.flow.loaddata.JalraVexLoadDataViewModel
import com.zendeno.jalravex.flow.loaddata.JalraVexLoadDataViewState
import com.zendeno.jalravex.flow.packinginstructions.JalraVexPackingInstructions
import com.zendeno.jalravex.flow.packinginstructions.JalraVexPackingInstructionsViewModel
import com.zendeno.jalravex.flow.packinginstructions.JalraVexPackingInstructionsViewState
import com.zendeno.jalravex.flow.performbooking.JalraVexPerformBooking
import com.zendeno.jalravex.flow.performbooking.JalraVexPerformBookingViewModel
import com.zendeno.jalravex.flow.timeslots.JalraVexTimeSlotSelection
import com.zendeno.jalravex.flow.timeslots.JalraVexTimeSlotSelectionViewModel
import com.zendeno.jalravex.flow.timeslots.JalraVexTimeSlotSelectionViewState
import com.zendeno.ui.compose.animatedComposable
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState

@Composable
internal fun JalraVexNavigation(
    navController: NavHostController,
    navigationIconClicked: () -> Unit,
    openMap: () -> Unit,
    linkClicked: (Uri) -> Unit,
    exitFlow: () -> Unit,
) = NavHost(
    navController = navController,
    startDestination = JalraVexScreen.LoadJalraVexData.route,
) {
    addLoadPickupDataRoute(navController, navigationIconClicked)
    addReturnInstructionsRoute(navController, navigationIconClicked, openMap)
    addTimeSlotSelectionRoute(navController, navigationIconClicked)
    addConfirmBookingRoute(navController, navigationIconClicked)
    addPackingInstructionsRoute(navigationIconClicked, linkClicked)
    // `exitFlow` is passed as the route's `navigationIconClicked` parameter, so closing the
    // perform-booking screen calls `exitFlow` rather than the shared navigation-icon callback.
    addPerformBookingRoute(exitFlow)
}

private fun NavGraphBuilder.addConfirmBookingRoute(
    navController: NavHostController,
    navigationIconClicked: () -> Unit,
) = animatedComposable(JalraVexScreen.ConfirmBooking) {
    // `hiltViewModel()` resolves against the current navigation back stack entry, so each
    // destination keeps its own view model for as long as that entry stays on the stack.
    val viewModel: JalraVexConfirmBookingViewModel = hiltViewModel()
    JalraVexConfirmBooking(
        viewState = viewModel.getViewStateFlow().collectAsState().toConfirmBookingState(),
        navigationIconClicked = navigationIconClicked,
        continueClicked = {
            navController.navigate(JalraVexScreen.PerformBooking.route)
        },
        proofOfPickupToggled = viewModel::toggleProofOfPickup,
        packingInstructionsClicked = {
            navController.navigate(JalraVexScreen.PackingInstructions.route)
        },
        accessCodeChange = viewModel::setAccessCode,
        changeLocationClicked = viewModel::changeLocationClicked,
        onLocalitySelected = { localityId: String -> viewModel.onLocalitySelected(localityId) },
        onLocalityPickerDismissed = viewModel::onLocalityPickerDismissed,
    )
}

private fun NavGraphBuilder.addLoadPickupDataRoute(
    navController: NavHostController,
    navigationIconClicked: () -> Unit,
) = composable(JalraVexScreen.LoadJalraVexData.route) {
    val viewModel: JalraVexLoadDataViewModel = hiltViewModel()
    val viewStateFlow = viewModel.viewStateFlow.collectAsState()
    // The effect is keyed on a Boolean, so it restarts only when "is success" flips. For example,
    // Loading then Error then Loading keeps the key false and launches nothing new. The first
    // Success flips the key to true and relaunches the effect, which then navigates.
    LaunchedEffect(key1 = viewStateFlow.loadDataState() is JalraVexLoadDataViewState.Success) {
        // The state is read again inside the effect, so the navigation target comes from the value
        // current at launch. This is the same cast as `loadDataState()`.
        val dataState = viewStateFlow.toLoadDataState()
        if (dataState is JalraVexLoadDataViewState.Success) {
            // Popping up to and including the loader removes it from the back stack. Going back
            // from the initial screen therefore cannot reopen the loader or run this navigation
            // again.
            navController.navigate(dataState.initialScreen.route) {
                popUpTo(JalraVexScreen.LoadJalraVexData.route) {
                    inclusive = true
                }
            }
        }
    }

    // The loader UI keeps rendering the current state, including during the success frame before
    // navigation takes effect. Retry is delegated to the view model.
    JalraVexLoadData(
        viewState = viewStateFlow.loadDataState(),
        retry = viewModel::retry,
        onCloseClicked = navigationIconClicked,
    )
}

private fun NavGraphBuilder.addPackingInstructionsRoute(
    navigationIconClicked: () -> Unit,
    linkClicked: (Uri) -> Unit,
) = animatedComposable(JalraVexScreen.PackingInstructions) {
    val viewModel: JalraVexPackingInstructionsViewModel = hiltViewModel()
    JalraVexPackingInstructions(
        viewState = viewModel.viewStateFlow.collectAsState().toPackingInstructionsState(),
        navigationIconClicked = navigationIconClicked,
        linkClicked = linkClicked,
    )
}

private fun NavGraphBuilder.addPerformBookingRoute(
    navigationIconClicked: () -> Unit,
) = animatedComposable(JalraVexScreen.PerformBooking) {
    val viewModel: JalraVexPerformBookingViewModel = hiltViewModel()
    JalraVexPerformBooking(
        viewState = viewModel.viewStateFlow.collectAsState().toLoadingScreenState(),
        closeClicked = navigationIconClicked,
        retryClicked = viewModel::retry,
    )
}

private fun NavGraphBuilder.addReturnInstructionsRoute(
    navController: NavHostController,
    navigationIconClicked: () -> Unit,
    openMap: () -> Unit,
) = animatedComposable(
    screen = JalraVexScreen.ReturnInstructions,
    showEnterTransition = { false },
    showPopEnterTransition = { true },
) {
    val viewModel: JalraVexInstructionsListViewModel = hiltViewModel()
    JalraVexInstructionList(
        viewState = viewModel.viewStateFlow.collectAsState().toInstructionListState(),
        navigationIconClicked = navigationIconClicked,
        onInstructionClicked = {
            when (it) {
                JalraVexInstructionType.ReturnToServicePoint -> openMap()
                JalraVexInstructionType.PickupFromSender -> {
                    navController.navigate(JalraVexScreen.TimeSlotSelection.route)
                }

                else -> Unit
            }
        },
    )
}

private fun NavGraphBuilder.addTimeSlotSelectionRoute(
    navController: NavHostController,
    navigationIconClicked: () -> Unit,
) = animatedComposable(JalraVexScreen.TimeSlotSelection) {
    val viewModel: JalraVexTimeSlotSelectionViewModel = hiltViewModel()

    JalraVexTimeSlotSelection(
        viewState = viewModel.viewStateFlow.collectAsState().toTimeSlotSelectionState(),
        navigationIconClicked = navigationIconClicked,
        onContinueClicked = {
            navController.navigate(JalraVexScreen.ConfirmBooking.route)
        },
        onTimeSlotClicked = viewModel::onTimeSlotClicked,
    )
}

/**
 * Each helper casts `State.value` to one view-state type. If a view model exposes a different
 * type, the cast throws `ClassCastException` when the screen composes. `toLoadDataState` and
 * `loadDataState` perform the identical cast.
 */
private fun State<*>.toConfirmBookingState() = value as JalraVexConfirmBookingViewState
private fun State<*>.toLoadDataState() = value as JalraVexLoadDataViewState
private fun State<*>.loadDataState() = value as JalraVexLoadDataViewState
private fun State<*>.toPackingInstructionsState() = value as JalraVexPackingInstructionsViewState
private fun State<*>.toLoadingScreenState() = value as LoadingScreenViewState
private fun State<*>.toInstructionListState() = value as JalraVexInstructionListViewState
private fun State<*>.toTimeSlotSelectionState() = value as JalraVexTimeSlotSelectionViewState
