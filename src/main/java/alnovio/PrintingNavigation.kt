/*
 * Builds a three-screen navigation graph that opens on the printing option list, from which the
 * user goes either to the printing option screen or, after an item is selected, to the receipt
 * details screen. Each destination gets its own Hilt view model tied to its back stack entry and
 * collects that model's state flow into Compose state. Printing, wallet, sending and service point
 * actions and exiting the flow are supplied by the caller and only forwarded, while closing a
 * destination pops the back stack.
 */
package alnovio

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.dialog.OstSePrintingOption
import app.dialog.AlnoVioViewModel
import app.gates.OstAlnoVioListViewModel
import app.gates.PrintingOptionList
import app.order.details.OstCartViewModel
import app.order.details.renderOrderInfo

@Composable
fun OstSePrintingNavigation(
    navController: NavHostController,
    onPrintClicked: (Uri) -> Unit,
    onSaveToGooglePlayClicked: (uri: Uri) -> Unit,
    onHowToSendClicked: (uri: Uri) -> Unit,
    onFindNearbyServicePointsClicked: () -> Unit,
    exitFlow: () -> Unit
) = NavHost(
    navController = navController,
    startDestination = PrintingOptionRoute.PrintingOptionList.route
) {
    addPrintingOptionListRoute(navController = navController, exitFlow = exitFlow)

    addPrintingOptionRoute(
        navController = navController,
        onPrintClicked = onPrintClicked,
        onSaveToGooglePlayClicked = onSaveToGooglePlayClicked,
        onHowToSendClicked = onHowToSendClicked,
        onFindNearbyServicePointsClicked = onFindNearbyServicePointsClicked
    )

    addReceiptDetailsInfoRoute(navController = navController)
}

private fun NavGraphBuilder.addPrintingOptionListRoute(navController: NavHostController, exitFlow: () -> Unit) =
    composable(
        route = PrintingOptionRoute.PrintingOptionList.route,
    ) {
        val viewModel = hiltViewModel<OstAlnoVioListViewModel>()
        val state by viewModel.uiState.collectAsState()

        // The item selection is passed to the list view model before navigating to receipt
        // details.
        PrintingOptionList(
            uiState = state,
            onCloseClicked = { exitFlow() },
            onOptionClicked = {
                navController.navigate(route = PrintingOptionRoute.PrintingOption.route)
            },
            updatePrintingOption = viewModel::selectOption,
            onItemSelected = { itemId ->
                viewModel.selectItem(parcelId = itemId)
                navController.navigate(route = PrintingOptionRoute.ReceiptDetailsInfo.route)

            }
        )
    }

private fun NavGraphBuilder.addPrintingOptionRoute(
    navController: NavHostController,
    onPrintClicked: (Uri) -> Unit,
    onSaveToGooglePlayClicked: (uri: Uri) -> Unit,
    onHowToSendClicked: (Uri) -> Unit,
    onFindNearbyServicePointsClicked: () -> Unit,
) =
    composable(
        route = PrintingOptionRoute.PrintingOption.route,
    ) {
        val viewModel = hiltViewModel<AlnoVioViewModel>()
        val state by viewModel.state.collectAsState()

        // The effect restarts only when the URI changes. When the URI goes from null to a value,
        // the caller's callback runs once and the URI is cleared. The null key that follows
        // restarts the effect, which then does nothing, so recompositions don't repeat the save.
        LaunchedEffect(key1 = state.saveToGooglePlayUri) {
            state.saveToGooglePlayUri?.let {
                onSaveToGooglePlayClicked(it)
                viewModel.clearSaveToGooglePlayUri()
            }
        }

        // The wallet button only calls the view model. onSaveToGooglePlayClicked is reached only
        // through the effect above, and the PDF action reads waybillDocumentUri at the moment of
        // the click.
        OstSePrintingOption(
            uiState = state,
            onCloseClicked = { navController.popBackStack() },
            onSaveToGoogleWalletClicked = viewModel::addToGooglePlay,
            onHowToSendClicked = onHowToSendClicked,
            onFindNearbyServicePointsClicked = onFindNearbyServicePointsClicked,
            onSavePdfToStorageClicked = {
                onPrintClicked(viewModel.waybillDocumentUri)
            },
            onErrorDialogDismissed = viewModel::clearErrorDialog
        )
    }

private fun NavGraphBuilder.addReceiptDetailsInfoRoute(navController: NavHostController) =
    composable(
        route = PrintingOptionRoute.ReceiptDetailsInfo.route,
    ) {
        val viewModel = hiltViewModel<OstCartViewModel>()
        val uiState by viewModel.uiState.collectAsState()
        val updating by viewModel.updatingFlow.collectAsState()
        // The effect is keyed on the flag, so the screen pops once when updating turns true. The
        // initial false value does nothing.
        LaunchedEffect(key1 = updating) {
            if (updating) {
                navController.popBackStack()
            }
        }
        // Done and take-photo are no-ops on this screen.
        uiState.renderOrderInfo(
            onCloseClicked = { navController.popBackStack() },
            onDoneClicked = {},
            onTakePhotoClicked = {},
            onQuantityUpdated = viewModel::onQuantityChange,
            onErrorDialogDismissed = viewModel::onDialogDismissed,
            removeItem = viewModel::onRemoveClicked,
        )
    }
