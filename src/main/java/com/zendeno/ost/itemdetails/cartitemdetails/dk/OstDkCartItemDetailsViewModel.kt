/*
 * Backs a cart-item details screen by following the selected item id in the shared OstStateHolder
 * and combining that item's flow with local updating and error flags into a single state flow.
 * Quantity changes go through OstCartRepository for letter items only. The loading flag is raised
 * around that call, and a failure becomes a dialog error that stays until onDialogDismissed clears
 * it. Removal does not delete anything itself: it writes the id into the state holder's set of
 * items to delete and raises shouldExitFlow.
 */
package com.zendeno.ost.itemdetails.cartitemdetails.dk

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.ost.common.repositories.OstCartRepository
import com.zendeno.ost.common.stateholder.OstSelectedItemId
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.data.OstCartItem
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
internal class OstDkCartItemDetailsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val ostState: OstStateHolder,
    private val cartRepository: OstCartRepository,
) : ViewModel() {
    /**
     * Feeds isLoading in the state and is true only while updateQuantityForItem is pending.
     */
    private val isUpdating = MutableStateFlow(false)
    /**
     * A non-null value carries a dialog error; it is set by a failed quantity update and cleared
     * only by onDialogDismissed.
     */
    private val dialogError = MutableStateFlow<OstDkInfoError?>(null)
    /**
     * Only ever set to true here, after a removal request, and never reset.
     */
    private val exitRequested = MutableStateFlow(false)

    val shouldExitFlow: StateFlow<Boolean> = exitRequested

    private val selectedItemIdFlow = ostState.selectedItemIdFlow
    /**
     * flatMapLatest drops the previous item's flow whenever the selection changes, so the state
     * always follows the latest id; null ids are filtered out, so nothing flows until one is set.
     */
    private val cartItemFlow = ostState.selectedItemIdFlow
        .filterNotNull()
        .flatMapLatest { selectedItemId ->
            when (selectedItemId) {
                is OstSelectedItemId.CartItem -> ostState.getCartItemByIdFlow(selectedItemId.cartItemId)
                is OstSelectedItemId.OrderItem -> throw NotImplementedError()
                OstSelectedItemId.NoIdItem -> throw IllegalArgumentException("This view requires an ID")
            }
        }

    /**
     * combine emits only after every source has emitted, so subscribers see the default
     * OstDkCartItemDetailsState() until the cart item arrives; Lazily starts on the first
     * subscriber and then keeps collecting in viewModelScope.
     */
    val stateFlow: StateFlow<OstDkCartItemDetailsState> = combine(
        cartItemFlow,
        isUpdating,
        dialogError,
    ) { cartItem, isUpdatingValue, errorValue ->
        OstDkCartItemDetailsState(
            isLoading = isUpdatingValue,
            cartItemId = cartItem.itemId,
            data = cartItem.toViewData(context),
            error = errorValue,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = OstDkCartItemDetailsState(),
    )

    fun onDialogDismissed() {
        dialogError.value = null
    }

    /**
     * Only changes the shared selection; cartItemFlow then switches to the new item and the state
     * follows.
     */
    fun onEditCartItemClicked(cartItemId: String) {
        ostState.updateSelectedItemId(OstSelectedItemId.CartItem(cartItemId))
    }

    fun onQuantityChange(quantity: Int) {
        viewModelScope.launch {
            // first() reads the current selection once instead of observing it; a missing id
            // yields null, which matches no item below, so the call ends without an update.
            val cartItemId = when (val selectedItemId = selectedItemIdFlow.first()) {
                is OstSelectedItemId.CartItem -> selectedItemId.cartItemId
                is OstSelectedItemId.OrderItem -> throw IllegalArgumentException("Cannot edit bought orders")
                OstSelectedItemId.NoIdItem, null -> null
            }
            // findLast picks the last matching entry if an id appears more than once.
            val cartItem = ostState.ostCart!!.items.findLast { it.itemId == cartItemId }
            // Only letter items get a quantity update; any other type, or no match, returns
            // quietly with no loading or error shown.
            if (cartItem !is OstCartItem.Letter) {
                return@launch
            }
            isUpdating.value = true
            val updateResult = cartRepository.updateQuantityForItem(
                oldCartItem = cartItem as OstCartItem<String>,
                quantity = quantity,
            )
            // Both branches reset isUpdating so loading ends whatever the outcome; the error keeps
            // whether the failure was a network error.
            when (updateResult) {
                is Either.Error -> {
                    isUpdating.value = false
                    dialogError.value = OstDkInfoError(updateResult.value.isNetworkError)
                }
                is Either.Success -> {
                    isUpdating.value = false
                }
            }
        }
    }

    fun onRemoveClicked() {
        viewModelScope.launch {
            when (val selectedItemId = selectedItemIdFlow.first()) {
                is OstSelectedItemId.CartItem -> {
                    // The item is only queued in the state holder's delete set, then exit is
                    // signalled through shouldExitFlow.
                    ostState.updateItemsToDelete(setOf(selectedItemId.cartItemId))
                    exitRequested.value = true
                }
                is OstSelectedItemId.OrderItem -> throw IllegalArgumentException("Cannot edit bought orders")
                // Without an id, removal does nothing.
                OstSelectedItemId.NoIdItem, null -> {}
            }
        }
    }
}
