/*
 * Drives a details screen for one item, either still in the cart and editable or from a placed
 * order and read-only. The selected item ID from the shared state holder picks the data source: a
 * live mapping of the cart, or a one-shot order fetch. Item data, loading and error flags are
 * combined into one view state. A separate exit flag is raised when the item vanishes or is
 * removed. Quantity changes and removal act only on cart items, and order items make them throw.
 */
package com.zendeno.ost.orders.orderinfose

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.Either.Error
import com.zendeno.common.either.Either.Success
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.ost.common.repositories.OstCartRepository
import com.zendeno.ost.common.repositories.OstOrdersRepository
import com.zendeno.ost.common.stateholder.OstSelectedItemId
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstSeOrderItem
import com.zendeno.ost.data.OstSeSelectedProduct
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class OstSeOrderInfoViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val ostOrdersRepository: OstOrdersRepository<OstSeOrderItem>,
    private val ostState: OstStateHolder,
    private val cartRepository: OstCartRepository,
) : ViewModel() {

    /**
     * True while an order fetch or a quantity update is running, and reset on both success and
     * error.
     */
    private val isLoading = MutableStateFlow(false)
    /**
     * A non-null value shows an error, and it stays until onDialogDismissed clears it.
     */
    private val receiptErrorState = MutableStateFlow<OstSeReceiptDetailsInfoError?>(null)
    /**
     * Nothing here sets this back to false once it is true.
     */
    private val shouldExitState = MutableStateFlow(false)

    val shouldExitFlow: StateFlow<Boolean> = shouldExitState

    private val selectedItemIdFlow: Flow<OstSelectedItemId?> = ostState.selectedItemIdFlow

    /**
     * flatMapLatest cancels the previous source when the ID changes, so onEditCartItemClicked
     * moves the screen from the order fetch to the live cart mapping. A missing ID or NoIdItem
     * fails the flow with an exception.
     */
    private val itemDetailsFlow: Flow<OstSeItemDetailsData?> = selectedItemIdFlow.flatMapLatest { selectedItemId ->
        when (selectedItemId) {
            is OstSelectedItemId.CartItem -> cartItemFlow(selectedItemId)
            is OstSelectedItemId.OrderItem -> orderItemFlow(selectedItemId).onEmpty<OstSeItemDetailsData?> { emit(null) }
            OstSelectedItemId.NoIdItem, null -> throw IllegalArgumentException("Item ID required")
        }
    }

    /**
     * After a failed order fetch, the error is set before onEmpty emits null, so the screen stays
     * to show the dialog. Once onDialogDismissed clears the error, combine runs again with a null
     * item and the screen exits.
     */
    val stateFlow: StateFlow<OstSeReceiptDetailsViewState> = combine(
        itemDetailsFlow,
        isLoading,
        receiptErrorState,
    ) { itemDetailsData, isLoading, error ->
        // The selected item is gone (e.g. removed from the cart), so the screen should close
        if (itemDetailsData == null && receiptErrorState.value == null) shouldExitState.value = true
        OstSeReceiptDetailsViewState(
            isLoading = isLoading,
            item = itemDetailsData,
            error = error,
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = OstSeReceiptDetailsViewState()
        )

    /**
     * Re-maps on every cart emission. A null cart, or no item with a matching ID, yields null,
     * which makes the screen exit. The inner item is cast to OstSeSelectedProduct without a check,
     * and address and customs data exist only for AddressOrder items.
     */
    private fun cartItemFlow(selectedItem: OstSelectedItemId.CartItem): Flow<OstSeItemDetailsData?> =
        ostState.ostCartFlow.map { cart ->
            cart?.items?.firstOrNull { it.itemId == selectedItem.cartItemId }?.let { item ->
                OstSeItemDetailsData(
                    itemId = selectedItem.cartItemId,
                    totalSection = (item.item as OstSeSelectedProduct).toItemDetailsTotalSection(context = context),
                    product = (item.item as OstSeSelectedProduct).toItemDetailsProduct(context = context),
                    sender = (item as? OstCartItem.AddressOrder<*>)?.sender?.toOrderInfoAddress(context),
                    recipient = (item as? OstCartItem.AddressOrder<*>)?.receiver?.toOrderInfoAddress(context),
                    customsDeclaration = (item as? OstCartItem.AddressOrder<*>)?.toCustomsDeclaration(),
                    allowEdit = true,
                )
            }
        }

    /**
     * Loads the whole order by cart ID and builds the same details as cartItemFlow, but with
     * editing off. An Error result is returned unchanged.
     */
    private suspend fun fetchItemDetails(cartId: String, itemId: String): Either<ApiError, OstSeItemDetailsData> =
        when (val orderResult = ostOrdersRepository.getOrder(cartId)) {
            is Success -> {
                // first throws if the order has no item with this ID.
                val itemToReturn = orderResult.value.items.first { item ->
                    item.cartItem.itemId == itemId
                }
                Success(
                    OstSeItemDetailsData(
                        itemId = itemId,
                        totalSection = (itemToReturn.cartItem.item as OstSeSelectedProduct).toItemDetailsTotalSection(context = context),
                        product = (itemToReturn.cartItem.item as OstSeSelectedProduct).toItemDetailsProduct(context = context),
                        sender = (itemToReturn.cartItem as? OstCartItem.AddressOrder<*>)?.sender?.toOrderInfoAddress(context),
                        recipient = (itemToReturn.cartItem as? OstCartItem.AddressOrder<*>)?.receiver?.toOrderInfoAddress(
                            context
                        ),
                        customsDeclaration = (itemToReturn.cartItem as? OstCartItem.AddressOrder<*>)?.toCustomsDeclaration(),
                        allowEdit = false,
                    )
                )
            }
            is Error -> orderResult
        }

    /**
     * A cold flow, so each new collection fetches again. The loading flag is raised before the
     * suspending fetch.
     */
    private fun orderItemFlow(selectedItem: OstSelectedItemId.OrderItem): Flow<OstSeItemDetailsData> = flow {
        isLoading.value = true
        when (val result = fetchItemDetails(selectedItem.cartId, selectedItem.cartItemId)) {
            is Error -> result.value.let {
                isLoading.value = false
                receiptErrorState.value = OstSeReceiptDetailsInfoError(it.isNetworkError)
                it.log("Failed to get cart item details")
            }
            is Success -> result.value.let {
                isLoading.value = false
                emit(it)
            }
        }
    }

    fun onDialogDismissed() {
        receiptErrorState.value = null
    }

    fun onEditCartItemClicked(cartItemId: String) {
        // Changing the shared selected ID switches itemDetailsFlow to the editable cart view of
        // this item.
        ostState.updateSelectedItemId(OstSelectedItemId.CartItem(cartItemId))
    }

    fun onQuantityChange(newQuantity: Int) {
        viewModelScope.launch {
            // Reads the selected ID once. For an order item the exception is thrown inside the
            // launched coroutine.
            val cartItemId = when (val selectedItemId = selectedItemIdFlow.first()) {
                is OstSelectedItemId.CartItem -> selectedItemId.cartItemId
                is OstSelectedItemId.OrderItem -> throw IllegalArgumentException("Cannot edit bought orders")
                OstSelectedItemId.NoIdItem, null -> null
            }
            // The cart must already be loaded, or the !! throws. findLast takes the last matching
            // item if IDs repeat.
            val cartItem = ostState.ostCart!!.items.findLast { it.itemId == cartItemId }
            // Only SeLetter items have their quantity updated. Any other type returns without a
            // change or an error.
            if (cartItem !is OstCartItem.SeLetter) return@launch
            isLoading.value = true
            // On success, only the loading flag changes here.
            when (val result = cartRepository.updateQuantityForItem(cartItem as OstCartItem<String>, newQuantity)) {
                is Error -> result.value.let {
                    isLoading.value = false
                    receiptErrorState.value = OstSeReceiptDetailsInfoError(it.isNetworkError)
                }
                is Success -> result.value.let {
                    isLoading.value = false
                }
            }
        }
    }

    fun onRemoveClicked() {
        // The item is only queued for deletion in the state holder. The screen exits at once,
        // without waiting for the deletion to finish.
        viewModelScope.launch {
            when (val selectedItemId = selectedItemIdFlow.first()) {
                is OstSelectedItemId.CartItem -> {
                    ostState.updateItemsToDelete(setOf(selectedItemId.cartItemId))
                    shouldExitState.value = true
                }
                is OstSelectedItemId.OrderItem -> {
                    throw IllegalArgumentException("Cannot edit bought orders")
                }
                OstSelectedItemId.NoIdItem, null -> Unit
            }
        }
    }
}
