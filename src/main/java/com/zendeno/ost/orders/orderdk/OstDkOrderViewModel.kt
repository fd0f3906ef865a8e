/*
 * Loads an order through the orders repository whenever the shared order state holder emits an
 * order id, and exposes the built view data or an error through stateFlow. Construction starts
 * collecting the holder with OrderStateCollector, which calls init for each emission that carries
 * a non-null id, so every such emission triggers a fresh fetch. The holder also supplies the order
 * id for the receipt and waybill URIs and for order-again, so those need an id to be set there
 * first. Order-again refetches the order, adds each item to the cart and reports the outcome
 * through a loading state the UI later dismisses.
 */
package com.zendeno.ost.orders.orderdk

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.ost.api.OstApiEnvironment
import com.zendeno.ost.common.repositories.OstCartRepository
import com.zendeno.ost.common.repositories.OstOrdersRepository
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.data.OstDkOrderItem
import com.zendeno.ost.orders.OstDkOrderStateHolder
import com.zendeno.ost.orders.orderAgainLoadingState
import com.zendeno.ost.orders.orderAgainTerminalState
import com.zendeno.ost.alnovio.OstDkPrintingData
import com.zendeno.ost.alnovio.OstDkPrintingStateHolder
import com.zendeno.ost.utils.getWaybillDocumentUri
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
internal class OstDkOrderViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val orderState: OstDkOrderStateHolder,
    private val ordersRepository: OstOrdersRepository<OstDkOrderItem>,
    private val ostApiEnvironment: OstApiEnvironment,
    private val ostCartRepository: OstCartRepository,
    private val ostState: OstStateHolder,
    private val printingStateHolder: OstDkPrintingStateHolder,
) : ViewModel() {
    private val mutableState = MutableStateFlow(OstDkOrderState())
    private val state: StateFlow<OstDkOrderState> = mutableState.stateIn(viewModelScope, SharingStarted.Eagerly, OstDkOrderState())
    val openedFromCheckout: Boolean
        get() = orderState.getStateFlow().value.openedFromCheckout

    /**
     * Collection lasts for the view model's lifetime, so a later change of order id in the holder
     * reloads the screen without recreating the view model.
     */
    init {
        viewModelScope.launch {
            orderState.getStateFlow().collect(OrderStateCollector(viewModel = this@OstDkOrderViewModel))
        }
    }

    private suspend fun fetchOrder(orderId: String) = ordersRepository.getOrder(orderId)

    private fun buildReceiptUri(orderId: String): Uri {
        return Uri.parse(ostApiEnvironment.baseUrl)
            .buildUpon()
            .appendPath("document")
            .appendPath("fetchPdfReceipt")
            .appendQueryParameter("bookingId", orderId)
            .build()
    }

    private fun buildWaybillUri(orderId: String): Uri {
        return getWaybillDocumentUri(ostApiEnvironment, orderId)
    }

    /**
     * Each call launches its own fetch, and its result overwrites the local state when it arrives.
     */
    fun init(orderId: String, openedFromCheckout: Boolean) {
        viewModelScope.launch {
            when (val response = fetchOrder(orderId)) {
                is Either.Success -> {
                    val data = response.value.buildViewData(context)

                    // Codes are auto-shown only for a letters-only order opened from checkout; for
                    // example, an order from checkout with two porto codes and no packages shows
                    // both, while the same order with packages, or opened from history, gets null.
                    val portoCodes = if (
                        openedFromCheckout &&
                        data.letters != null &&
                        data.packages == null &&
                        data.letters.portoCodes.isNotEmpty()
                    ) {
                        data.letters.portoCodes
                    } else {
                        null
                    }

                    mutableState.update {
                        // A success clears any error left by an earlier failed fetch.
                        it.copy(data = data, error = null, letterCodesToAutoShow = portoCodes)
                    }
                }
                is Either.Error -> {
                    response.value.log("Failed to get order")

                    // Only the error is set, so data from an earlier successful fetch stays in the
                    // state.
                    mutableState.update {
                        it.copy(error = OstDkOrderError(isNetworkError = response.value.isNetworkError))
                    }
                }
            }
        }
    }

    val receiptUri: Uri
        get() {
            val orderId = orderState.getStateFlow().value.orderId
            // Throws a NullPointerException if read before the holder has an order id.
            return buildReceiptUri(orderId!!)
        }

    val waybillUri: Uri
        get() {
            val orderId = orderState.getStateFlow().value.orderId
            return buildWaybillUri(orderId!!)
        }

    fun onOrderAgainClicked() {
        viewModelScope.launch {
            // firstOrNull on the state flow returns its current value, so a missing id throws
            // inside this coroutine rather than waiting.
            val orderId = orderState.getStateFlow().firstOrNull()?.orderId
                ?: throw IllegalArgumentException("OrderId Missing")
            mutableState.update {
                it.copy(orderAgainLoadingState = orderAgainLoadingState())
            }

            // Holds the most recent error; every item is still tried after a failure, and a later
            // success does not clear it.
            var failure: ApiError? = null
            when (val orderResponse = fetchOrder(orderId)) {
                is Either.Success -> orderResponse.value.items.forEach { cartItem ->
                    when (val cartResponse = ostCartRepository.addItemToCart(cartItem.cartItem.stripped())) {
                        is Either.Success -> {
                            Timber.d("Successfully added item to cart")
                            // Set after any single successful add, even if other items fail.
                            ostState.setHasAddedItemsFromOrderHistory(true)
                        }

                        is Either.Error -> {
                            failure = cartResponse.value
                            Timber.e(failure, "Failed to add to cart")
                        }
                    }
                }

                is Either.Error -> {
                    failure = orderResponse.value
                    Timber.e(failure, "Failed to get order")
                }
            }

            // A null failure, which includes an order with no items, yields the success terminal
            // state.
            mutableState.update {
                it.copy(orderAgainLoadingState = orderAgainTerminalState(failure))
            }
        }
    }

    fun onOrderAgainLoadingDismissClicked() {
        mutableState.update {
            it.copy(orderAgainLoadingState = null)
        }
    }

    fun onPrintAtServicePointClicked(data: OstDkPrintingData) {
        // Passes the data to the shared printing holder rather than to this view model's state.
        printingStateHolder.setState(data)
    }

    val stateFlow: StateFlow<OstDkOrderState>
        get() = state
}
