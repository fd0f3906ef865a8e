/*
 * Keeps the order list state in step with the repository. Each emission of the order cart id flow
 * triggers a new fetch. A successful fetch replaces the item list with the orders sorted newest
 * first; a failed one records an error for a dialog. The UI observes stateFlow, clears the error
 * through onDialogDismissed, and passes a clicked order id to the shared state holder.
 */
package com.zendeno.ost.orders.orderlistdk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.common.utils.DateFormats
import com.zendeno.ost.common.repositories.OstOrdersRepository
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstDkOrderItem
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.orders.OstDkOrderStateHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
internal class OstDkOrderListViewModel @Inject constructor(
    private val orderStateHolder: OstDkOrderStateHolder,
    private val ordersRepository: OstOrdersRepository<*>,
) : ViewModel() {
    /**
     * Written only through update, which applies each change atomically, so concurrent changes are
     * not lost.
     */
    private val mutableStateFlow = MutableStateFlow(OstDkOrderListState())

    val stateFlow: StateFlow<OstDkOrderListState> = mutableStateFlow

    init {
        viewModelScope.launch {
            // Reload the orders every time the set of order cart ids changes
            ordersRepository.dkOrderCartIdsFlow.collect {
                // The fetch runs inside collect, so the next cart id emission is handled only
                // after this fetch returns.
                when (val result = ordersRepository.getDkOrders()) {
                    is Either.Error -> {
                        val error = result.value
                        log(error, "Failed to get orders")
                        // The copy leaves the existing items unchanged, so the previous list stays
                        // visible behind the error dialog after a failed reload.
                        mutableStateFlow.update {
                            it.copy(
                                isLoading = false,
                                updateOrdersError = OstDkOrderListError(
                                    isNetworkError = error.isNetworkError
                                )
                            )
                        }
                    }

                    is Either.Success -> {
                        // The newest confirmation comes first: orders confirmed at 10:00 and 09:00
                        // are listed in that order. An empty result gives an empty list.
                        mutableStateFlow.update { state ->
                            state.copy(
                                isLoading = false,
                                items = result.value
                                    .sortedByDescending { it.confirmationTime }
                                    .map { it.toListItem() }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Clearing the error hides the dialog; the items and the loading flag stay as they are.
     */
    fun onDialogDismissed() {
        mutableStateFlow.update {
            it.copy(updateOrdersError = null)
        }
    }

    fun onOrderClicked(orderId: String) {
        orderStateHolder.setOrder(orderId)
    }
}

/**
 * Quantity is set only for Letter selections and is null for anything else. The weight is shown as
 * the toString form of maxWeight, and validUntil is worked out for each item against this whole
 * confirmation.
 */
private fun OrderConfirmation<OstDkOrderItem>.toListItem(): OstDkOrderListItem =
    OstDkOrderListItem(
        title = DateFormats.longDate.format(confirmationTime),
        orderNo = cartId,
        orderPrice = cart.total,
        items = items.map { item ->
            OstDkOrderListItem.Item(
                itemId = item.cartItem.itemId,
                productName = (item.cartItem.item.product as OstDkProduct).name,
                weight = item.cartItem.item.product.maxWeight.toString(),
                quantity = (item.cartItem.item as? OstDkSelectedProduct.Letter)?.quantity,
                validUntil = item.getValidUntil(this)
            )
        }
    )
