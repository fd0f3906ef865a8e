/*
 * Drives the send-a-product flow after a product is chosen. It reads the current selection and
 * addresses from the shared selection state holder, records analytics, and tells the screen where
 * to go next through a replayed event flow. Letters that need no addresses are reserved in the
 * cart at once. Other products lead to the sender step, and products whose base product is a
 * customs label lead to the customs declaration step before reservation. A failed reservation is
 * exposed as state until clearState is called, while a successful one clears the selections and
 * emits Exit.
 */
package address.form

import analytics.CheckoutTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.mapping.CartService
import app.checkout.isCustomsLabel
import app.dispatch.ApiResult
import app.errorreporting.reportError
import app.settings3.SettingsStore
import com.zendeno.common.either.isNetworkError
import com.zendeno.ost.common.stateholder.OstSelectedItemId
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstSeSelectedProduct
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class OstCartViewModel(
    private val ostCartRepository: CartService,
    private val stateHolder: OstSelectionStateHolder,
    private val commonPreferences: SettingsStore,
) : ViewModel() {

    /**
     * With a replay of one and DROP_OLDEST, tryEmit never fails and a collector that subscribes
     * late still receives the latest destination. A newer destination replaces one that was not
     * yet consumed.
     */
    private val mutableEvents = MutableSharedFlow<Destination>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events: SharedFlow<Destination> = mutableEvents

    /**
     * Null while no failure is pending. Otherwise it holds the last reservation failure, so the
     * screen can tell network errors from other errors.
     */
    private val mutableState = MutableStateFlow<AddToCartFailed?>(null)
    val state: StateFlow<AddToCartFailed?> = mutableState

    data class AddToCartFailed(
        val isNetworkError: Boolean,
    )

    /**
     * The outer coroutine only starts addItemToCart, which launches its own coroutine, so this
     * returns at once.
     */
    fun onContinue() {
        viewModelScope.launch {
            addItemToCart()
        }
    }

    fun submitSelectedProduct() {
        // Branch order matters: the Swedish letter case must come before the general
        // OstSeSelectedProduct case. If it did not, Swedish letters would be tracked and sent to
        // the sender step instead of being reserved directly. Any other selection, including null,
        // does nothing.
        when (val selectedProduct = stateHolder.selectedProduct) {
            is OstDkSelectedProduct.Letter -> {
                val deliveryOption = selectedProduct.deliveryOption
                val deliveryOptionId = deliveryOption?.id
                CheckoutTracker.trackLetterAddToCart(deliveryOptionId, selectedProduct.quantity)
                addItemToCart()
            }
            is OstDkSelectedProduct.LetterInternationalGoods -> {
                val deliveryOption = selectedProduct.deliveryOption
                val deliveryOptionId = deliveryOption?.id
                CheckoutTracker.trackLetterAddToCart(deliveryOptionId, selectedProduct.quantity)
                // Marks the selection as having no item id before moving to the sender step.
                stateHolder.setSelectedItemId(OstSelectedItemId.NoIdItem)
                emit(Destination.Sender)
            }
            is OstSeSelectedProduct.Letter -> {
                addItemToCart()
            }
            is OstDkSelectedProduct.Package -> {
                val deliveryOptionId = selectedProduct.deliveryOption?.id
                CheckoutTracker.trackPackageSend(deliveryOptionId, selectedProduct.selectedAddons)
                stateHolder.setSelectedItemId(OstSelectedItemId.NoIdItem)
                emit(Destination.Sender)
            }
            is OstSeSelectedProduct -> {
                CheckoutTracker.trackProductSend(selectedProduct)
                stateHolder.setSelectedItemId(OstSelectedItemId.NoIdItem)
                emit(Destination.Sender)
            }
            else -> Unit
        }
    }

    fun continueWithSelection() {
        viewModelScope.launch {
            // For example, a selection whose base product is a customs label emits
            // CustomsDeclaration and skips the cart. Any other selection goes straight to
            // addItemToCart.
            val product = stateHolder.selectedProduct
            val baseProduct = product?.product
            if (
                product != null &&
                baseProduct != null &&
                isCustomsLabel(baseProduct)
            ) {
                emitCustomsDeclaration()
                return@launch
            }
            addItemToCart()
        }
    }

    fun showRecipient() {
        emit(Destination.Recipient)
    }

    fun isSwedishUser(): Boolean {
        return commonPreferences.userProfile.isSweden()
    }

    private fun addItemToCart() {
        viewModelScope.launch {
            emit(Destination.AddToCartLoading)
            // Precondition: a product must be selected when this runs. The pickup address becomes
            // the sender of the cart item and the delivery address its receiver.
            val product = stateHolder.selectedProduct!!
            when (val result = ostCartRepository.reserveCartItem(
                product.toCartItem(
                    stateHolder.pickupAddress,
                    stateHolder.deliveryAddress,
                    stateHolder.customsDeclaration,
                ),
            )) {
                is ApiResult.Failure -> {
                    result.error.reportError("Failed to add to cart")
                    mutableState.value = AddToCartFailed(result.error.isNetworkError())
                }
                is ApiResult.Success -> {
                    // Selections are cleared before Exit is emitted, so the state holder is
                    // already empty when the screen reacts to leaving.
                    stateHolder.clearSelections()
                    emit(Destination.Exit)
                }
            }
        }
    }

    private fun emit(step: Destination) {
        mutableEvents.tryEmit(step)
    }

    private fun emitCustomsDeclaration() {
        viewModelScope.launch {
            emit(Destination.CustomsDeclaration)
        }
    }

    fun clearState() {
        mutableState.value = null
    }

    // Swedish letters are the only selection that returns false
    fun isCustomsRequired(): Boolean {
        return when (stateHolder.selectedProduct) {
            is OstDkSelectedProduct.Letter -> true
            is OstSeSelectedProduct.Letter -> false
            else -> true
        }
    }

    /**
     * These are the steps the screen navigates to. AddToCartLoading is emitted before each
     * reservation and is followed by Exit on success. On failure it stays the last event, and the
     * failure is reported through state instead.
     */
    enum class Destination {
        Sender,
        Recipient,
        CustomsDeclaration,
        AddToCartLoading,
        Exit
    }
}
