/*
 * Loads one order's items when the view model is created and keeps only non-letter products as
 * display rows. It combines these rows with the print method from the shared printing state holder
 * into one UI state flow. User choices are written back to the state holders, and the UI sees them
 * through the state flows rather than by direct assignment. The printing holder must already have
 * a cartId when the view model is built, because init reads it at once.
 */
package app.gates

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apiresult.ApiResult
import com.zendeno.ost.common.stateholder.OstSelectedItemId
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.alnovio.OstSePrintingState
import errorreporting.reportError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.cart.mapping.OstOrdersRepository
import alnovio.PrintMethod
import alnovio.PrintingStateHolder
import products.getDisplayName
import products.toPostageProductType

class OstAlnoVioListViewModel(
    private val context: Context,
    private val ordersRepository: OstOrdersRepository,
    private val stateHolder: PrintingStateHolder,
    private val ostStateHolder: OstSelectionStateHolder
) : ViewModel() {


    /**
     * Starts empty and is replaced in one step once loading succeeds. It stays empty if loading
     * fails.
     */
    private val itemsFlow = MutableStateFlow<List<OstSeAlnoVioProduct>>(emptyList())

    private val printingStateFlow: Flow<PrintMethod> = OstPrintingStateFlow(stateHolder.state)

    /**
     * combine emits only after both sources have emitted. Until then, uiState holds the default
     * state: no rows and printing at a service point.
     */
    val uiState: StateFlow<OstSeAlnoVioListState> =
        combine(itemsFlow, printingStateFlow) { items, selectedOption ->
            OstSeAlnoVioListState(items = items, selectedOption = selectedOption)
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            OstSeAlnoVioListState(),
        )

    init {
        // Loading runs once for each instance, and nothing retries it after a failure.
        viewModelScope.launch {
            loadAlnoVio(currentItemId())
        }
    }

    /**
     * The non-null assertion throws if cartId is null. This value serves as the order id both for
     * getOrder and for selectItem.
     */
    private fun currentItemId(): String {
        return stateHolder.state.value.cartId!!
    }

    private suspend fun loadAlnoVio(cartItemId: String) {
        when (val result = ordersRepository.getOrder(cartItemId)) {
            is ApiResult.Success -> {
                // Rows are collected locally and published in a single assignment, so collectors
                // never see a partial list.
                val items = mutableListOf<OstSeAlnoVioProduct>()

                // Rows keep the order's item sequence. The recipient is an empty string unless the
                // cart item is an address order with a receiver.
                for (orderItem in result.value.items) {
                    // Every order item must hold an OstSeSelectedProduct, or this cast throws.
                    val selectedProduct = orderItem.cartItem.item as OstSeSelectedProduct
                    // Letters are left out of the list
                    val alnoVioProduct = when (selectedProduct) {
                        is OstSeSelectedProduct.Letter -> null
                        else -> OstSeAlnoVioProduct(
                            itemId = orderItem.cartItem.itemId,
                            productType = selectedProduct.product.toPostageProductType(),
                            title = getDisplayName(
                                selectedProduct.product,
                                context,
                                selectedProduct.selectedAddons.toList()
                            ),
                            weight = selectedProduct.weight,
                            recipient = (orderItem.cartItem as? OstCartItem.AddressOrder)?.receiver?.displayName.orEmpty()
                        )
                    }
                    alnoVioProduct?.let { items += it }
                }
                itemsFlow.value = items
            }

            is ApiResult.Failure -> {
                // A failure is only reported, so the UI gets no error state and its list is left
                // unchanged.
                result.error.reportError("OstSeAlnoVioList failed")
            }
        }
    }

    fun selectOption(type: PrintMethod) {
        // The new method reaches uiState through printingStateFlow.
        stateHolder.setType(type)
    }

    fun selectItem(cartItemId: String) {
        // Pairs the chosen cart item with the current order id. This throws in the same way as
        // currentItemId if that id is null.
        ostStateHolder.setSelectedItemId(
            OstSelectedItemId.OrderItem(
                orderId = currentItemId(),
                cartItemId = cartItemId
            )
        )
    }


    // Maps each printing state to its selected print method
    private class OstPrintingStateFlow(private val flow: Flow<OstSePrintingState>) :
        Flow<PrintMethod> {
        /**
         * Each collect subscribes again to the source flow and emits printingOptionType for every
         * state, without dropping repeats.
         */
        override suspend fun collect(collector: FlowCollector<PrintMethod>) {
            flow.collect { state ->
                collector.emit(state.printingOptionType)
            }
        }
    }
}
