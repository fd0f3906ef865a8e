/*
 * Serves a receipt screen for the order whose id is emitted by the shared state holder. Each
 * emitted id loads the order and its letter codes, and the resulting receipt detail is combined
 * with the order-again progress into one state flow. Order again re-reads the order, adds each
 * item in stripped form to the cart, and stores a terminal state built from the last error seen,
 * if any. Item clicks only record the selected item in the shared holder.
 */
package com.zendeno.ost.orders.orderse

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.ifError as onLeft
import com.zendeno.common.either.ifSuccess as onRight
import com.zendeno.common.either.mapSuccess as mapRight
import com.zendeno.common.errorreporting.log
import com.zendeno.ost.common.repositories.OstCartRepository
import com.zendeno.ost.common.repositories.OstOrdersRepository
import com.zendeno.ost.common.stateholder.OstSelectedItemId
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstSeOrderItem
import com.zendeno.ost.orders.orderAgainLoadingState
import com.zendeno.ost.orders.orderAgainTerminalState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
internal class OstSeOrderViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val ordersRepository: OstOrdersRepository<OstSeOrderItem>,
    private val ostCartRepository: OstCartRepository,
    private val ostState: OstStateHolder,
) : ViewModel() {

    /**
     * Holds only the order-again progress; the receipt part of the state comes from
     * receiptDetailsFlow.
     */
    private val mutableState = MutableStateFlow(OrderAgainState())
    val stateFlow: StateFlow<OstSeOrderState>
        get() = state

    /**
     * A failed load is logged and dropped by mapNotNull, so the screen keeps the last receipt it
     * showed rather than clearing it.
     */
    private val receiptDetailsFlow = ostState.selectedOrderIdFlow
        .mapNotNull { orderId ->
            requireNotNull(orderId) { "OrderId Missing" }
            when (val result = loadReceiptDetail(orderId)) {
                is Either.Error -> {
                    result.value.log("Failed to get receipt details")
                    null
                }
                is Either.Success -> result.value
            }
        }

    /**
     * combine emits only after both sources have emitted, so the initial empty state stays until
     * the first receipt loads. Eagerly starts the load when the view model is created, even before
     * anyone collects.
     */
    private val state = combine(
        mutableState,
        receiptDetailsFlow,
    ) { orderAgain, receiptDetail ->
        OstSeOrderState(
            orderAgainLoadingState = orderAgain.orderAgainLoadingState,
            order = receiptDetail
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = OstSeOrderState(),
        )

    /**
     * On success, takes only the first emission of the letter codes, keyed by using the order id
     * as the cart id; if the flow ends without emitting, the list is empty.
     */
    private suspend fun loadReceiptDetail(orderId: String) = ordersRepository
        .getOrder(orderId)
        .mapRight { orderConfirmation ->
            val usedCodes = ordersRepository.getLetterCodeItems(cartId = orderId)
                .firstOrNull().orEmpty()
                .filter { letterCode -> letterCode.isUsed }
                .map { letterCode -> letterCode.code }

            // Is true for an empty item list. A letter with codes [A, B] counts only if both
            // appear in usedCodes, so [A] alone leaves the result false.
            val allItemsDeliveredOrUsed = orderConfirmation.items
                .all {
                    val item = it.cartItem
                    val delivered = (item as? OstCartItem.AddressOrder<*>)?.isDelivered ?: false
                    val expired = (item as? OstCartItem.SeLetter<*>)?.isExpired ?: false
                    val usedCodesMatchingLetterCodes =
                        (item as? OstCartItem.SeLetter<*>)?.letterCodes?.let {
                            usedCodes.containsAll(it)
                        } ?: false
                    // An item of neither type never matches and makes the whole result false.
                    delivered || expired || usedCodesMatchingLetterCodes
                }
            orderConfirmation.toReceiptDetail(context, allItemsDeliveredOrUsed)
        }

    fun onItemClicked(orderId: String, itemId: String) {
        ostState.updateSelectedItemId(OstSelectedItemId.OrderItem(orderId, itemId))
    }

    fun onOrderAgainClicked() {
        viewModelScope.launch {
            // Uses the current selected id at click time, not the id of the displayed receipt.
            val orderId = ostState.selectedOrderIdFlow.firstOrNull()
            requireNotNull(orderId) { "OrderId Missing" }
            mutableState.update { it.copy(orderAgainLoadingState = orderAgainLoadingState()) }

            // Keeps only the last error. With three items where one add fails, the terminal state
            // still reports that error even though the other two were added.
            var anyError: ApiError? = null
            ordersRepository.getOrder(orderId)
                .onRight { order ->
                    order.items.forEach { item ->
                        val itemRemovedId = item.cartItem.stripped()
                        // Items are added one after another; a failed add does not stop the
                        // remaining items.
                        ostCartRepository.addItemToCart(itemRemovedId)
                            .onRight {
                                Timber.d("Successfully added item to cart")
                                // Set after every successful add, so a single success is enough to
                                // raise the flag.
                                ostState.setHasAddedItemsFromOrderHistory(true)
                            }
                            .onLeft { error ->
                                Timber.e(error, "Failed to add to cart")
                                anyError = error
                            }
                    }
                }
                .onLeft { error ->
                    Timber.e(error, "Failed to get order")
                    anyError = error
                }

            // Runs after either branch, so the loading state is always replaced by a terminal one.
            mutableState.update {
                it.copy(orderAgainLoadingState = orderAgainTerminalState(anyError))
            }
        }
    }

    fun onOrderAgainLoadingDismissClicked() {
        mutableState.update { it.copy(orderAgainLoadingState = null) }
    }
}

/** Order-again progress of the receipt screen; null hides the loading screen. */
internal data class OrderAgainState(
    val orderAgainLoadingState: LoadingScreenViewState? = null,
)
