/*
 * Builds the navigation graph for a printing flow with three destinations: an option list shown
 * first, a single option screen and an order info screen. The list is the only screen that
 * navigates forward, to either of the other two. Each destination obtains its own Hilt view model,
 * reads its state flow as Compose state and routes UI callbacks to that view model, to the shared
 * controller, or to lambdas the caller passed in. Going back uses popBackStack, while closing the
 * list calls exitFlow to leave the whole flow.
 */
package com.zendeno.ost.alnovio

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.zendeno.ost.orders.orderinfose.OstSeOrderInfo
import com.zendeno.ost.orders.orderinfose.OstSeOrderInfoViewModel
import com.zendeno.ost.alnovio.list.OstSePrintingOptionList
import com.zendeno.ost.alnovio.list.OstSePrintingOptionListViewModel
import com.zendeno.ost.alnovio.option.se.OstSePrintingOption
import com.zendeno.ost.alnovio.option.se.OstSePrintingOptionViewModel

@Composable
@Suppress("LongParameterList", "UnusedPrivateMember")
fun OstSePrintingNavigation(
    navController: NavHostController,
    onPrintClicked: (Uri) -> Unit,
    onSaveToGooglePlayClicked: (Uri) -> Unit,
    onHowToSendClicked: (isServicePoint: Boolean) -> Unit,
    onFindNearbyServicePointsClicked: () -> Unit,
    exitFlow: () -> Unit,
) {
    // The option list is the start route, so the other two routes are only reached through the
    // navigate calls made from the list screen.
    NavHost(navController = navController, startDestination = OstSePrintingScreen.PrintingOptionList.route) {
        addPrintingOptionListRoute(
            navGraphBuilder = this,
            navController = navController,
            exitFlow = exitFlow,
        )

        addPrintingOptionRoute(
            navGraphBuilder = this,
            navController = navController,
            onPrintClicked = onPrintClicked,
            onSaveToGooglePlayClicked = onSaveToGooglePlayClicked,
            onHowToSendClicked = onHowToSendClicked,
            onFindNearbyServicePointsClicked = onFindNearbyServicePointsClicked,
        )

        addReceiptDetailsInfoRoute(
            navGraphBuilder = this,
            navController = navController,
        )
    }
}

private fun addPrintingOptionListRoute(
    navGraphBuilder: NavGraphBuilder,
    navController: NavHostController,
    exitFlow: () -> Unit,
) = navGraphBuilder.composable(route = OstSePrintingScreen.PrintingOptionList.route) {
    // Inside a NavHost destination, hiltViewModel is scoped to that back stack entry, so this view
    // model stays alive while later screens are pushed above it.
    val viewModel = hiltViewModel<OstSePrintingOptionListViewModel>()
    val uiState = viewModel.stateFlow.collectAsState().value
    OstSePrintingOptionList(
        state = uiState,
        onCloseClicked = { exitFlow() },
        onNextClicked = { navController.navigate(OstSePrintingScreen.PrintingOption.route) },
        onPrintingOptionSelected = { viewModel.onPrintingOptionSelected(it) },
        onItemClicked = { itemId ->
            viewModel.updateSelectedItemId(itemId)
            navController.navigate(OstSePrintingScreen.ReceiptDetailsInfo.route)
        },
    )
}

private fun addPrintingOptionRoute(
    navGraphBuilder: NavGraphBuilder,
    navController: NavHostController,
    onPrintClicked: (Uri) -> Unit,
    onSaveToGooglePlayClicked: (Uri) -> Unit,
    onHowToSendClicked: (isServicePoint: Boolean) -> Unit,
    onFindNearbyServicePointsClicked: () -> Unit,
) = navGraphBuilder.composable(route = OstSePrintingScreen.PrintingOption.route) {
    val viewModel = hiltViewModel<OstSePrintingOptionViewModel>()
    val uiState = viewModel.stateFlow.collectAsState()
    // Keying on the URI restarts the effect whenever it changes. A null value does nothing. A URI
    // equal to the previous key does not rerun the effect.
    LaunchedEffect(uiState.value.saveToGooglePlayUri) {
        uiState.value.saveToGooglePlayUri?.let {
            onSaveToGooglePlayClicked(it)
            // Reports to the view model that the URI was handed to the caller. This runs only
            // after the caller's callback has returned.
            viewModel.onSavedToGooglePlay()
        }
    }
    OstSePrintingOption(
        state = uiState.value,
        onCloseClicked = { navController.popBackStack() },
        onAddToGooglePayClicked = { viewModel.onAddToGooglePayClicked() },
        onHowToSendClicked = onHowToSendClicked,
        onFindNearbyServicePointsClicked = onFindNearbyServicePointsClicked,
        onPrintClicked = {
            val pdfUri = viewModel.documentsPdfUri()
            onPrintClicked(pdfUri)
        },
        onDismissClicked = { viewModel.onDismissClicked() },
    )
}

private fun addReceiptDetailsInfoRoute(
    navGraphBuilder: NavGraphBuilder,
    navController: NavHostController,
) = navGraphBuilder.composable(route = OstSePrintingScreen.ReceiptDetailsInfo.route) {
    val viewModel: OstSeOrderInfoViewModel = hiltViewModel()
    val uiState = viewModel.stateFlow.collectAsState()
    val shouldExit = viewModel.shouldExitFlow.collectAsState()
    // Pops this screen once the view model's exit flag turns true. A false value, including the
    // initial one, leaves the screen in place.
    LaunchedEffect(shouldExit.value) {
        if (shouldExit.value) {
            navController.popBackStack()
        }
    }
    OstSeOrderInfo(
        state = uiState.value,
        onBackClicked = { navController.popBackStack() },
        onQuantityDecreased = { /* Do nothing */ },
        onQuantityIncreased = { /* Do nothing */ },
        onQuantityClicked = viewModel::onQuantityChange,
        onDialogDismissed = viewModel::onDialogDismissed,
        onRemoveClicked = viewModel::onRemoveClicked,
    )
}
