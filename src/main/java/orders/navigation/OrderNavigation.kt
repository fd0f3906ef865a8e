/*
 * Builds the order navigation graph with three destinations, a list, an order detail screen and a
 * print-at-service-point screen, each getting its own view model inside its composable. The host
 * supplies callbacks for everything that leaves this graph, and the routes wrap some of them with
 * analytics calls or view model updates before passing them on. The showOrderDetails flag chooses
 * the start destination and also decides whether back on the detail screen exits the graph or
 * returns to the list. The detail screen stores printing data in its view model before navigating
 * to the service-point screen.
 */
package orders.navigation

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import analytics.CheckoutTracker
import app.analytics2.AnalyticsScreen
import app.analytics2.logScreenOrigin
import app.order.list.OrderList
import app.order.list.OrderListViewModel
import app.ost.summary.OrderViewModel
import app.ost.summary.ostDkOrder
import com.zendeno.ost.alnovio.OstDkPrintingData
import dialogs.OstDkPrintAtServicePoint
import dialogs.OstDkAlnoVioViewModel
import tutorial.OstDkTutorialType

/**
 * Every route shares the same navController, and onExit serves both as the list's back action and
 * as the detail screen's exit and close actions.
 */
@Composable
public fun orderNavigation(
    navController: NavHostController,
    onExit: () -> Unit,
    showOrderDetails: Boolean,
    onViewReceiptClicked: (uri: Uri) -> Unit,
    onOpenTutorialClicked: (tutorialType: OstDkTutorialType) -> Unit,
    showLetterCodes: (List<String>) -> Unit,
    onUsePrinterClicked: (uri: Uri) -> Unit,
    onShowWhereToSendClicked: (capabilities: Set<LabelCapability>) -> Unit,
    onSaveToGooglePlayClicked: (receiptUrl: Uri) -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = if (showOrderDetails) DriverInstruction.OrderDk.route else DriverInstruction.OrderListDk.route,
    ) {
        addOrderListRoute(
            navController = navController,
            onExit = onExit,
        )
        addOrderRoute(
            navController = navController,
            showOrderDetails = showOrderDetails,
            onExit = onExit,
            onViewReceiptClicked = onViewReceiptClicked,
            onOpenTutorialClicked = onOpenTutorialClicked,
            showLetterCodes = showLetterCodes,
            onUsePrinterClicked = onUsePrinterClicked,
            onShowWhereToSendClicked = onShowWhereToSendClicked,
            onClose = onExit,
        )
        addPrintAtServicePointRoute(
            navController = navController,
            onSaveToGooglePlayClicked = onSaveToGooglePlayClicked,
            onOpenTutorialClicked = onOpenTutorialClicked,
            onShowWhereToSendClicked = onShowWhereToSendClicked,
        )
    }
}

private fun NavGraphBuilder.addOrderListRoute(
    navController: NavHostController,
    onExit: () -> Unit,
) = composable(DriverInstruction.OrderListDk.route) {
    // Inside a NavHost destination, viewModel() is scoped to that back stack entry, so the view
    // model lives until the entry is popped.
    val viewModel: OrderListViewModel = viewModel()
    // collectAsState recomposes the list on each new state emission.
    val state by viewModel.state.collectAsState()

    OrderList(
        state = state,
        onBackClicked = onExit,
        onViewOrder = { orderId ->
            viewModel.cancelOrder(orderId)
            navController.navigate(DriverInstruction.OrderDk.route)
        },
        onDismissError = viewModel::onDialogDismissed,
    )
}

private fun NavGraphBuilder.addOrderRoute(
    navController: NavHostController,
    showOrderDetails: Boolean,
    onExit: () -> Unit,
    onViewReceiptClicked: (uri: Uri) -> Unit,
    onOpenTutorialClicked: (tutorialType: OstDkTutorialType) -> Unit,
    showLetterCodes: (List<String>) -> Unit,
    onUsePrinterClicked: (uri: Uri) -> Unit,
    onShowWhereToSendClicked: (capabilities: Set<LabelCapability>) -> Unit,
    onClose: () -> Unit,
) = composable(DriverInstruction.OrderDk.route) {
    val viewModel: OrderViewModel = viewModel()
    val state by viewModel.state.collectAsState()
    // Keyed on Unit, this runs once each time the destination enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        logScreenOrigin(AnalyticsScreen.OstOrderDetails)
    }
    ostDkOrder(
        state = state,
        onBackClicked = {
            if (showOrderDetails) {
                onExit()
            } else {
                // inclusive = false pops everything above the list route and leaves the list
                // itself on top.
                navController.popBackStack(DriverInstruction.OrderListDk.route, inclusive = false)
            }
        },
        onViewReceiptClicked = { onViewReceiptClicked(viewModel.receiptUri) },
        onOpenTutorialClicked = onOpenTutorialClicked,
        showLetterCodes = showLetterCodes,
        reportShowLetterCodes = { codes ->
            CheckoutTracker.trackOrderPrint(
                hasPrintableShipments = viewModel.isPrintable(),
                method = "letter_code",
            )
            showLetterCodes(codes)
        },
        onUseGooglePay = { tutorialType, capabilities ->
            viewModel.updatePrintingData(
                OstDkPrintingData(
                    orderId = state.data!!.orderId,
                    capabilities = capabilities,
                    tutorialType = tutorialType,
                ),
            )
            navController.navigate(DriverInstruction.OrderDkPrintAtServicePoint.route)
        },
        onUsePrinter = {
            CheckoutTracker.trackOrderPrint(
                hasPrintableShipments = viewModel.isPrintable(),
                method = "use_printer",
            )
            onUsePrinterClicked(viewModel.waybillUri)
        },
        onFindServicePoint = { capabilities ->
            CheckoutTracker.trackLocateNearest()
            onShowWhereToSendClicked(capabilities)
        },
        onAddToCartClicked = viewModel::onOrderAgainClicked,
        onClose = onClose,
        onDismissError = viewModel::onOrderAgainLoadingDismissClicked,
    )
}

private fun NavGraphBuilder.addPrintAtServicePointRoute(
    navController: NavHostController,
    onSaveToGooglePlayClicked: (receiptUrl: Uri) -> Unit,
    onOpenTutorialClicked: (tutorialType: OstDkTutorialType) -> Unit,
    onShowWhereToSendClicked: (capabilities: Set<LabelCapability>) -> Unit,
) = composable(DriverInstruction.OrderDkPrintAtServicePoint.route) {
    val viewModel: OstDkAlnoVioViewModel = viewModel()
    val state by viewModel.state.collectAsState()
    // Hands a pending URI to the caller once, then clears it in the view model.
    LaunchedEffect(state.saveToGooglePlayUri) {
        state.saveToGooglePlayUri?.let {
            onSaveToGooglePlayClicked(it)
            // Clearing keeps the same URI from being handed out again when this destination
            // re-enters composition.
            viewModel.clearSaveToGooglePlayUri()
        }
    }
    OstDkPrintAtServicePoint(
        state = state,
        onBackClicked = navController::popBackStack,
        onSaveToGoogleWalletClicked = viewModel::onAddToGooglePayClicked,
        onViewTutorial = { onOpenTutorialClicked(state.data!!.tutorialType) },
        onFindServicePoint = { onShowWhereToSendClicked(state.data!!.capabilities) },
        onDismissClicked = viewModel::onDismissClicked,
    )
}
