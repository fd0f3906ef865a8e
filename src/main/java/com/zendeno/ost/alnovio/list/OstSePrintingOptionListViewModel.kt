/*
 * Backs the printing option list screen by merging the order's printable items with the printing
 * option held in the shared printing state. On creation it reads the cart id from that shared
 * state, fetches the order once and fills a local item list. The option is never stored here:
 * selecting one writes to the shared holder, and the new value comes back through the combined
 * state. Selecting an item records both the cart id and the item id in the common state holder.
 */
package com.zendeno.ost.alnovio.list

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.ost.common.data.productName
import com.zendeno.ost.common.data.productType
import com.zendeno.ost.common.repositories.OstOrdersRepository
import com.zendeno.ost.common.stateholder.OstSelectedItemId
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstSeOrderItem
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.alnovio.OstSePrintingStateHolder
import com.zendeno.ost.alnovio.PrintingOptionType
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class OstSePrintingOptionListViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val ordersRepository: OstOrdersRepository<OstSeOrderItem>,
    private val printingStateHolder: OstSePrintingStateHolder,
    private val ostStateHolder: OstStateHolder
) : ViewModel() {

    /**
     * Only the option type is taken from the shared printing state, so the screen state follows
     * changes made anywhere through that holder.
     */
    private val printingOptionTypeFlow = printingStateHolder.stateFlow.map { it.printingOptionType }
    private val itemsState = MutableStateFlow(emptyList<OstSeAlnoVioProduct>())

    /**
     * Started eagerly in viewModelScope, so the value is kept current even with no collector;
     * until both sources have emitted, readers see the default state.
     */
    val stateFlow = combine(
        itemsState,
        printingOptionTypeFlow
    ) { items, selectedOption ->
        OstSeAlnoVioListState(
            items = items,
            selectedOption = selectedOption
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = OstSeAlnoVioListState()
    )

    init {
        viewModelScope.launch {
            val cartId = currentCartId()
            loadOrder(cartId)
        }
    }

    /**
     * Precondition: the shared printing state must already carry a cart id, because the non-null
     * assertion throws otherwise.
     */
    private fun currentCartId() = printingStateHolder.stateFlow.value.cartId!!

    /**
     * On failure the error is only logged and the list stays empty; every order item must hold an
     * OstSeSelectedProduct or the cast throws.
     */
    private suspend fun loadOrder(cartId: String) {
        when (val result = ordersRepository.getOrder(cartId)) {
            is Either.Error -> log(result.value, "OstSeAlnoVioList failed")
            is Either.Success -> {
                // Letters have no printing options, so they are left out of the list
                itemsState.value = result.value.items.mapNotNull { orderItem ->
                    when (val selectedProduct = orderItem.cartItem.item as OstSeSelectedProduct) {
                        is OstSeSelectedProduct.Letter -> null
                        else -> OstSeAlnoVioProduct(
                            itemId = orderItem.cartItem.itemId,
                            productType = selectedProduct.product.productType,
                            title = selectedProduct.product.productName(
                                appContext,
                                selectedProduct.selectedAddons.toList()
                            ),
                            weight = selectedProduct.weight,
                            recipient = (orderItem.cartItem as? OstCartItem.AddressOrder<*>)?.receiver?.displayName.orEmpty()
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the shared holder is updated; stateFlow picks up the change through
     * printingOptionTypeFlow.
     */
    fun onPrintingOptionSelected(type: PrintingOptionType) {
        printingStateHolder.updateSelectedPrintingOption(type)
    }

    fun updateSelectedItemId(cartItemId: String) {
        ostStateHolder.updateSelectedItemId(OstSelectedItemId.OrderItem(currentCartId(), cartItemId))
    }
}
