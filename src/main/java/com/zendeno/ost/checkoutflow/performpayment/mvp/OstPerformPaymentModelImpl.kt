/*
 * Finalizes a checkout payment and drives the loading screen the UI shows during and after it.
 * finalizePayment sends the cart to the payment repository, records an outgoing tracking stub for
 * each address order that received a consignment number, and logs either completion or a failure
 * reason to analytics. Cart access goes through loadOstCart, which prefers the cart in
 * OstStateHolder and otherwise refreshes it using the cart id saved in preferences. The loading
 * flow starts in the loading state and changes only through setFinalizePaymentLoadingState, which
 * also logs a matching screen view.
 */
package com.zendeno.ost.checkoutflow.performpayment.mvp

import android.content.Context
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.loadingscreen.LoadingScreenViewModel
import com.zendeno.common.loadingscreen.LoadingScreenViewModelProvider
import com.zendeno.common.loadingscreen.cancelButton as loadingScreenCancelButton
import com.zendeno.common.loadingscreen.doneButton as loadingScreenDoneButton
import com.zendeno.common.loadingscreen.retryButton as loadingScreenRetryButton
import com.zendeno.common.translations.R
import com.zendeno.common.utils.MobilePayError
import com.zendeno.ost.api.OstApiService
import com.zendeno.ost.api.payment.RemoteThreeDSAuthenticationResponse
import com.zendeno.ost.checkoutflow.InitPaymentResult
import com.zendeno.ost.checkoutflow.OstCheckoutStateHolder
import com.zendeno.ost.common.analytics.OstAnalytics
import com.zendeno.ost.common.analytics.OstFlurryUtils
import com.zendeno.ost.common.data.productName
import com.zendeno.ost.common.repositories.OstCartRepository
import com.zendeno.ost.common.repositories.OstPaymentRepository
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.common.preferences.OstPreferences
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstOrderItem
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.PaymentMethod
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.TrackingInserter
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * Fragment-scoped, so one instance, and its loading-screen state, lives for the fragment's scope.
 */
@FragmentScoped
internal class OstPerformPaymentModelImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val commonPreferences: CommonPreferences,
    private val ostPaymentRepository: OstPaymentRepository,
    private val ostPreferences: OstPreferences,
    private val trackingInserter: TrackingInserter,
    private val ostCartRepository: OstCartRepository,
    private val ostState: OstStateHolder,
    private val ostCheckoutStateHolder: OstCheckoutStateHolder,
) : OstPerformPaymentModel, LoadingScreenViewModelProvider {

    /**
     * Seeded with the loading model so a collector immediately sees the finalizing screen; context
     * is already assigned here because constructor properties initialize before class-body
     * properties.
     */
    private val loadingScreenState = MutableStateFlow<LoadingScreenViewModel>(buildLoadingModel())
    override val loadingScreenViewModelFlow: Flow<LoadingScreenViewModel> = loadingScreenState

    /**
     * Requires invoice info in the state holder; a card token is sent only for saved-card methods
     * and is null for every other payment method.
     */
    override suspend fun finalizePayment(
        transactionId: String,
        saveCreditCard: Boolean,
        paymentMethod: PaymentMethod,
    ): Either<OstApiService.FinalizePaymentError, FinalizePaymentResult<out OstOrderItem>> {
        val cart = loadOstCart()
        // Throws if no invoice info was stored before payment is finalized.
        val info = ostState.getInvoiceInfo()!!

        val result: Either<OstApiService.FinalizePaymentError, FinalizePaymentResult<out OstOrderItem>> =
            when (
                val response = ostPaymentRepository.finalizePayment(
                    cart,
                    info.email,
                    saveCreditCard,
                    (paymentMethod as? PaymentMethod.SavedCreditCardPaymentMethod)?.cardToken,
                    paymentMethod.id,
                )
            ) {
                is Either.Error -> response
                is Either.Success -> {
                    val confirmation = response.value
                    // Only items that got a consignment number and are address orders are tracked;
                    // other confirmed items get no tracking stub.
                    val trackedItems = confirmation.items.filter { it.consignmentNumber != null && it.cartItem is OstCartItem.AddressOrder }

                    for (item in trackedItems) {
                        val description = item.description
                        trackingInserter.insertOutgoingStub(
                            (item.cartItem as OstCartItem.AddressOrder).receiver.displayName,
                            item.consignmentNumber!!,
                            description,
                        )
                    }
                    // The receiver name is set only when exactly one item is tracked: with two
                    // tracked parcels the flag is true and the name null, and with none the flag
                    // is false and the name null.
                    val finalizeResult = FinalizePaymentResult(
                        transactionId,
                        confirmation,
                        trackedItems.isNotEmpty(),
                        trackedItems.singleOrNull()?.let { (it.cartItem as OstCartItem.AddressOrder).receiver.displayName },
                    )
                    logPaymentCompletion(finalizeResult, paymentMethod, saveCreditCard)
                    Either.Success(finalizeResult)
                }
            }

        // The when covers both error subtypes without an else, so adding a subtype stops this from
        // compiling until it is mapped to a reason string.
        if (result is Either.Error) {
            OstFlurryUtils.logPaymentError(
                paymentMethod,
                saveCreditCard,
                when (result.value) {
                    is OstApiService.FinalizePaymentError.PaymentDeclined -> "Payment declined"
                    is OstApiService.FinalizePaymentError.UnknownApiError -> "Unknown api error"
                },
            )
        }
        return result
    }

    private fun logPaymentCompletion(result: FinalizePaymentResult<out OstOrderItem>, paymentMethod: PaymentMethod, saveCreditCard: Boolean) {
        // The %d format requires an integer total, so a total of 149 with currency DKK is logged
        // as "149DKK".
        OstFlurryUtils.logPaymentCompleted(
            paymentMethod,
            saveCreditCard,
            "%d%s".format(result.orderConfirmation.cart.total.totalPriceWithVat, result.orderConfirmation.cart.total.currency),
        )
        OstAnalytics.logGaEcommercePurchase(result.orderConfirmation.cart, result.transactionId)
    }

    /**
     * Suspends until the checkout state holder emits, then throws if the first emitted value is
     * null.
     */
    override suspend fun initPaymentResult(): InitPaymentResult = ostCheckoutStateHolder.initPaymentFlow.first()!!

    override fun getOstCart(): OstCart? = ostState.ostCart

    override fun isOstDk(): Boolean = commonPreferences.country.isDenmark()

    override suspend fun onThreeDSAuthentication(redirectResult: String): Either<ApiError, RemoteThreeDSAuthenticationResponse> {
        val cart = loadOstCart()
        return ostPaymentRepository.verifyThreeDSSecureAuthentication(cart.cartId, redirectResult)
    }

    /**
     * Unknown MobilePay error codes fall back to the generic payment error text.
     */
    override fun getMobilePayError(errorCode: Int): String = context.getString(MobilePayError.values().firstOrNull { it.errorCode == errorCode }?.localizedStringRes ?: R.string.ost_payment_error)

    override fun setFinalizePaymentLoadingState(state: LoadingState) {
        // The screen view is logged on every call, including repeated calls with the same state,
        // before the loading model is replaced.
        when (state) {
            is LoadingState.Error -> AnalyticsScreenView.OstPaymentError
            is LoadingState.Finalized -> AnalyticsScreenView.OstPaymentSuccess
            is LoadingState.Loading -> AnalyticsScreenView.OstPaymentProgress
        }.log()
        loadingScreenState.value = when (state) {
            is LoadingState.Error -> buildErrorModel(state)
            is LoadingState.Finalized -> buildSuccessModel(state)
            is LoadingState.Loading -> buildLoadingModel()
        }
    }

    private fun buildErrorModel(state: LoadingState.Error): LoadingScreenViewModel.AnimateFailure {
        return LoadingScreenViewModel.AnimateFailure(
            title = context.getString(R.string.ost_payment_error_title),
            subtitle = if (state.isNetworkError) {
                context.getString(R.string.ost_payment_error_timeout)
            } else {
                context.getString(R.string.ost_payment_error)
            },
            buttons = listOf(
                loadingScreenRetryButton(context, state.tryAgainCallback),
                loadingScreenCancelButton(context, state.cancelCallback),
            ),
        )
    }

    private fun buildSuccessModel(state: LoadingState.Finalized): LoadingScreenViewModel.AnimateSuccess {
        return LoadingScreenViewModel.AnimateSuccess.create(
            title = context.getString(R.string.ost_payment_complete_title),
            subtitle = context.getString(R.string.ost_payment_complete_description),
            buttons = listOf(
                loadingScreenDoneButton(context, state.closeCallback),
            ),
        )
    }

    private fun buildLoadingModel(): LoadingScreenViewModel.Loading {
        return LoadingScreenViewModel.Loading(
            title = context.getString(R.string.ost_payment_finalizing),
            subtitle = context.getString(R.string.ost_payment_finalizing_desc),
        )
    }

    /**
     * Builds the tracking description as the product name followed by "to" and the receiver; it
     * casts to AddressOrder, so it is used only on items that passed the tracking filter.
     */
    private val OstOrderItem.description: String
        get() {
            val selectedProduct = cartItem.item
            // Only OstSeSelectedProduct carries add-ons; other products are named without any.
            val addons = if (selectedProduct is OstSeSelectedProduct) selectedProduct.selectedAddons.toList() else emptyList()
            return "${selectedProduct.product.productName(context, addons)} to ${(cartItem as OstCartItem.AddressOrder).receiver.displayName}"
        }

    // Refreshes the cart in progress from the repository when the state holder has none yet.
    private suspend fun loadOstCart(): OstCart {
        return ostState.ostCart ?: run {
            // Throws if no cart id is in progress; updateCart must leave a cart in the state
            // holder, or the following line throws.
            val cartIdInProgress = ostPreferences.cartIdInProgress!!
            ostCartRepository.updateCart(cartIdInProgress)

            ostState.ostCart!!
        }
    }
}
