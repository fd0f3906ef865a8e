/*
 * Builds the relocate-parcel flow as a navigation graph that begins on a location-loading screen,
 * moves to an overview, optionally asks for a relocation reason, and ends on a confirmation
 * screen. Each destination gets its own Hilt view model and turns that model's view-state flow
 * into Compose state for its screen. Which screen comes next is decided in the click handlers
 * here, by asking the current view model. The caller's callbacks are passed down: the navigation
 * icon to the first three screens, close to confirmation, and the map callback to the overview.
 */
package com.zendeno.sydatix.relocate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.zendeno.common.analytics.AnalyticsRelocateReason
import com.zendeno.common.analytics.RelocateParcelAnalytics
import com.zendeno.sydatix.relocate.confirmation.RelocateParcelConfirmation
import com.zendeno.sydatix.relocate.confirmation.RelocateParcelConfirmationViewModel
import com.zendeno.sydatix.relocate.loadlocationinfo.LoadLocationInfoViewState
import com.zendeno.sydatix.relocate.loadlocationinfo.RelocateParcelLoadLocationInfo
import com.zendeno.sydatix.relocate.loadlocationinfo.RelocateParcelLoadLocationInfoViewModel
import com.zendeno.sydatix.relocate.overview.RelocateParcelOverview
import com.zendeno.sydatix.relocate.overview.RelocateParcelOverviewViewModel
import com.zendeno.sydatix.relocate.reason.RelocateParcelSelectReason
import com.zendeno.sydatix.relocate.reason.RelocateParcelSelectReasonViewModel

@Composable
fun RelocateParcelNavigation(
    navController: NavHostController,
    onNavigationIconClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    navigateToMap: (addressLine1: String, addressLine2: String) -> Unit
) {
    // The graph always opens on the loading screen, so the overview is only reached after a
    // successful load.
    NavHost(
        navController = navController,
        startDestination = Screen.LoadLocationInfo.route,
    ) {
        addLoadLocationInfo(navController, onNavigationIconClicked)
        addRelocateOverview(navController, onNavigationIconClicked, navigateToMap)
        addSelectReason(navController, onNavigationIconClicked)
        addConfirmation(onCloseClicked)
    }
}

private fun NavGraphBuilder.addLoadLocationInfo(
    navController: NavHostController,
    onNavigationIconClicked: () -> Unit
) {
    composable(route = Screen.LoadLocationInfo.route) {
        val viewModel: RelocateParcelLoadLocationInfoViewModel = hiltViewModel()
        val state by viewModel.viewStateFlow.collectAsState()

        // Keying on the boolean restarts the effect only when success is reached or lost. The
        // inner check is still needed because the effect also runs on first composition, when the
        // key is false.
        LaunchedEffect(state == LoadLocationInfoViewState.Success) {
            if (state == LoadLocationInfoViewState.Success) {
                // Popping the loading screen inclusively removes it from the back stack, so going
                // back from the overview leaves the flow and doesn't land on a finished loader.
                navController.navigate(Screen.RelocateOverview.route) {
                    popUpTo(Screen.LoadLocationInfo.route) {
                        inclusive = true
                    }
                }
            }
        }

        RelocateParcelLoadLocationInfo(
            viewState = state,
            navigationIconClicked = onNavigationIconClicked,
            onRetryClicked = viewModel::retry,
        )
    }
}

private fun NavGraphBuilder.addRelocateOverview(
    navController: NavHostController,
    onNavigationIconClicked: () -> Unit,
    navigateToMap: (addressLine1: String, addressLine2: String) -> Unit
) {
    composable(route = Screen.RelocateOverview.route) {
        val viewModel: RelocateParcelOverviewViewModel = hiltViewModel()
        val viewState by viewModel.viewStateFlow.collectAsState()

        RelocateParcelOverview(
            viewState = viewState,
            navigationIconClicked = onNavigationIconClicked,
            nextClicked = {
                if (!viewModel.isValid()) {
                    // When the overview input is invalid, the view model only records an error and
                    // navigation stays put.
                    viewModel.setError()
                } else if (viewModel.shouldSkipRelocationReason) {
                    // The reason step is skipped on this branch, so the analytics event is logged
                    // here with no reason.
                    RelocateParcelAnalytics.logRelocateParcel(
                        itemId = viewModel.getItemId(),
                        type = viewModel.getAnalyticsDistributionPointType(),
                        reason = AnalyticsRelocateReason.NoReason
                    )
                    navController.navigate(Screen.Confirmation.route)
                } else {
                    // Otherwise the user picks a reason before the confirmation screen.
                    navController.navigate(Screen.SelectReason.route)
                }
            },
            termsClicked = viewModel::toggleHasAcceptedTerms,
            navigateToMap = navigateToMap,
        )
    }
}

private fun NavGraphBuilder.addSelectReason(
    navController: NavHostController,
    onNavigationIconClicked: () -> Unit
) {
    composable(route = Screen.SelectReason.route) {
        val viewModel: RelocateParcelSelectReasonViewModel = hiltViewModel()
        val state by viewModel.viewStateFlow.collectAsState()

        // A local helper used by the continue and stop-asking handlers, so both reach the
        // confirmation route the same way.
        fun navigateToConfirmation() {
            navController.navigate(Screen.Confirmation.route)
        }

        RelocateParcelSelectReason(
            viewState = state,
            navigationIconClicked = onNavigationIconClicked,
            onContinueClicked = {
                if (viewModel.shouldShowStopAskingDialog()) {
                    // This branch does not navigate; the dialog's stop-asking, dismiss and
                    // skip-confirmed handlers below decide what happens next.
                    viewModel.showStopAskingDialog()
                } else {
                    // The skip count is raised before leaving, so the view model has the updated
                    // count when it is next asked.
                    viewModel.incrementSkipCount()
                    navigateToConfirmation()
                }
            },
            onReasonSelected = viewModel::selectReason,
            onStopAskingClicked = {
                viewModel.skipRelocationReasonStepForever()
                navigateToConfirmation()
            },
            onDismissStopAskingDialog = viewModel::dismissStopAskingDialog,
            onSkipConfirmed = {
                navController.navigate(Screen.Confirmation.route)
            },
        )
    }
}

private fun NavGraphBuilder.addConfirmation(
    onCloseClicked: () -> Unit
) {
    // This destination gets no navController, so the flow can only be left through onCloseClicked;
    // retry is handled inside the view model.
    composable(route = Screen.Confirmation.route) {
        val viewModel: RelocateParcelConfirmationViewModel = hiltViewModel()
        val viewState by viewModel.viewStateFlow.collectAsState()

        RelocateParcelConfirmation(
            viewState = viewState,
            closeClicked = onCloseClicked,
            tryAgain = viewModel::retry
        )
    }
}
