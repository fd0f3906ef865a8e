/*
 * Builds a three-screen order flow: an order list, an order's details and an item info screen,
 * each shown through `animatedComposable`. Each destination logs its analytics screen once, gets
 * its view model from Hilt, collects that view model's state and passes it to a screen composable
 * along with callbacks. Control moves forward only through callbacks: choosing an order calls
 * `removeOrder` and then opens details. Choosing an item calls `selectOrderItem` and then opens
 * info. Back actions pop the stack, and `onExit` is handed to the list and details screens only.
 */
package orders.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.analytics2.AnalyticsScreen
import app.analytics2.logScreenOrigin
import app.order.details.OstCartViewModel
import app.order.details.renderOrderInfo
import app.orders.ost.OrderListScreen
import app.orders.ost.OrderSelectionViewModel
import app.receipt.OstSeOrder
import app.receipt.OstSeOrderViewModel
import app.ui.navigation.animatedComposable

/**
 * Hosts the graph on the given controller and starts at the order list, so popping from details
 * returns there.
 */
@Composable
fun OstOrderNavigation(
    controller: NavHostController,
    onExit: () -> Unit,
) {
    NavHost(
        navController = controller, startDestination = OrderRoute.OrderListSe.route,
    ) {
        addOrderListSeRoute(
            onExit = onExit,
            onOrderSelected = { controller.navigate(OrderRoute.OrderSe.route) },
        )
        addOrderDetailsSeRoute(
            onBack = { controller.popBackStack() },
            onOrderInfo = { controller.navigate(OrderRoute.OrderInfoSe.route) },
            onExit = onExit,
        )
        addOrderInfoSeRoute(onBack = { controller.popBackStack() })
    }
}

private fun NavGraphBuilder.addOrderInfoSeRoute(onBack: () -> Unit) {
    animatedComposable(OrderRoute.OrderInfoSe) {
        // Keyed on `Unit`, this runs once when the destination enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            logScreenOrigin(screen = AnalyticsScreen.OstProductDetailsOverview)
        }

        // Inside a NavHost destination `hiltViewModel()` is scoped to that back stack entry, so
        // this instance is separate from the other screens' view models.
        val viewModel: OstCartViewModel = hiltViewModel()
        val uiState by viewModel.uiState.collectAsState()
        val isDialogShown by viewModel.updatingFlow.collectAsState()
        // Leave the screen as soon as the view model reports the flag as set.
        LaunchedEffect(isDialogShown) {
            if (isDialogShown) onBack()
        }

        renderOrderInfo(
            viewState = uiState,
            onBack = onBack,
            onHelp = {},
            onCheckout = {},
            updateQuantity = viewModel::onQuantityChange,
            clearError = viewModel::onDialogDismissed,
            removeItem = viewModel::onRemoveClicked,
        )
    }
}

private fun NavGraphBuilder.addOrderDetailsSeRoute(
    onBack: () -> Unit,
    onOrderInfo: () -> Unit,
    onExit: () -> Unit,
) {
    animatedComposable(OrderRoute.OrderSe) {
        LaunchedEffect(Unit) {
            logScreenOrigin(screen = AnalyticsScreen.OstOrderDetails)
        }

        val viewModel: OstSeOrderViewModel = hiltViewModel()
        val uiState by viewModel.uiState.collectAsState()
        OstSeOrder(
            orderState = uiState,
            onBack = onBack,
            onOrderInfo = { itemId ->
                uiState.order!!.let { order ->
                    viewModel.selectOrderItem(
                        receiptId = order.orderId,
                        orderItemId = itemId,
                    )
                }
                onOrderInfo()
            },
            onBulkAddToCart = viewModel::onOrderAgainClicked,
            onExit = onExit,
            clearErrorState = viewModel::onOrderAgainLoadingDismissClicked,
        )
    }
}

private fun NavGraphBuilder.addOrderListSeRoute(onExit: () -> Unit, onOrderSelected: () -> Unit) {
    animatedComposable(OrderRoute.OrderListSe) {
        LaunchedEffect(Unit) {
            logScreenOrigin(screen = AnalyticsScreen.OstOrderList)
        }

        val viewModel: OrderSelectionViewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()
        OrderListScreen(
            state = state,
            onExit = onExit,
            onOrderSelected = { orderId ->
                viewModel.removeOrder(orderId = orderId)
                onOrderSelected()
            },
        )
    }
}
