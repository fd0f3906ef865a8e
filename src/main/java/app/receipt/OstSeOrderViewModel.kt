/*
 * Drives the receipt screen by loading the order named by the selection holder's order id and
 * turning it into a ReceiptDetail. That receipt is merged with a local reorder loading state into
 * uiState. Loading starts as soon as the view model is built, because uiState is shared eagerly.
 * The reorder action fetches the order again, reserves each supported item in the cart one at a
 * time and records the last failure in the local state; clearOrderAgainLoadingState resets that
 * state to null. Item taps are forwarded to the selection holder as order-item ids.
 */
package app.receipt

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.mapping.CartService
import app.cart.mapping.OstOrdersRepository
import com.zendeno.common.either.ApiError
import com.zendeno.ost.common.stateholder.OstSelectedItemId
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.ost.data.CountryPostalRules
import com.zendeno.ost.data.OstCartItem
import app.dispatch.ApiResult
import errorreporting.reportError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.ErrorLogger
import navigation.createState
import navigation.loadingState

class OstSeOrderViewModel(
    private val context: Context,
    private val ordersRepository: OstOrdersRepository,
    private val ostCartRepository: CartService,
    private val ostState: OstSelectionStateHolder
) : ViewModel() {
    /**
     * Holds only the reorder loading state; the receipt itself comes from ostStateFlow.
     */
    private val viewModelState = MutableStateFlow(OstSeOrderViewModelState())
    /**
     * Each new order id triggers a fresh fetch. Failures are reported and then dropped by
     * mapNotNull, so uiState keeps the previous receipt instead of receiving null.
     */
    private val ostStateFlow: Flow<ReceiptDetail> = ostState.orderIdFlow.mapNotNull {
        when {
            // A null id throws inside the flow rather than being skipped.
            it == null -> throw IllegalArgumentException("OrderId Missing")
            else -> {
                val result = loadOrder(it)
                when (result) {
                    is ApiResult.Failure -> {
                        reportError(result.error, "Failed to get receipt details")
                        null
                    }
                    is ApiResult.Success -> result.value
                }
            }
        }
    }
    /**
     * combine waits until both flows have emitted. Until the first receipt loads, uiState
     * therefore stays at the empty initial state, even if the reorder loading state changes.
     */
    val uiState: StateFlow<OstSeOrderState> = combine(viewModelState, ostStateFlow) { viewModelState, order ->
        OstSeOrderState(
            orderAgainLoadingState = viewModelState.orderAgainLoadingState,
            order = order
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = OstSeOrderState()
        )

    fun selectOrderItem(orderId: String, itemId: String) {
        ostState.setSelectedItemId(OstSelectedItemId.OrderItem(orderId = orderId, itemId = itemId))
    }

    fun addOrderItemsToCart() {
        viewModelScope.launch {
            // Reads the current order id once; later id changes do not affect this run.
            val orderId = ostState.orderIdFlow.first()

            when (orderId) {
                null -> throw IllegalArgumentException("OrderId Missing")
                else -> {
                    // Set before any network call, so loading is shown for the whole reorder.
                    viewModelState.update {
                        it.withOrderAgainLoadingState(loadingState())
                    }
                    // Every item is tried; the state reflects the last failure, if any
                    var lastError: ApiError? = null
                    // A failed fetch skips all reservations and ends the run with that error.
                    when (val orderResult = ordersRepository.getOrder(orderId)) {
                        is ApiResult.Failure -> {
                            ErrorLogger.logError(orderResult.error, "Failed to get order")
                            lastError = orderResult.error
                        }
                        is ApiResult.Success -> {
                            orderResult.value
                                .items
                                .filter {
                                    // Items whose destination country equals unsupportedCountry
                                    // are left out and count as neither success nor failure.
                                    it.cartItem.item.product.destinationCountry != CountryPostalRules.unsupportedCountry
                                }
                                .forEach { item ->
                                    val result = ostCartRepository.reserveCartItem(item.cartItem.stripped())
                                    // Reservations run sequentially, each one awaiting the
                                    // previous one.
                                    when (result) {
                                        is ApiResult.Failure -> {
                                            ErrorLogger.logError(
                                                result.error,
                                                "Failed to add to cart"
                                            )
                                            // With three items where the first and third fail,
                                            // lastError ends up as the third item's error.
                                            lastError = result.error
                                        }
                                        is ApiResult.Success -> {
                                            ErrorLogger.info("Successfully added item to cart")
                                            // Called after each successful reservation, so it may
                                            // be set several times in one run.
                                            ostState.setLoading(true)
                                        }
                                    }
                                }
                        }
                    }
                    viewModelState.update {
                        // lastError stays null when the fetch and every reservation succeed, and
                        // also when no item passes the filter.
                        it.withOrderAgainLoadingState(createState(lastError))
                    }
                }
            }
        }
    }

    fun clearOrderAgainLoadingState() {
        viewModelState.update {
            // Setting null removes the reorder loading state from uiState.
            it.withOrderAgainLoadingState(null)
        }
    }

    /**
     * Builds the receipt by combining the order with the current snapshot of its letter codes,
     * which decides allItemHandled.
     */
    private suspend fun loadOrder(orderId: String): ApiResult<ReceiptDetail> {
        return ordersRepository.getOrder(orderId).mapValue { order ->
            val letterCodesItems = ordersRepository.observeCartOrder(orderId).first().orEmpty()
            // Only codes flagged as used count; a null code list becomes empty, so no codes count
            // as used.
            val usedCodes = letterCodesItems.filter { it.isUsed }.map { it.code }
            toOrderState(
                orderConfirmation = order,
                context = context,
                // An item is handled once delivered, expired or all of its letter codes are used
                allItemHandled = order.items.all {
                    // Items of any other type fail all three checks, so one such item makes
                    // allItemHandled false. An order with no items counts as handled, because all
                    // returns true on an empty list.
                    val addressOrderDelivered = (it.cartItem as? OstCartItem.AddressOrder)?.isDelivered ?: false
                    val letterExpired = (it.cartItem as? OstCartItem.SeLetter)?.isExpired ?: false
                    // Example: codes [A, B] with used codes [A] gives false. A letter with an
                    // empty code list gives true, because containsAll of an empty list holds.
                    val allLettersArePickedUp = (it.cartItem as? OstCartItem.SeLetter)?.letterCodes?.let { lc -> usedCodes.containsAll(lc) } ?: false
                    addressOrderDelivered || letterExpired || allLettersArePickedUp
                }
            )
        }
    }
}
