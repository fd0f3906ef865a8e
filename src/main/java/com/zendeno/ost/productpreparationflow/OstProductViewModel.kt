/*
 * Runs a multi-step product preparation flow from the product kept in OstStateHolder. Depending on
 * that product's type, it goes straight to adding to cart, or moves through Sender, Recipient and,
 * for customs-label products, CustomsDeclaration. The UI follows each step through nextStepFlow.
 * An add-to-cart failure is exposed as nullable state until the dialog is dismissed. On success
 * the state holder's flow state is reset before Exit is emitted, so the flow ends with cleared
 * state. Adding to cart needs stateHolder.selectedProduct to be set, because it is read with a
 * non-null assertion.
 */
package com.zendeno.ost.productpreparationflow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.ost.common.analytics.OstFlurryUtils
import com.zendeno.ost.common.repositories.OstCartRepository
import com.zendeno.ost.common.stateholder.OstSelectedItemId
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstSeSelectedProduct
import app.checkout.isCustomsLabel
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class OstProductViewModel @Inject constructor(
    private val cartRepository: OstCartRepository,
    private val stateHolder: OstStateHolder,
    private val commonPreferences: CommonPreferences,
) : ViewModel() {

    enum class Step {
        Sender, Recipient, CustomsDeclaration, AddToCartLoading, Exit
    }

    data class AddToCartFailed(val isNetworkError: Boolean)

    /**
     * With replay of one, a subscriber that starts collecting later still receives the latest
     * step. DROP_OLDEST means tryEmit never has to suspend, because a new step just replaces the
     * buffered one.
     */
    private val nextStepEvents = MutableSharedFlow<Step>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val nextStepFlow = nextStepEvents as SharedFlow<Step>

    /**
     * A null value means no failure dialog should show. It is set when the repository returns an
     * error and cleared only by onDialogDismissed.
     */
    private val addToCartFailedState = MutableStateFlow<AddToCartFailed?>(null)
    val addToCartFailedFlow = addToCartFailedState as StateFlow<AddToCartFailed?>

    private fun launchAddToCart() {
        viewModelScope.launch {
            // Loading is emitted before the repository call so the UI can show progress. On
            // failure no further step follows, and only addToCartFailedState changes.
            emitStep(Step.AddToCartLoading)

            // The sender, recipient and customs declaration are always read here. createCartItem
            // uses them only for products that are not letters.
            val cartItem = createCartItem(
                selectedProduct = stateHolder.selectedProduct!!,
                sender = stateHolder.getSender(),
                recipient = stateHolder.getRecipient(),
                customsDeclaration = stateHolder.getCustomsDeclaration(),
            )

            when (val result = cartRepository.addItemToCart(cartItem)) {
                is Either.Error -> {
                    result.value.log("Failed to add to cart")
                    addToCartFailedState.value = AddToCartFailed(isNetworkError = result.value.isNetworkError)
                }
                is Either.Success -> {
                    stateHolder.resetProductFlowState()
                    emitStep(Step.Exit)
                }
            }
        }
    }

    /**
     * The return value of tryEmit is ignored. It cannot report failure with this buffer setup,
     * because overflow drops the oldest value.
     */
    private fun emitStep(step: Step) {
        nextStepEvents.tryEmit(step)
    }

    private fun emitCustomsDeclarationStep() {
        viewModelScope.launch {
            emitStep(Step.CustomsDeclaration)
        }
    }

    fun continueFromCustomsDeclaration() {
        viewModelScope.launch {
            // launchAddToCart starts its own coroutine, so this only adds an outer launch around
            // it.
            launchAddToCart()
        }
    }

    /**
     * Branch order matters. OstSeSelectedProduct.Letter must be matched before the general
     * OstSeSelectedProduct case, otherwise Swedish letters would be sent to the Sender step
     * instead of straight to the cart. Any product type not listed, or no product at all, does
     * nothing.
     */
    fun continueFromProductDetails() {
        when (val selectedProduct = stateHolder.selectedProduct) {
            is OstDkSelectedProduct.Letter -> {
                OstFlurryUtils.logLetterAddToCart(
                    deliveryOptionId = selectedProduct.deliveryOption?.additionalServiceId,
                    quantity = selectedProduct.quantity
                )
                launchAddToCart()
            }
            is OstDkSelectedProduct.LetterInternationalGoods -> {
                OstFlurryUtils.logLetterAddToCart(
                    deliveryOptionId = selectedProduct.deliveryOption?.additionalServiceId,
                    quantity = selectedProduct.quantity
                )
                // Products that need addresses reset the selected item id to NoIdItem before the
                // Sender step.
                stateHolder.updateSelectedItemId(OstSelectedItemId.NoIdItem)
                emitStep(Step.Sender)
            }
            is OstSeSelectedProduct.Letter -> {
                launchAddToCart()
            }
            is OstDkSelectedProduct.Package -> {
                OstFlurryUtils.logOstPackageSend(
                    deliveryOptionId = selectedProduct.deliveryOption?.additionalServiceId,
                    selectedAddons = selectedProduct.selectedAddons
                )
                stateHolder.updateSelectedItemId(OstSelectedItemId.NoIdItem)
                emitStep(Step.Sender)
            }
            is OstSeSelectedProduct -> {
                OstFlurryUtils.logOstProductSend(selectedProduct)
                stateHolder.updateSelectedItemId(OstSelectedItemId.NoIdItem)
                emitStep(Step.Sender)
            }
            else -> Unit
        }
    }

    fun continueFromRecipient() {
        viewModelScope.launch {
            val productSend = stateHolder.selectedProduct?.product
            when {
                // Only a present product whose isCustomsLabel is true goes to the customs
                // declaration step. Everything else is added to the cart right away.
                productSend != null && productSend.isCustomsLabel -> emitCustomsDeclarationStep()
                else -> launchAddToCart()
            }
        }
    }

    fun continueFromSender() {
        emitStep(Step.Recipient)
    }

    /**
     * True only when the stored country reports Sweden.
     */
    val isOstSe: Boolean get() = commonPreferences.country.isSweden()

    fun onDialogDismissed() {
        addToCartFailedState.value = null
    }

    /**
     * Only Swedish letters skip the exit transition. Every other type, including a missing
     * product, returns true.
     */
    fun productDetailsShowExitTransition(): Boolean {
        return when (stateHolder.selectedProduct) {
            is OstDkSelectedProduct.Letter -> true
            is OstSeSelectedProduct.Letter -> false
            else -> true
        }
    }
}
