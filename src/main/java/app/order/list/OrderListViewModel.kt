/*
 * Drives the order list screen through one StateFlow. Each emission of order ids from the
 * repository reloads all orders and writes either sorted display items or an error. Opening an
 * order is passed to the shared stateHolder.
 */
package app.order.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.mapping.OstOrdersRepository
import app.errorreporting.ErrorUtils
import app.dispatch.ApiResult
import com.zendeno.common.either.isNetworkError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import orders.navigation.OstDkOrderViewModel

/**
 * Presenter for the order list screen.
 */
internal class OrderListViewModel(
    private val stateHolder: OstDkOrderViewModel,
    private val ordersRepository: OstOrdersRepository
) : ViewModel() {

    // Backing state of the screen
    private val mutableState = MutableStateFlow(OstDkOrderListState())

    // Read-only view of the screen state
    val state: StateFlow<OstDkOrderListState> = mutableState

    init {
        // The collection lasts as long as viewModelScope, and collect handles each emission fully
        // before the next, so loads never overlap.
        viewModelScope.launch {
            ordersRepository.getDenmarkOrderIdsFlow().collect { orderIds ->
                handleOrders(orderIds)
            }
        }
    }

    fun clearError() {
        mutableState.update {
            it.copy(updateOrdersError = null)
        }
    }

    /**
     * Only passes the id to stateHolder.openOrder and leaves the screen state unchanged.
     */
    fun cancelOrder(orderId: String) {
        stateHolder.openOrder(orderId)
    }

    private suspend fun handleOrders(orderIds: List<String>) {
        when (val response = ordersRepository.loadDkOrders()) {
            is ApiResult.Failure -> {
                ErrorUtils.reportError(
                    throwable = response.error,
                    message = "Failed to get orders"
                )
                // On failure the existing items are kept, loading stops, and the error records
                // whether it was a network error.
                mutableState.update {
                    it.copy(isLoading = false, updateOrdersError = OrderListError(isNetworkError(response.error)))
                }
            }

            is ApiResult.Success -> {
                // Success replaces the whole list but leaves any earlier error in place.
                // compareValues(b, a) reverses the natural order, so a 10:00 confirmation sorts
                // before a 09:00 one.
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        items = response.value
                            // sort by descending date
                            .sortedWith { a, b -> compareValues(b.confirmationTime, a.confirmationTime) }
                            .map { orderConfirmation -> orderConfirmation.toDisplayModel() },
                    )
                }
            }
        }
    }
}
