/*
 * Loads the Se order confirmations from the repository once, when the ViewModel is created. It
 * sorts them and maps each one to a list item with a formatted date and product names built with
 * the app context. It then publishes the result through a read-only StateFlow. Clicking an order
 * does nothing more than write its id to the shared OstStateHolder.
 */
package com.zendeno.ost.orders.orderlistse

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.ost.common.data.productName
import com.zendeno.ost.common.repositories.OstOrdersRepository
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstSeOrderItem
import com.zendeno.ost.data.OstSeSelectedProduct
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
internal class OstSeOrderListViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val ordersRepository: OstOrdersRepository<OstSeOrderItem>,
    private val stateHolder: OstStateHolder,
) : ViewModel() {

    private val mutableState = MutableStateFlow(OstSeOrderListState())

    /**
     * Exposed as the read-only type, so only this class can replace the state.
     */
    val stateFlow: StateFlow<OstSeOrderListState> = mutableState

    init {
        // Runs once per ViewModel instance and is cancelled with viewModelScope when the ViewModel
        // is cleared; the whole state object is replaced, not merged.
        viewModelScope.launch {
            val orders = getSeOrders()
            mutableState.value = OstSeOrderListState(
                isLoading = false,
                items = orders
            )
        }
    }

    // Newest confirmations first
    private suspend fun getSeOrders(): List<OstSeOrderListItem> {
        // sortedByDescending is stable, so confirmation times 5, 9, 7 become 9, 7, 5, and equal
        // times keep their repository order.
        return ordersRepository.getSeOrders()
            .asSequence()
            .sortedByDescending { it.confirmationTime }
            .map { it.toListItem(appContext) }
            .toList()
    }

    private fun OrderConfirmation<OstSeOrderItem>.toListItem(context: Context): OstSeOrderListItem {
        return OstSeOrderListItem(
            cartId = cartId,
            number = receiptNumber,
            date = formatConfirmationDate(),
            totalPrice = cart.total,
            items = items.map { item ->
                val selectedProduct = item.cartItem.item as OstSeSelectedProduct
                // The name combines the product with its selected addons, copied into a list.
                val name = selectedProduct.product.productName(
                    context,
                    selectedProduct.selectedAddons.toList()
                )
                OstSeOrderListItem.Item(
                    name = name,
                    quantity = selectedProduct.quantity,
                    weight = selectedProduct.weight,
                )
            }
        )
    }

    fun onOrderClicked(orderId: String) {
        // Only records the selection in the shared holder; nothing is navigated or loaded here.
        stateHolder.updateSelectedOrderId(orderId)
    }
}
