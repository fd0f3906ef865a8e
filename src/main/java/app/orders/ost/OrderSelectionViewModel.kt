/*
 * Loads the confirmed OST orders once, when the ViewModel is created, and exposes them as an
 * OrderListState stream. The init coroutine calls fetchOrders, which sorts the repository's
 * OrderConfirmation objects newest first. Each order is mapped to an OrderListItem whose product
 * names come from ProductHelpers, and the state is then replaced with isLoading false. removeOrder
 * leaves this list unchanged and only hands the id to the shared OstSelectionStateHolder.
 */
package app.orders.ost

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.mapping.OstOrdersRepository
import app.delivery.types.ProductHelpers
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstSeSelectedProduct
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for handling order data.
 */
class OrderSelectionViewModel(
    private val context: Context,
    private val ordersRepository: OstOrdersRepository,
    private val ostState: OstSelectionStateHolder,
) : ViewModel() {
    /**
     * Starts as a default OrderListState(). Only the init coroutine replaces it, and it does so
     * once.
     */
    private val mutableState = MutableStateFlow(OrderListState())
    val state: StateFlow<OrderListState> = mutableState

    init {
        // viewModelScope is cancelled when the ViewModel is cleared, so a load that is still
        // running then never updates the state.
        viewModelScope.launch {
            val orders: List<OrderListItem> = fetchOrders()
            mutableState.value = OrderListState(
                isLoading = false,
                orders = orders
            )
        }
    }

    /**
     * Loads the orders, newest confirmation first.
     */
    private suspend fun fetchOrders(): List<OrderListItem> {
        // The comparator passes b before a, which sorts in descending order. For example,
        // confirmation times 10:00 and 12:00 come out with 12:00 first.
        return ordersRepository.loadAllOrderIds()
            .asSequence()
            .sortedWith { a, b -> compareValues(b.confirmationTime, a.confirmationTime) }
            .map { it.toUiModel(context)}
            .toList()
    }

    /**
     * Each cart item's product is cast to OstSeSelectedProduct. Any other product type throws
     * ClassCastException, which ends the loading coroutine.
     */
    private fun OrderConfirmation.toUiModel(context: Context) : OrderListItem {
        return OrderListItem(
            orderId = cartId,
            receiptNumber = receiptNumber,
            confirmationDate = formatConfirmationDate(),
            total = cart.totalPrice,
            items = items.map { item ->
                val product = item.cartItem.product as OstSeSelectedProduct
                val addons = product.selectedAddons.toList()
                // The display name is built from the base product together with its selected
                // addons, so two items of the same product with different addons can get different
                // names.
                OrderListItem.OrderItem(
                    displayName = ProductHelpers.getDisplayName(product.product , context = context, addons= addons),
                    quantity = product.quantity,
                    weight = product.weight
                )
            }
        )
    }

    /**
     * Stores the given order id in the OST state.
     */
    fun removeOrder(orderId: String) {
        ostState.setOrderId(orderId)
    }
}
