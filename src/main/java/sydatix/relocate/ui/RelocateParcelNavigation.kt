/*
 * Builds the parcel relocation flow as a navigation graph of four destinations: loading, overview,
 * reason selection and confirmation. The loading destination is shown first and replaces itself
 * with the overview once its state reaches LoadedState. From the overview, Next either shows a
 * terms error or moves forward: straight to confirmation when the view model reports terms
 * accepted, or to reason selection otherwise. Every path through reason selection also ends at
 * confirmation. Each destination obtains its own view model through hiltViewModel and redraws from
 * the state it collects.
 */
package sydatix.relocate.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.analytics2.FeedbackReason
import app.analytics2.RelocationAnalytics
import app.flags4.RelocateParcelOverviewViewModel
import app.flags4.drawRelocateOverviewScreen
import app.relocate.reason.RelocateParcelReasonViewModel
import app.relocate.reason.drawRelocateReasonScreen
import sydatix.relocate.confirmation.RelocateConfirmationViewModel
import sydatix.relocate.confirmation.drawConfirmationScreen
import sydatix.relocate.ui2.RelocateParcelViewModel
import sydatix.relocate.ui2.RelocateViewState
import sydatix.relocate.ui2.drawLoading

@Composable
fun RelocateParcelNavigation(
  navController: NavHostController,
  onNavigationIconClicked: () -> Unit,
  onCloseClicked: () -> Unit,
  navigateToMap: (Double, Double) -> Unit
) {
  // LoadLocationInfo is the start destination, so the loading screen is always the first one
  // composed.
  NavHost(navController, LocationType.LoadLocationInfo.route) {
    addLoadLocationInfo(this, navController, onNavigationIconClicked)
    addRelocateOverview(this, navController, onNavigationIconClicked, navigateToMap)
    addSelectReason(this, navController, onNavigationIconClicked)
    // The confirmation screen's navigation icon runs the caller's onCloseClicked, not
    // onNavigationIconClicked like the other screens.
    addConfirmation(this, onCloseClicked)
  }
}

private fun addConfirmation(
  builder: NavGraphBuilder,
  onNavigationIconClicked: () -> Unit
) {
  // Nothing here navigates onward, so the confirmation screen can only be left through the close
  // callback or back navigation.
  builder.composable(
    route = LocationType.Confirmation.route,
    content = {
      val viewModel = hiltViewModel<RelocateConfirmationViewModel>()
      val state by viewModel.state.collectAsState()
      drawConfirmationScreen(
        viewState = state,
        onNavigationIconClicked = onNavigationIconClicked,
        onClickedRetry = viewModel::retry
      )
    }
  )
}

private fun addLoadLocationInfo(
  builder: NavGraphBuilder,
  navController: NavHostController,
  onNavigationIconClicked: () -> Unit
) {
  builder.composable(
    route = LocationType.LoadLocationInfo.route,
    content = {
      val viewModel = hiltViewModel<RelocateParcelViewModel>()
      val state by viewModel.state.collectAsState()
      // Once loaded, replace the loading destination with the overview
      LaunchedEffect(state == RelocateViewState.LoadedState) {
        // The key is a boolean, so the effect restarts only when loaded-ness changes; this check
        // is needed because the effect also runs on first composition while the key is false.
        if (state == RelocateViewState.LoadedState) {
          navController.navigate(LocationType.RelocateOverview.route) {
            // Popping the loading route inclusively keeps it off the back stack, so pressing back
            // from the overview never returns to loading or triggers this navigation again.
            popUpTo(LocationType.LoadLocationInfo.route) { inclusive = true }
          }
        }
      }
      drawLoading(
        viewState = state,
        onNavigationIconClicked = onNavigationIconClicked,
        onClickedRetry = viewModel::retry
      )
    }
  )
}

private fun addRelocateOverview(
  builder: NavGraphBuilder,
  navController: NavHostController,
  onNavigationIconClicked: () -> Unit,
  navigateToMap: (Double, Double) -> Unit
) {
  builder.composable(
    route = LocationType.RelocateOverview.route,
    content = {
      val viewModel = hiltViewModel<RelocateParcelOverviewViewModel>()
      val viewState by viewModel.viewState.collectAsState()
      drawRelocateOverviewScreen(
        viewState = viewState,
        onNavigationIconClicked = onNavigationIconClicked,
        onClickedNext = {
          if (viewModel.isReadyToRelocate()) {
            // A ready view model with terms accepted goes straight to confirmation, a ready one
            // without goes to reason selection, and one that is not ready stays put and shows the
            // terms error.
            if (viewModel.isTermsAccepted()) {
              // Within this graph, the relocation is tracked only on this direct path, with
              // FeedbackReason.NoReason.
              RelocationAnalytics.trackRelocateParcel(
                locationName = viewModel.getCurrentLocationName(),
                coordinates = viewModel.getCurrentLocation(),
                feedback = FeedbackReason.NoReason
              )
              navController.navigate(LocationType.Confirmation.route)
            } else {
              navController.navigate(LocationType.SelectReason.route)
            }
          } else {
            viewModel.showTermsError()
          }
        },
        onTermsToggled = viewModel::toggleHasAcceptedTerms,
        onShowMapClicked = navigateToMap,
      )
    }
  )
}

private fun addSelectReason(
  builder: NavGraphBuilder,
  navController: NavHostController,
  onNavigationIconClicked: () -> Unit
) {
  builder.composable(
    route = LocationType.SelectReason.route,
    content = {
      val selectReasonViewModel = hiltViewModel<RelocateParcelReasonViewModel>()
      val selectReasonViewState by selectReasonViewModel.state.collectAsState()
      drawRelocateReasonScreen(
        viewState = selectReasonViewState,
        onNavigationIconClicked = onNavigationIconClicked,
        onClickedNext = {
          if (selectReasonViewModel.shouldShowStopAskingDialog()) {
            // While the stop-asking dialog should be shown, Next only opens it and does not
            // navigate; dismissing it leaves the user on this screen.
            selectReasonViewModel.showStopAskingDialog()
          } else {
            selectReasonViewModel.submitReason()
            // The submitted reason is sent before leaving the screen; the dialog-confirm and skip
            // paths reach confirmation without calling submitReason.
            navController.navigate(LocationType.Confirmation.route)
          }
        },
        onReasonOptionSelected = selectReasonViewModel::selectReason,
        onStopAskingDialogConfirmed = {
          selectReasonViewModel.setNeverAskAgain()
          navController.navigate(LocationType.Confirmation.route)
        },
        onStopAskingDialogDismissed = selectReasonViewModel::dismissStopAskingDialog,
        onSkipReasonClicked = {
          navController.navigate(LocationType.Confirmation.route)
        }
      )
    }
  )
}
