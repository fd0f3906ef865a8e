/*
 * Drives the payment step of a checkout: it resolves the cart, submits the payment through the
 * checkout repository, and turns payment dialog states into loading-screen models published
 * through a state flow. startPayment either returns a failure after logging an error event, or
 * records a shipment search for each titled address-order line and wraps the confirmation in a
 * CheckoutPaymentResult before logging the purchase. The cart comes from the shared selection
 * state holder and is fetched only when that holder has none, so requestPaymentToken and
 * startPayment share one cart lookup path.
 */
package com.zendeno.ost.checkoutflow.performpayment.mvp

import android.content.Context
import app.analytics2.AnalyticsScreen
import screens.logScreenOrigin
import app.cart.mapping.CartCheckout
import app.cart.mapping.CartService
import checkout.CheckoutPaymentResult
import app.checkout.payment.CheckoutPaymentView
import app.delivery.types.ProductHelpers
import apiresult.ApiResult
import app.loadingscreen.LoadingScreenDependencies
import app.res.ids.ShipmentRemoteSource
import app.resources2.StringIds
import app.settings3.SettingsStore
import cart.OstPreferences
import app.checkout.CartLine
import com.zendeno.common.loadingscreen.LoadingScreenViewModel
import com.zendeno.common.loadingscreen.cancelButton
import com.zendeno.common.loadingscreen.doneButton
import com.zendeno.common.loadingscreen.retryButton
import com.zendeno.ost.api.OstApiService
import com.zendeno.ost.checkoutflow.PaymentStateHolder
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.PaymentMethod
import analytics.AnalyticsTracker
import analytics.CheckoutTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

class PaymentCheckoutViewModel(
    private val context: Context,
    private val commonPreferences: SettingsStore,
    private val ostPaymentRepository: CartCheckout,
    private val ostPreferences: OstPreferences,
    private val trackingInserter: ShipmentRemoteSource,
    private val ostCartRepository: CartService,
    private val ostState: OstSelectionStateHolder,
    private val ostCheckoutStateHolder: PaymentStateHolder,
) : CheckoutPaymentView, LoadingScreenDependencies {
    /**
     * The flow starts in the finalizing state, the same state a dismissed dialog returns to, so
     * collectors get a loading model before any dialog event arrives.
     */
    private val loadingStateHolder = MutableStateFlow<LoadingScreenViewModel>(buildFinalizingState())

    override val loadingStateFlow: Flow<LoadingScreenViewModel> = loadingStateHolder

    /**
     * Resolves the cart first, which may involve a network fetch, then requests the receipt for
     * that cart id and the given token.
     */
    override suspend fun requestPaymentToken(token: String) = run {
        val cart = loadCart()
        ostPaymentRepository.fetchReceipt(cart.cartId, token)
    }

    /**
     * The analytics screen for the state is logged before the loading model is replaced; both when
     * expressions cover the same three states.
     */
    override fun setPaymentListener(state: PaymentDialogState) {
        val origin = when (state) {
            is PaymentDialogState.DismissedState -> AnalyticsScreen.OstPaymentProgress
            is PaymentDialogState.Error -> AnalyticsScreen.OstPaymentError
            is PaymentDialogState.Finalized -> AnalyticsScreen.OstPaymentSuccess
        }
        logScreenOrigin(origin)

        loadingStateHolder.value = when (state) {
            is PaymentDialogState.Error -> buildErrorState(state)
            is PaymentDialogState.Finalized -> buildSuccessState(state)
            is PaymentDialogState.DismissedState -> buildFinalizingState()
        }
    }

    /**
     * Network errors get the timeout subtitle and all other errors the generic one; the retry and
     * cancel buttons forward the callbacks carried by the error state.
     */
    private fun buildErrorState(state: PaymentDialogState.Error): LoadingScreenViewModel.Failure {
        return LoadingScreenViewModel.Failure(
            title = context.getString(StringIds.ost_payment_error_title),
            subtitle = if (state.isNetworkError) {
                context.getString(StringIds.ost_payment_error_timeout)
            } else {
                context.getString(StringIds.ost_payment_error)
            },
            buttons = listOf(
                retryButton(context, state.tryAgainCallback),
                cancelButton(context, state.cancelCallback)
            )
        )
    }

    private fun buildSuccessState(state: PaymentDialogState.Finalized): LoadingScreenViewModel.Success {
        return LoadingScreenViewModel.Success.create(
            context.getString(StringIds.ost_payment_complete_title),
            context.getString(StringIds.ost_payment_complete_description),
            listOf(doneButton(context, state.closeCallback))
        )
    }

    private fun buildFinalizingState(): LoadingScreenViewModel.Loading {
        return LoadingScreenViewModel.Loading(
            context.getString(StringIds.ost_payment_finalizing),
            context.getString(StringIds.ost_payment_finalizing_desc),
        )
    }

    /**
     * Suspends until the result flow emits, takes only that first value and throws if it is null.
     */
    override suspend fun fetchCheckoutStatus() = ostCheckoutStateHolder.resultFlow.first()!!

    /**
     * Payment is enabled only when the stored user profile reports Denmark.
     */
    override fun isPaymentEnabled(): Boolean {
        return commonPreferences.getUserProfile().isDenmark()
    }

    override fun getCart(): OstCart? {
        return ostState.cart
    }

    override suspend fun startPayment(
        token: String,
        isNewCreditCard: Boolean,
        paymentMethod: PaymentMethod,
    ): ApiResult<CheckoutPaymentResult> {
        val cart = loadCart()
        // Invoice info must already be set on the selection state, otherwise this throws before
        // any payment request is sent.
        val checkoutParams = ostState.invoiceInfo!!
        // A card token is passed only for saved credit cards; every other payment method sends
        // null.
        val result = ostPaymentRepository.processCart(
            cart = cart,
            email = checkoutParams.email,
            isNewCreditCard = isNewCreditCard,
            cardToken = (paymentMethod as? PaymentMethod.SavedCreditCardPaymentMethod)?.cardToken,
            paymentOption = paymentMethod.id
        )
        // Each error type maps to a fixed label for the error tracker, and the original failure is
        // returned unchanged, so no shipment searches or purchase tracking happen.
        if (result is ApiResult.Failure) {
            val error = when (result.error) {
                is OstApiService.FinalizePaymentError.PaymentDeclined -> "Payment declined"
                is OstApiService.FinalizePaymentError.UnknownApiError -> "Unknown api error"
            }
            CheckoutTracker.trackPaymentError(paymentMethod, isNewCreditCard, error)
            return result
        }

        // This cast holds because every failure has already returned above.
        val confirmation = (result as ApiResult.Success).value
        // Only lines with a title and an address-order cart item are kept, since the loop below
        // forces the title non-null and casts the item to read the receiver.
        val addressOrderItems = confirmation.items
            .asSequence()
            .filter { it.title != null && it.cartItem is OstCartItem.AddressOrder<*> }
            .toList()
        for (addressOrderItem in addressOrderItems) {
            val productName = addressOrderItem.getProductDisplayName()
            val receiverName = (addressOrderItem.cartItem as OstCartItem.AddressOrder<String>).receiver.name
            trackingInserter.searchShipments(receiverName, addressOrderItem.title!!, productName)
        }

        // A default receiver name is set only when exactly one address-order line exists; two
        // lines give null even if they share a receiver.
        val firstReceiverName =
            if (addressOrderItems.size == 1) addressOrderItems.firstOrNull()?.let {
                (it.cartItem as OstCartItem.AddressOrder<String>).receiver.name
            }
            else null

        return CheckoutPaymentResult(
            paymentReference = token,
            confirmation = confirmation,
            hasTrackedItems = addressOrderItems.isNotEmpty(),
            defaultReceiverName = firstReceiverName,
        ).let {
            // The purchase is tracked before the success result is returned.
            trackPurchase(it, paymentMethod, isNewCreditCard)
            ApiResult.Success(it)
        }
    }

    private suspend fun loadCart(): OstCart {
        // Uses the cached cart, fetching it first when none is held yet
        ostState.cart?.let { return it }
        // After fetching by the stored cart id, the cart is read back from ostState; a missing
        // cart id or a still-null cart throws.
        ostCartRepository.fetchCart(ostPreferences.getCartId()!!)
        return ostState.cart!!
    }

    private fun trackPurchase(result: CheckoutPaymentResult, paymentMethod: PaymentMethod, isNewCreditCard: Boolean) {
        CheckoutTracker.trackPaymentCompleted(
            paymentMethod,
            isNewCreditCard,
            String.format("%d%s", result.confirmation.cart.total.amount, result.confirmation.cart.total.currency)
        )
        AnalyticsTracker.trackPurchase(result.confirmation.cart, result.defaultReceiverName)
    }

    /**
     * Produces a label like "<product name with add-ons> to <receiver>"; add-ons are included only
     * for OstSeSelectedProduct, and the cast means it must only be called on address-order lines,
     * as startPayment's filter ensures.
     */
    private fun CartLine.getProductDisplayName(): String {
        val selectedProduct = cartItem.item
        val item =
            ProductHelpers.getDisplayName(
                selectedProduct.product,
                context,
                (selectedProduct as? OstSeSelectedProduct)?.selectedAddons.orEmpty().toList(),
            )
        val receiver = (cartItem as OstCartItem.AddressOrder<String>).receiver.name
        return "$item to $receiver"
    }
}
