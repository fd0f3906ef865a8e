/*
 * Loads an order and publishes it as summary state for the screen, and can reorder its items into
 * the cart. Each non-null order id emitted by the shared navigation state triggers a fetch, which
 * is mapped through ShipmentSummaryMapper or turned into an error flag. Reordering fetches the
 * order again and reserves each supported item one by one, tracking progress in
 * orderAgainLoadingState until clearError resets it. Receipt and waybill URIs are built from the
 * current order id, so they must be read only once an id is set.
 */
package app.ost.summary

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.mapping.CartService
import app.cart.mapping.OstOrdersRepository
import app.dispatch.ApiResult
import app.errorreporting.ErrorUtils
import app.network.ApiEnvironment
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.ost.data.CountryPostalRules
import com.zendeno.ost.alnovio.OstDkPrintingData
import alnovio.AlnoVioStore
import logging.ErrorLogger
import ost.helpers.DocumentUtils
import orders.navigation.OstDkOrderViewModel
import orders.navigation.createState
import orders.navigation.loadingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class OrderViewModel(
    private val context: Context,
    private val orderState: OstDkOrderViewModel,
    private val ordersRepository: OstOrdersRepository,
    private val ostApiEnvironment: ApiEnvironment,
    private val cartRepository: CartService,
    private val ostState: OstSelectionStateHolder,
    private val printingStateHolder: AlnoVioStore,
) : ViewModel() {

    /**
     * Only this flow is written to; state re-exposes it to observers, starting from an empty
     * OstDkOrderState2.
     */
    private val mutableState = MutableStateFlow(OstDkOrderState2())
    val state =
        mutableState.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            OstDkOrderState2(),
        )

    init {
        viewModelScope.launch {
            // Emissions whose orderId is null are skipped, so the last loaded data stays in place;
            // every emission with an id refetches, even if the id is unchanged.
            orderState.state.collect {
                it.orderId?.let { id ->
                    refreshOrder(id, it.openedFromCheckout)
                }
            }
        }
    }

    /**
     * The path segments are appended after the base URL's own path, so an id of "42" ends in
     * /document/fetchPdfReceipt?bookingId=42.
     */
    private fun buildReceiptUri(bookingId: String): Uri {
        return Uri.parse(ostApiEnvironment.baseUrl).buildUpon()
            .appendPath("document")
            .appendPath("fetchPdfReceipt")
            .appendQueryParameter("bookingId", bookingId)
            .build()
    }

    private fun buildWaybillUri(orderId: String): Uri = DocumentUtils.getWaybillDocumentUri(ostApiEnvironment, orderId)

    fun isPrintable() = orderState.state.value.openedFromCheckout

    /**
     * Reading this before an order id is set throws a NullPointerException because of the non-null
     * assertion.
     */
    val receiptUri: Uri
        get() = buildReceiptUri(orderState.state.value.orderId!!)

    val waybillUri: Uri
        get() = buildWaybillUri(orderState.state.value.orderId!!)

    fun refreshOrder(orderId: String, openedFromCheckout: Boolean) {
        viewModelScope.launch {
            val result = ordersRepository.getOrder(orderId)
            when (result) {
                is ApiResult.Failure -> {
                    ErrorUtils.reportError(result.error, "Failed to get order")
                    // Existing data is kept on failure; only the error field changes.
                    mutableState.update { it.copy(error = OrderErrorState(result.error.isNetworkError)) }
                }

                is ApiResult.Success -> {
                    val data = ShipmentSummaryMapper.toSummary(result.value, context)
                    // Letter codes are auto-shown only for an order opened from checkout that has
                    // letters and no packages; an empty code list becomes null, so nothing is
                    // shown.
                    val letterCodesToAutoShow = if (openedFromCheckout && data.letters != null && data.packages == null) {
                        data.letters.letterCodes.ifEmpty { null }
                    } else {
                        null
                    }
                    mutableState.update {
                        it.copy(
                            data = data,
                            error = null,
                            letterCodesToAutoShow = letterCodesToAutoShow,
                        )
                    }
                }
            }
        }
    }

    fun addToCart() {
        viewModelScope.launch {
            // first() takes the state's current value, and require throws inside the coroutine
            // when no id is set.
            val orderId = orderState.state.first().orderId
            require(orderId != null) { "OrderId Missing" }

            // Holds the last failure seen; a later success does not clear it, so a single failed
            // reservation leaves the final state built from an error.
            var error: ApiError? = null
            mutableState.update {
                it.copy(
                    orderAgainLoadingState = loadingState(),
                )
            }

            val result = ordersRepository.getOrder(orderId)
            when (result) {
                is ApiResult.Failure -> {
                    ErrorLogger.error(result.error, "Failed to get order")
                    error = result.error
                }

                is ApiResult.Success -> {
                    val items = result.value.items
                        .filter { it.cartItem.item.country.code != CountryPostalRules.unsupportedCountry }
                    for (orderItem in items) {
                        // Items are reserved one after another, and a failure does not stop the
                        // remaining items.
                        when (val r = cartRepository.reserveCartItem(orderItem.cartItem.stripped())) {
                            is ApiResult.Failure -> {
                                ErrorLogger.error(r.error, "Failed to add to cart")
                                error = r.error
                            }

                            is ApiResult.Success -> {
                                ErrorLogger.info("Successfully added item to cart")
                                ostState.setLoading(true)
                            }
                        }
                    }
                }
            }
            // If the order fetch and every reservation succeed, error is still null here.
            mutableState.update { it.copy(orderAgainLoadingState = createState(error)) }
        }
    }

    fun clearError() {
        mutableState.update { it.copy(orderAgainLoadingState = null) }
    }

    fun updatePrintingData(data: OstDkPrintingData) {
        printingStateHolder.setData(data)
    }
}
