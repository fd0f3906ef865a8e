package com.zendeno.ost.checkoutflow.performpayment.mvp

import analytics.AnalyticsTracker
import analytics.CheckoutOption
import analytics.CheckoutTracker
import android.os.Parcelable
import app.checkout2.CheckoutPresenter
import app.checkout.payment.CheckoutPaymentView
import app.checkout.payment.PaymentFinalizeView
import app.checkout.payment.ThreeDSView
import com.zendeno.common.either.ApiError
import com.zendeno.ost.checkoutflow.InitPaymentResult
import com.zendeno.ost.checkoutflow.MobilePayTransactionInfo
import com.zendeno.ost.checkoutflow.performpayment.mvp.PaymentOutcome.DismissedState
import com.zendeno.ost.checkoutflow.performpayment.mvp.PaymentOutcome.ErrorState
import com.zendeno.ost.checkoutflow.performpayment.mvp.PaymentOutcome.FinalizedState
import com.zendeno.ost.checkoutflow.performpayment.mvp.PaymentState.Failed
import com.zendeno.ost.checkoutflow.performpayment.mvp.PaymentState.Finalizing
import com.zendeno.ost.checkoutflow.performpayment.mvp.PaymentState.InitPayment
import com.zendeno.ost.checkoutflow.performpayment.mvp.PaymentState.Success
import com.zendeno.ost.checkoutflow.performpayment.mvp.PaymentState.WaitingForPayment
import com.zendeno.ost.data.PaymentMethod
import com.zendeno.ost.data.ThreeDSData
import app.errorreporting.ErrorReporter
import errorreporting.reportError
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import logging.ErrorLogger
import presenter.Presenter
import presenter.getAttachedScope
import presenter.getStartedScope
import presenter.stateRestoration

internal class OstPerformPaymentPresenterImpl(
    model: CheckoutPaymentView,
    private val checkoutFlowPresenter: CheckoutPresenter
) : Presenter<CheckoutPaymentView, ThreeDSView>(model), PaymentFinalizeView {
    private var state = State()

    /**
     * Set by setPaymentMethod; reading it before that call throws, so the flow relies on the
     * method being set before start.
     */
    private lateinit var selectedPaymentMethod: PaymentMethod
    private var saveCard = false

    init {
        // State survives recreation through the parcelable, so a payment that was waiting or
        // finalizing resumes in onStarted instead of starting over.
        stateRestoration {
            save { state }
            restore { parcelable ->
                if (parcelable != null) {
                    state = parcelable as State
                }
            }
        }
    }

    private fun handleInitResult(result: InitPaymentResult) {
        when (result) {
            is InitPaymentResult.CardPayment -> {
                // The payment id is stored before showing the terminal so a later
                // finalizePayment(null) can still finalize this order.
                state = state.copy(finalizePaymentId = result.paymentOrderId)
                ErrorLogger.d("Get terminal url success")
                view.showOrderError(result.terminalUrl)
                state = state.copy(paymentState = WaitingForPayment)
            }
            is InitPaymentResult.MobilePay -> {
                ErrorLogger.d("Get transaction info for native MobilePay success")
                val transaction = result.myMobilePayTransactionInfo

                state = state.copy(
                    finalizePaymentId = transaction.paymentId,
                    paymentState = WaitingForPayment
                )
                ErrorLogger.d("open MobilePay..")
                openMobilePay(myMobilePayTransactionInfo = transaction)
            }
            is InitPaymentResult.Swish -> {
                ErrorLogger.d("Get swish transaction info")
                val transaction = result.swishTransactionInfo

                state = state.copy(
                    finalizePaymentId = transaction.paymentOrderId,
                    paymentState = WaitingForPayment
                )
                ErrorLogger.d("Get swish transaction info success")
                view.openUrl(transaction.redirectUri)
            }
            is InitPaymentResult.GooglePay -> {
                // If we should not show 3ds we skip the 3ds form.
                val threeDSData = result.googlePayTransactionInfo.threeDSData
                // No 3DS data means no challenge form, so the payment goes straight to
                // finalization.
                if (threeDSData == null) {
                    state = state.copy(
                        finalizePaymentId = result.googlePayTransactionInfo.paymentOrderId,
                        paymentState = Finalizing
                    )
                    finalizePayment()
                } else {
                    AnalyticsTracker.trackGooglePayThreeDsTriggered()
                    state = state.copy(
                        finalizePaymentId = result.googlePayTransactionInfo.paymentOrderId,
                        paymentState = WaitingForPayment
                    )

                    // A GooglePay init result with 3DS data assumes the selected method is a
                    // DefaultPaymentMethod carrying adyen details; otherwise the cast or the !!
                    // throws.
                    val adyenPaymentDetails =
                        (selectedPaymentMethod as PaymentMethod.DefaultPaymentMethod).adyenPaymentDetails
                    view.submitThreeDSData(
                        clientKey = adyenPaymentDetails!!.clientKey,
                        environment = adyenPaymentDetails.environment,
                        threeDSData = ThreeDSData(
                            paymentMethodType = threeDSData.paymentMethodType,
                            url = threeDSData.url,
                            method = threeDSData.method,
                            type = threeDSData.type
                        )
                    )
                }
            }
            else -> {
                // no-op
            }
        }
    }

    private fun finalizePayment() {
        ErrorLogger.d("Finalize Payment")
        getAttachedScope().launch {
            // Without a stored payment id there is nothing to finalize, so the flow is treated as
            // cancelled instead of calling startPayment.
            state.finalizePaymentId?.let { paymentId ->
                view.onThreeDSComplete()
                model.setPaymentListener(DismissedState)
                state = state.copy(paymentState = Finalizing)

                model.startPayment(
                    orderId = paymentId,
                    saveCard = saveCard,
                    paymentMethod = selectedPaymentMethod
                ).onFailure { error ->
                    if (state.paymentState is Failed) {
                        ErrorLogger.e("State already Failed - finalizePayment was probably called twice")
                        return@launch
                    }
                    state = state.copy(paymentState = Failed(error.isNetworkError))
                    error.reportError("Failed to finalize payment")
                    showPaymentOptions(error.isNetworkError)
                }.onSuccess { orderConfirmation ->
                    if (state.paymentState is Success) {
                        ErrorLogger.e("State already successful - finalizePayment was probably called twice")
                        return@launch
                    }
                    state = state.copy(paymentState = Success(
                        orderConfirmation.orderConfirmation.cartId,
                        orderConfirmation.hasAddedTrackings,
                        orderConfirmation.recipient
                    ))
                    ErrorLogger.d("Finalize Payment success with order confirmation: ${orderConfirmation.orderConfirmation}")
                    checkoutFlowPresenter.showOrder(orderConfirmation.orderConfirmation)
                    showSuccess()

                }
            } ?: view.onPaymentCancelled()
        }
    }

    private fun reportCheckoutMethod() {
        // Analytics for the chosen method is sent once per checkout; the flag is part of the saved
        // state, so recreation does not send it again.
        if (!state.hasLoggedCheckoutProgress) {
            getStartedScope().launch {
                // With no cart nothing is tracked and the flag stays false, so the next start
                // tries again.
                model.getCart()?.let { cart ->
                    when {
                        // Order matters: plain card is split by saveCard before the saved-card and
                        // wallet checks are reached.
                        selectedPaymentMethod.isCard && !saveCard -> AnalyticsTracker.trackCheckoutOption(cart = cart, checkoutOption = CheckoutOption.Card)
                        selectedPaymentMethod.isCard && saveCard -> AnalyticsTracker.trackCheckoutOption(cart = cart, checkoutOption = CheckoutOption.SaveCard)
                        selectedPaymentMethod.isSavedCreditCard -> AnalyticsTracker.trackCheckoutOption(cart = cart, checkoutOption = CheckoutOption.SavedCard)
                        selectedPaymentMethod.isMobilePay -> AnalyticsTracker.trackCheckoutOption(cart = cart, checkoutOption = CheckoutOption.MobilePayApp)
                        selectedPaymentMethod.isSwish -> AnalyticsTracker.trackCheckoutOption(cart = cart, checkoutOption = CheckoutOption.Swish)
                        selectedPaymentMethod.isGooglePay -> AnalyticsTracker.trackCheckoutOption(cart = cart, checkoutOption = CheckoutOption.GooglePay)
                    }
                    // Set even when no branch matched, so an unrecognised method is still counted
                    // as logged.
                    state = state.copy(hasLoggedCheckoutProgress = true)
                }
            }
        }
    }

    private fun onTerminalUrlError(error: ApiError) {
        ErrorReporter.report(error, "Failed to get terminal url")
        CheckoutTracker.trackPaymentOpenError(
            paymentMethod = selectedPaymentMethod,
            saveCard = saveCard
        )
        view.onPaymentCancelled()
    }

    private fun openMobilePay(myMobilePayTransactionInfo: MobilePayTransactionInfo) {
        view.showThreeDSError(myMobilePayTransactionInfo.mobilePayDeeplink)
    }

    private fun showPaymentOptions(isNetworkError: Boolean) {
        view.onThreeDSComplete()
        model.setPaymentListener(ErrorState(
            showViewInfo = isNetworkError,
            onTryAgain = {
                if ((state.paymentState as? Failed)?.isNetworkError == true) {
                    finalizePayment()
                } else {
                    view.showPaymentMethod(selectedPaymentMethod, saveCard)
                }
            },
            onCallSupport = { checkoutFlowPresenter.hideProgress() }
        ))
    }

    private fun showSuccess() {
        view.onThreeDSComplete()
        // Only reached when paymentState is Success; any other state makes this cast throw.
        val successState = state.paymentState as Success
        model.setPaymentListener(FinalizedState(
            onContinue = {
                if (model.isPaymentEnabled) {
                    checkoutFlowPresenter.showDeliveryOption(
                        cartId = successState.cartId,
                        hasAddedTracking = successState.hasAddedTracking,
                        recipient = successState.recipient
                    )
                } else {
                    checkoutFlowPresenter.hideProgress()
                }
            }
        ))
    }

    override fun showMessage(redirectResult: String) {
        getAttachedScope().launch {
            AnalyticsTracker.trackGooglePayThreeDsSuccess()
            model.requestPaymentToken(redirectResult)
                    .onFailure { error ->
                        ErrorLogger.d("Google pay failed")
                        onTerminalUrlError(error)
                    }
                    .onSuccess { result ->
                        if (result.paymentStatus == "PAID") {
                            state = state.copy(
                                finalizePaymentId = result.paymentOrderId,
                                paymentState = Finalizing
                            )
                            finalizePayment()
                        } else {
                            ErrorLogger.d("ThreeDS authentication failed in api")
                            view.onPaymentCancelled()
                        }
                    }
        }
    }

    override fun onStarted() {
        super.onStarted()
        reportCheckoutMethod()
        // Resumes the flow from the restored state: InitPayment fetches the checkout status,
        // Finalizing retries the finalize call, Failed and Success only rebuild their listeners,
        // and WaitingForPayment waits for the external result.
        when {
            state.paymentState == InitPayment -> {
                getStartedScope().launch {
                    val result = model.fetchCheckoutStatus()
                    handleInitResult(result)
                }
            }

            state.paymentState == WaitingForPayment -> { /* Do nothing */ }

            state.paymentState == Finalizing -> {
                finalizePayment()
            }

            state.paymentState is Failed -> {
                showPaymentOptions((state.paymentState as Failed).isNetworkError)
            }

            state.paymentState is Success -> {
                showSuccess()
            }
        }
    }

    override fun setPaymentMethod(saveCard: Boolean, paymentMethod: PaymentMethod) {
        this.saveCard = saveCard
        this.selectedPaymentMethod = paymentMethod
    }

    override fun hasSavedCard(): Boolean {
        // True only before finalization begins; once Finalizing, Success or Failed, this returns
        // false.
        return state.paymentState != Finalizing && state.paymentState !is Success && state.paymentState !is Failed
    }

    /**
     * Entry point for an externally delivered payment result. State is set to Finalizing first so
     * that, if the presenter is not started yet, onStarted picks it up and finalizes then; a null
     * orderId keeps the id stored by the init step.
     */
    override fun finalizePayment(orderId: String?) {
        orderId?.let { state = state.copy(finalizePaymentId = it) }
        state = state.copy(paymentState = Finalizing)

        if (!isStarted) {
            ErrorLogger.d("Finalize Payment: presenter not ready, waiting for on start")
        } else {
            finalizePayment()
        }
    }

    @Parcelize
    internal data class State(
        val finalizePaymentId: String? = null,
        val hasLoggedCheckoutProgress: Boolean = false,
        val paymentState: PaymentState = InitPayment
    ) : Parcelable
}
