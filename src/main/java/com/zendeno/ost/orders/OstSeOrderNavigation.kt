/*
 * Builds a three-screen order flow inside one NavHost: an order list, one order's details and one
 * item's info. Each private helper registers a screen on the NavGraphBuilder, logs its screen
 * view, gets a Hilt view model, collects its state flow and wires UI callbacks to view model calls
 * or to the navigation lambdas passed in. Routes carry no arguments; a click first calls its view
 * model with the chosen id, then navigates.
 */
package com.zendeno.ost.orders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.ost.orders.orderinfose.OstSeOrderInfo
import com.zendeno.ost.orders.orderinfose.OstSeOrderInfoViewModel
import com.zendeno.ost.orders.orderlistse.OstSeOrderList
import com.zendeno.ost.orders.orderlistse.OstSeOrderListViewModel
import com.zendeno.ost.orders.orderse.OstSeOrder
import com.zendeno.ost.orders.orderse.OstSeOrderViewModel
import com.zendeno.ui.compose.animatedComposable

@Composable
fun OstOrderNavigation(
    controller: NavHostController,
    onExit: () -> Unit
) {
    // The list is the start destination, so its back action calls onExit instead of popping the
    // stack.
    NavHost(
        navController = controller,
        startDestination = OstOrderScreen.OrderListSe.route,
        builder = {
            addOrderListSeRoute(
                this,
                onExit,
            ) {
                controller.navigate(
                    OstOrderScreen.OrderSe.route
                )
            }

            addOrderDetailsSeRoute(
                this,
                {
                    controller.popBackStack()
                },
                {
                    controller.navigate(
                        OstOrderScreen.OrderInfoSe.route
                    )

                },
                onExit
            )

            addOrderDetailsInfoSeRoute(
                this
            ) {
                controller.popBackStack(
                )
            }
        }
    )
}

/**
 * Registers the item info screen; its onBack pops back to the order details.
 */
private fun addOrderDetailsInfoSeRoute(
    navGraphBuilder: NavGraphBuilder,
    onBack: () -> Unit,
) = navGraphBuilder.animatedComposable(
    OstOrderScreen.OrderInfoSe,
) {

    // Keyed on Unit, so the view is logged once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        log(AnalyticsScreenView.OstProductDetailsOverview)
    }

    val viewModel: OstSeOrderInfoViewModel = hiltViewModel()
    val receiptDetails by viewModel.stateFlow.collectAsState()
    val shouldExit by viewModel.shouldExitFlow.collectAsState()

    // Re-runs whenever shouldExit changes and leaves the screen only when the view model sets it
    // to true.
    LaunchedEffect(shouldExit) {
        if (shouldExit) {
            onBack()

        }
    }

    OstSeOrderInfo(
        state = receiptDetails,
        onBackClicked = onBack,
        onQuantityDecreased = {},
        onQuantityIncreased = {},
        onQuantityClicked = viewModel::onQuantityChange,
        onDialogDismissed = viewModel::onDialogDismissed,
        onRemoveClicked = viewModel::onRemoveClicked,
    )
}

/**
 * Registers the order details screen; back pops to the list, and a successful reorder leaves the
 * whole flow through onExit.
 */
private fun addOrderDetailsSeRoute(
    navGraphBuilder: NavGraphBuilder,
    onBack: () -> Unit,
    onNavigateToInfo: () -> Unit,
    onExit: () -> Unit
) {
    navGraphBuilder.animatedComposable(
        OstOrderScreen.OrderSe,
    ) {
        LaunchedEffect(Unit) {
            log(AnalyticsScreenView.OstOrderDetails)
        }

        val viewModel: OstSeOrderViewModel = hiltViewModel()
        val orderState by viewModel.stateFlow.collectAsState()
        // An item click needs state to already hold an order; the view model is given the order
        // and item ids before the info route is pushed.
        OstSeOrder(
            state = orderState,
            onBackPressed = onBack,
            onItemClicked = { itemId ->
                viewModel.onItemClicked(orderState.order!!.orderId, itemId)
                onNavigateToInfo()
            },
            onOrderAgainClicked = viewModel::onOrderAgainClicked,
            onOrderAgainSuccess = onExit,
            onOrderAgainLoadingDismissClicked = viewModel::onOrderAgainLoadingDismissClicked,
        )
    }
}

/**
 * Registers the order list; its back action exits the flow because nothing sits beneath it on the
 * stack.
 */
private fun addOrderListSeRoute(
    navGraphBuilder: NavGraphBuilder,
    onExit: () -> Unit,
    onNavigateToOrder: () -> Unit,
) = navGraphBuilder.animatedComposable(
    OstOrderScreen.OrderListSe,
) {

    LaunchedEffect(Unit) {
        log(AnalyticsScreenView.OstOrderList)
    }

    val viewModel: OstSeOrderListViewModel = hiltViewModel()
    val state by viewModel.stateFlow.collectAsState()

    // The chosen order id reaches the view model before the details route is pushed.
    OstSeOrderList(
        state = state,
        onBackPressed = onExit,
        onOrderClicked = { orderId ->
            viewModel.onOrderClicked(orderId)
            onNavigateToOrder()
        },
    )
}
