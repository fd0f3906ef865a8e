/*
 * Builds the details screen state for the selected cart item by combining that item's data from
 * the shared selection holder with local loading and error flags. The selected id picks which item
 * flow is followed, and a new id replaces the flow being followed. Quantity changes go through the
 * cart service and turn failures into an error that stays until clearError is called. startEditing
 * puts the selected item in the holder's delete set and then raises editRequested.
 */
package app.cart.view

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.mapping.CartService
import app.dispatch.ApiResult
import com.zendeno.common.either.isNetworkError
import com.zendeno.ost.common.stateholder.OstSelectedItemId
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.ost.data.OstCartItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

internal class CartItemDetailsViewModel(
    private val context: Context,
    private val ostState: OstSelectionStateHolder,
    private val cartRepository: CartService,
) : ViewModel() {

    private val loadingState = MutableStateFlow(false)
    private val errorState = MutableStateFlow<OstDkInfoError?>(null)

    private val _editRequested = MutableStateFlow(false)
    val editRequested: StateFlow<Boolean> = _editRequested

    private val selectedIdFlow = ostState.selectedItemIdFlow
    /**
     * distinctUntilChanged skips a new subscription when the same id is emitted again, and
     * flatMapLatest cancels the old item's flow when the id changes.
     */
    private val selectedItemDetailsFlow = ostState.selectedItemIdFlow
        .distinctUntilChanged()
        .flatMapLatest {
            when (it) {
                is OstSelectedItemId.CartItem -> ostState.cartItemFlow(it.cartItemId)
                is OstSelectedItemId.OrderItem -> TODO()
                OstSelectedItemId.NoIdItem -> throw IllegalArgumentException("This view requires an ID")
            }
        }

    /**
     * Eager sharing starts collecting at construction. combine emits only after all three sources
     * have produced a value, so the default empty state shows until the item flow emits.
     */
    val state: StateFlow<OstDkCartItemDetailsState> = combine(
        selectedItemDetailsFlow,
        loadingState,
        errorState,
    ) { itemDetails, isLoading, error ->
        OstDkCartItemDetailsState(
            isLoading = isLoading,
            cartItemId = itemDetails.itemId,
            data = toViewModel(itemDetails, context),
            error = error,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = OstDkCartItemDetailsState(),
    )

    /**
     * A later failure replaces the error. Nothing else clears it.
     */
    fun clearError() {
        errorState.value = null
    }

    fun selectItem(cartItemId: String) {
        ostState.setSelectedItemId(OstSelectedItemId.CartItem(cartItemId))
    }

    fun updateQuantity(quantity: Int) {
        viewModelScope.launch {
            // Reads the current selection once instead of observing it.
            val itemId = when (val selectedId = selectedIdFlow.first()) {
                is OstSelectedItemId.CartItem -> selectedId.cartItemId
                is OstSelectedItemId.OrderItem -> throw IllegalArgumentException("Cannot edit bought orders")
                OstSelectedItemId.NoIdItem -> null
            }

            // If several items share the id, the last match wins. No match gives null, which fails
            // the Letter check below.
            val cartItem = ostState.getCart()!!.items.lastOrNull { it.itemId == itemId }
            // Only letters can have their quantity changed
            if (cartItem !is OstCartItem.Letter) return@launch

            // Loading is raised only after a letter was found, so other item kinds never show it.
            loadingState.value = true

            when (val result = cartRepository.updateQuantity(cartItem, quantity)) {
                is ApiResult.Success -> {
                    loadingState.value = false
                }

                is ApiResult.Failure -> {
                    loadingState.value = false
                    // Loading is cleared on both branches so a failure never leaves the spinner
                    // on.
                    errorState.value = OstDkInfoError(isNetworkError = result.error.isNetworkError())
                }
            }
        }
    }

    fun startEditing() {
        viewModelScope.launch {
            val result = when (val selectedId = selectedIdFlow.first()) {
                is OstSelectedItemId.CartItem -> selectedId.cartItemId
                is OstSelectedItemId.OrderItem -> throw IllegalArgumentException("Cannot edit bought orders")
                // Without an id there is nothing to edit, so the call ends quietly.
                OstSelectedItemId.NoIdItem -> return@launch
            }

            // Replaces the whole delete set with just this item before the edit signal goes out.
            ostState.setItemsToDelete(setOf(result))
            _editRequested.value = true
        }
    }
}
