/*
 * Builds the navigation graph for the Danish order flow, which has three destinations: an order
 * list, an order detail screen and a print-at-service-point screen. Each destination gets its view
 * model from Hilt and collects that view model's state flow as Compose state. The showOrder flag
 * chooses the start destination and also decides whether closing the detail screen leaves the
 * whole flow or goes back to the list. Outward actions such as receipts, tutorials, letter codes,
 * printers, maps and wallet saving are passed in as callbacks and forwarded, several of them after
 * an analytics event is logged.
 */
package com.zendeno.ost.orders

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
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.ost.common.analytics.OstFlurryUtils
import com.zendeno.ost.data.Capabilities
import com.zendeno.ost.orders.orderdk.OstDkOrder
import com.zendeno.ost.orders.orderdk.OstDkOrderViewModel
import com.zendeno.ost.orders.orderdk.PakkeboksInfo
import com.zendeno.ost.orders.orderdk.PortoCode
import com.zendeno.ost.orders.orderlistdk.OstDkOrderList
import com.zendeno.ost.orders.orderlistdk.OstDkOrderListViewModel
import com.zendeno.ost.alnovio.OstDkPrintingData
import com.zendeno.ost.alnovio.option.dk.OstDkPrintAtServicePoint
import com.zendeno.ost.alnovio.option.dk.OstDkPrintAtServicePointViewModel
import com.zendeno.ost.tutorial.OstDkTutorialType

/**
 * Hosts the graph on the caller's controller. onExit is also passed to the order route as onBack,
 * so a successful order-again leaves the flow in the same way as closing it.
 */
@Composable
fun OstDkOrderNavigation(
    navController: NavHostController,
    onExit: () -> Unit,
    showOrder: Boolean,
    onViewReceiptClicked: (Uri) -> Unit,
    onOpenTutorialClicked: (OstDkTutorialType) -> Unit,
    showLetterCodes: (List<PortoCode>) -> Unit,
    onPrintFromPakkeboksClicked: (PakkeboksInfo) -> Unit,
    onUsePrinterClicked: (Uri) -> Unit,
    onShowWhereToSendClicked: (Set<Capabilities.PlaceCapability>) -> Unit,
    onSaveToGooglePlayClicked: (Uri) -> Unit,
) {
    // For example, showOrder = true opens the detail screen with no list beneath it on the back
    // stack, while false opens the list first.
    val startDestination = if (showOrder) Screen.OrderDk.route else Screen.OrderListDk.route
    NavHost(
        navController = navController,
        startDestination = startDestination,
    ) {
        // All three routes are registered whatever the start destination is, so the list and
        // service-point screens can always be reached by navigate.
        addOrderListRoute(
            navGraphBuilder = this,
            navController = navController,
            onExit = onExit,
        )

        addOrderRoute(
            navGraphBuilder = this,
            navController = navController,
            showOrder = showOrder,
            onExit = onExit,
            onViewReceiptClicked = onViewReceiptClicked,
            onOpenTutorialClicked = onOpenTutorialClicked,
            showLetterCodes = showLetterCodes,
            onPrintFromPakkeboksClicked = onPrintFromPakkeboksClicked,
            onUsePrinterClicked = onUsePrinterClicked,
            onShowWhereToSendClicked = onShowWhereToSendClicked,
            onBack = onExit,
        )

        addPrintAtServicePointRoute(
            navGraphBuilder = this,
            navController = navController,
            onSaveToGooglePlay = onSaveToGooglePlayClicked,
            onOpenTutorialClicked = onOpenTutorialClicked,
            onShowWhereToSendClicked = onShowWhereToSendClicked,
        )
    }
}

private fun addOrderListRoute(
    navGraphBuilder: NavGraphBuilder,
    navController: NavHostController,
    onExit: () -> Unit,
) {
    navGraphBuilder.composable(route = Screen.OrderListDk.route) {
        // hiltViewModel inside a composable destination is scoped to that back stack entry, so the
        // list keeps its view model while the detail screen sits above it.
        val vm = hiltViewModel<OstDkOrderListViewModel>()
        val state by vm.stateFlow.collectAsState()

        OstDkOrderList(
            state = state,
            onBackClicked = onExit,
            onOrderClicked = { orderId ->
                vm.onOrderClicked(orderId)
                navController.navigate(route = Screen.OrderDk.route)
            },
            onDialogDismissed = vm::onDialogDismissed,
        )
    }
}

private fun addOrderRoute(
    navGraphBuilder: NavGraphBuilder,
    navController: NavHostController,
    onExit: () -> Unit,
    onBack: () -> Unit,
    showOrder: Boolean,
    onViewReceiptClicked: (Uri) -> Unit,
    onOpenTutorialClicked: (OstDkTutorialType) -> Unit,
    showLetterCodes: (List<PortoCode>) -> Unit,
    onPrintFromPakkeboksClicked: (PakkeboksInfo) -> Unit,
    onUsePrinterClicked: (Uri) -> Unit,
    onShowWhereToSendClicked: (Set<Capabilities.PlaceCapability>) -> Unit,
) {
    navGraphBuilder.composable(route = Screen.OrderDk.route) {
        val vm = hiltViewModel<OstDkOrderViewModel>()
        val state by vm.stateFlow.collectAsState()

        // Keyed on Unit, this runs once each time the destination enters composition, not on every
        // recomposition, so the screen view is logged once per visit.
        LaunchedEffect(Unit) {
            AnalyticsScreenView.OstOrderDetails.log()
        }

        OstDkOrder(
            state = state,
            onCloseClicked = {
                if (showOrder) {
                    onExit()
                } else {
                    // The list is the start destination here, so popping returns to it without
                    // stacking list and order screens.
                    navController.popBackStack(Screen.OrderListDk.route, inclusive = false)
                }
            },
            onViewReceiptClicked = {
                onViewReceiptClicked(vm.receiptUri)
            },
            onOpenTutorialClicked = onOpenTutorialClicked,
            autoShowLetterCodes = {
                showLetterCodes(it)
            },
            onViewLetterCodesClicked = { codes ->
                OstFlurryUtils.logOrderDetailsPrint(vm.openedFromCheckout, "letter_code")
                showLetterCodes(codes)
            },
            onPrintFromPakkeboksClicked = { pakkeboksInfo ->
                OstFlurryUtils.logOrderDetailsPrint(vm.openedFromCheckout, "pakkeboks_code")
                onPrintFromPakkeboksClicked(pakkeboksInfo)
            },
            onPrintAtServicePointClicked = { tutorialType, capabilities ->
                val orderId = state.data!!.orderId
                vm.onPrintAtServicePointClicked(
                    OstDkPrintingData(
                        cartId = orderId,
                        capabilities = capabilities,
                        tutorialType = tutorialType,
                    ),
                )
                navController.navigate(Screen.OrderDkPrintAtServicePoint.route)
            },
            onUsePrinterClicked = {
                OstFlurryUtils.logOrderDetailsPrint(vm.openedFromCheckout, "use_printer")
                onUsePrinterClicked(vm.waybillUri)
            },
            onShowWhereToSendClicked = { capabilities ->
                OstFlurryUtils.logOrderDetailsLocateNearest()
                onShowWhereToSendClicked(capabilities)
            },
            onOrderAgainClicked = vm::onOrderAgainClicked,
            onOrderAgainSuccess = onBack,
            onOrderAgainLoadingDismissClicked = vm::onOrderAgainLoadingDismissClicked,
        )
    }
}

/**
 * Registers the service-point screen. Its close action pops back to whichever screen pushed it.
 */
private fun addPrintAtServicePointRoute(
    navGraphBuilder: NavGraphBuilder,
    navController: NavHostController,
    onSaveToGooglePlay: (Uri) -> Unit,
    onOpenTutorialClicked: (OstDkTutorialType) -> Unit,
    onShowWhereToSendClicked: (Set<Capabilities.PlaceCapability>) -> Unit,
) {
    navGraphBuilder.composable(route = Screen.OrderDkPrintAtServicePoint.route) {
        val vm = hiltViewModel<OstDkPrintAtServicePointViewModel>()
        val state by vm.stateFlow.collectAsState()

        // Keyed on the URI, so the effect runs again only when the value changes. When a non-null
        // URI appears, it is handed to the caller first and then reported to the view model as
        // saved. A null URI does nothing.
        LaunchedEffect(state.saveToGooglePlayUri) {
            state.saveToGooglePlayUri?.let {
                onSaveToGooglePlay(it)
                vm.onSavedToGooglePlay()
            }
        }

        OstDkPrintAtServicePoint(
            state = state,
            onCloseClicked = navController::popBackStack,
            onAddToGooglePayClicked = vm::onAddToGooglePayClicked,
            onHowToSendClicked = { onOpenTutorialClicked(state.data!!.tutorialType) },
            onFindNearbyServicePointsClicked = { onShowWhereToSendClicked(state.data!!.capabilities) },
            onDismissClicked = vm::onDismissClicked,
        )
    }
}
