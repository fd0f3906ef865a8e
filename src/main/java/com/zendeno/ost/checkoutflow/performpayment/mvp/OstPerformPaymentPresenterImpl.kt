/*
 * Runs one payment attempt at the end of checkout as a small state machine, kept in a parcelable
 * State so it survives recreation. When the presenter starts, it asks the model to initialise the
 * payment and then hands off to a card terminal page, MobilePay, Swish or a Google Pay 3DS
 * challenge, and waits in WaitingForPayment. Finalisation starts from the external callbacks, or
 * directly for Google Pay without 3DS. It calls the model with the stored order id and records
 * Success or Failed. Both results are pushed to the model's loading state, whose callbacks retry,
 * or leave through the checkout flow presenter. init must run before onStarted because the
 * selected method and save-card flag are read throughout.
 */
package com.zendeno.ost.checkoutflow.performpayment.mvp

import android.os.Parcelable
import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.attachedScope
import com.melsanor.apputils.common.mvp.startedScope
import com.melsanor.apputils.common.mvp.stateRestoration
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.ifError
import com.zendeno.common.either.ifSuccess
import com.zendeno.common.errorreporting.log
import com.zendeno.ost.api.OstApiService
import com.zendeno.ost.checkoutflow.InitPaymentResult
import com.zendeno.ost.checkoutflow.MobilePayTransactionInfo
import com.zendeno.ost.checkoutflow.mvp.OstCheckoutFlowPresenter
import com.zendeno.ost.common.analytics.CheckoutProgressOption as CheckoutOption
import com.zendeno.ost.common.analytics.OstAnalytics
import com.zendeno.ost.common.analytics.OstFlurryUtils
import com.zendeno.ost.checkoutflow.performpayment.mvp.PaymentState.Failed
import com.zendeno.ost.checkoutflow.performpayment.mvp.PaymentState.Finalizing
import com.zendeno.ost.checkoutflow.performpayment.mvp.PaymentState.InitPayment
import com.zendeno.ost.checkoutflow.performpayment.mvp.PaymentState.Success
import com.zendeno.ost.checkoutflow.performpayment.mvp.PaymentState.WaitingForPayment
import com.zendeno.ost.data.PaymentMethod
import com.zendeno.ost.data.ThreeDSData
import app.logging.ErrorLogger
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * Each lifecycle start re-enters the flow from whatever paymentState is stored, so a restored
 * presenter resumes the step it was on instead of starting a new payment.
 */
@FragmentScoped
internal class OstPerformPaymentPresenterImpl @Inject constructor(
    model: OstPerformPaymentModel,
    private val checkoutFlowPresenter: OstCheckoutFlowPresenter
) : BasePresenter<OstPerformPaymentView, OstPerformPaymentModel>(model), OstPerformPaymentPresenter {
    private var state = State()

    /**
     * Set only by init and not saved in State, so after recreation init must supply it again
     * before onStarted reads it.
     */
    private lateinit var selectedPaymentMethod: PaymentMethod
    private var saveCard = false

    init {
        stateRestoration {
            saveState { state }
            // A null parcelable keeps the default State, whose paymentState is InitPayment.
            restoreState { parcelable ->
                if (parcelable != null) {
                    state = parcelable as State
                }
            }
        }
    }

    /**
     * Every handled branch stores the payment order id before leaving the app or finalising,
     * because finalizePayment reads it from state. Any other result leaves paymentState at
     * InitPayment, so the next onStarted requests init again.
     */
    private fun handleInitResult(result: InitPaymentResult) {
        when (result) {
            is InitPaymentResult.CardPayment -> {
                state = state.copy(finalizePaymentId = result.paymentOrderId)
                ErrorLogger.d("Get terminal url success")
                view.showTerminalUrl(result.terminalUrl)
                state = state.copy(paymentState = WaitingForPayment)
            }
            is InitPaymentResult.MobilePay -> {
                ErrorLogger.d("Get transaction info for native MobilePay success")
                val transaction = result.mobilePayTransactionInfo

                state = state.copy(
                    finalizePaymentId = transaction.paymentOrderId,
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
                view.openSwish(transaction.redirectUrl)
            }
            is InitPaymentResult.GooglePay -> {
                // If we should not show 3ds we skip the 3ds form.
                val threeDSData = result.googlePayTransactionInfo.threeDSData
                // Without 3DS data no user step is needed: the state goes straight to Finalizing
                // so that a restore mid-request resumes finalisation.
                if (threeDSData == null) {
                    state = state.copy(
                        finalizePaymentId = result.googlePayTransactionInfo.paymentOrderId,
                        paymentState = Finalizing
                    )
                    finalizePayment()
                } else {
                    OstAnalytics.logGooglePayThreeDSTriggered()
                    state = state.copy(
                        finalizePaymentId = result.googlePayTransactionInfo.paymentOrderId,
                        paymentState = WaitingForPayment
                    )

                    // Assumes a Google Pay selection is a DefaultPaymentMethod with non-null
                    // adyenPaymentDetails; otherwise the cast or the !! below throws.
                    val adyenPaymentDetails =
                        (selectedPaymentMethod as PaymentMethod.DefaultPaymentMethod).adyenPaymentDetails
                    view.startThreeDSRedirectAuthentication(
                        clientKey = adyenPaymentDetails!!.clientKey,
                        environment = adyenPaymentDetails.environment,
                        action3dSecure = ThreeDSData(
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

    /**
     * A missing finalizePaymentId shows the open-payment error instead of calling the model. State
     * is set to Finalizing just before the request, so the Failed and Success checks below only
     * trip when another overlapping call finished first. In that case the second result is dropped
     * instead of showing the result screen twice.
     */
    private fun finalizePayment() {
        ErrorLogger.d("Finalize Payment")
        attachedScope.launch {
            state.finalizePaymentId?.let { paymentId ->
                view.showLoadingScreen()
                model.setFinalizePaymentLoadingState(LoadingState.Loading)
                state = state.copy(paymentState = Finalizing)

                model.finalizePayment(
                    transactionId = paymentId,
                    saveCreditCard = saveCard,
                    paymentMethod = selectedPaymentMethod
                ).ifError { error ->
                    if (state.paymentState is Failed) {
                        ErrorLogger.e("State already Failed - finalizePayment was probably called twice")
                        return@launch
                    }
                    // The network flag is kept in Failed so the retry callback in
                    // showPaymentOptions can choose between re-finalising and restarting the
                    // payment.
                    state = state.copy(paymentState = Failed(error.isNetworkError))
                    error.log("Failed to finalize payment")
                    showPaymentOptions(error.isNetworkError)
                }.ifSuccess { orderConfirmation ->
                    if (state.paymentState is Success) {
                        ErrorLogger.e("State already successful - finalizePayment was probably called twice")
                        return@launch
                    }
                    // The success data is copied into state so showSuccess can rebuild the
                    // confirmation exit after a restore without the order confirmation object.
                    state = state.copy(paymentState = Success(
                        orderConfirmation.orderConfirmation.cartId,
                        orderConfirmation.hasAddedTrackings,
                        orderConfirmation.recipient
                    ))
                    ErrorLogger.d("Finalize Payment success with order confirmation: ${orderConfirmation.orderConfirmation}")
                    checkoutFlowPresenter.onPaymentFinalized(orderConfirmation.orderConfirmation)
                    showSuccess()

                }
            } ?: view.showPaymentOpenError()
        }
    }

    /**
     * Logs at most once per State, since the flag is parcelled. If the model returns no cart, the
     * flag stays false and the next start tries again.
     */
    private fun reportCheckoutMethod() {
        if (!state.hasLoggedCheckoutProgress) {
            startedScope.launch {
                model.getOstCart()?.let { cart ->
                    when {
                        // Branch order matters: a card is split by saveCard before the saved-card,
                        // MobilePay, Swish and Google Pay checks. A method matching none logs
                        // nothing but is still marked as logged.
                        selectedPaymentMethod.isCard && !saveCard -> OstAnalytics.logGaCheckoutProgress(cart = cart, option = CheckoutOption.Card)
                        selectedPaymentMethod.isCard && saveCard -> OstAnalytics.logGaCheckoutProgress(cart = cart, option = CheckoutOption.SaveCard)
                        selectedPaymentMethod.isSavedCreditCard -> OstAnalytics.logGaCheckoutProgress(cart = cart, option = CheckoutOption.SavedCard)
                        selectedPaymentMethod.isMobilePay -> OstAnalytics.logGaCheckoutProgress(cart = cart, option = CheckoutOption.MobilePayApp)
                        selectedPaymentMethod.isSwish -> OstAnalytics.logGaCheckoutProgress(cart = cart, option = CheckoutOption.Swish)
                        selectedPaymentMethod.isGooglePay -> OstAnalytics.logGaCheckoutProgress(cart = cart, option = CheckoutOption.GooglePay)
                    }
                    state = state.copy(hasLoggedCheckoutProgress = true)
                }
            }
        }
    }

    /**
     * Also used for a failed 3DS result call, where it logs the error, sends the payment-error
     * event with the method and save flag, and shows the open error.
     */
    private fun onTerminalUrlError(error: ApiError) {
        error.log("Failed to get terminal url")
        OstFlurryUtils.logCartPaymentError(
            paymentMethod = selectedPaymentMethod,
            shouldSaveCreditCard = saveCard
        )
        view.showPaymentOpenError()
    }

    private fun openMobilePay(myMobilePayTransactionInfo: MobilePayTransactionInfo) {
        view.openMobilePay(myMobilePayTransactionInfo.mobilePayDeeplink)
    }

    /**
     * Try again re-finalises with the same order id when the failure was a network error (for
     * example a timeout). Otherwise it asks the view to restart payment with the same method and
     * save flag. Cancel leaves checkout.
     */
    private fun showPaymentOptions(isNetworkError: Boolean) {
        view.showLoadingScreen()
        model.setFinalizePaymentLoadingState(LoadingState.Error(
            isNetworkError = isNetworkError,
            tryAgainCallback = {
                if ((state.paymentState as? Failed)?.isNetworkError == true) {
                    finalizePayment()
                } else {
                    view.retryPayment(selectedPaymentMethod, saveCard)
                }
            },
            cancelCallback = { checkoutFlowPresenter.exitCheckoutFlow() }
        ))
    }

    private fun showSuccess() {
        view.showLoadingScreen()
        // Only called when paymentState is Success, from finalizePayment's success path and from
        // onStarted. The values are captured here, so the close callback uses them even if state
        // changes later.
        val successState = state.paymentState as Success
        model.setFinalizePaymentLoadingState(LoadingState.Finalized(
            closeCallback = {
                if (model.isOstDk()) {
                    checkoutFlowPresenter.exitCheckoutFlowToDkConfirmation(
                        cartId = successState.cartId,
                        hasAddedTrackings = successState.hasAddedTrackings,
                        recipient = successState.recipient
                    )
                } else {
                    checkoutFlowPresenter.exitCheckoutFlow()
                }
            }
        ))
    }

    /**
     * Only the status string "PAID" moves on to finalisation, using the order id the API returns.
     * Any other status shows the open error and leaves the state at WaitingForPayment.
     */
    override fun onThreeDSAuthenticationSuccess(redirectResult: String) {
        attachedScope.launch {
            OstAnalytics.logGooglePayThreeDSSuccess()
            model.onThreeDSAuthentication(redirectResult)
                    .ifError { error ->
                        ErrorLogger.d("Google pay failed")
                        onTerminalUrlError(error)
                    }
                    .ifSuccess { result ->
                        if (result.paymentStatus == "PAID") {
                            state = state.copy(
                                finalizePaymentId = result.paymentOrderId,
                                paymentState = Finalizing
                            )
                            finalizePayment()
                        } else {
                            ErrorLogger.d("ThreeDS authentication failed in api")
                            view.showPaymentOpenError()
                        }
                    }
        }
    }

    /**
     * Checkout progress is reported before dispatching, so it is logged whichever step is being
     * resumed.
     */
    override fun onStarted() {
        super.onStarted()
        reportCheckoutMethod()
        when {
            state.paymentState == InitPayment -> {
                startedScope.launch {
                    val result = model.initPaymentResult()
                    handleInitResult(result)
                }
            }

            // The next step comes from outside: finalizePayment(orderId) or
            // onThreeDSAuthenticationSuccess.
            state.paymentState == WaitingForPayment -> { /* Do nothing */ }

            // Reached after a restore during finalisation, or when finalizePayment(orderId)
            // arrived while the presenter was not started.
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

    /**
     * Must precede onStarted; selectedPaymentMethod is lateinit and reading it earlier throws.
     */
    override fun init(saveCreditCard: Boolean, paymentMethod: PaymentMethod) {
        this.saveCard = saveCreditCard
        this.selectedPaymentMethod = paymentMethod
    }

    /**
     * Back is allowed only before finalisation begins. Once Finalizing, Success or Failed is
     * reached, the user stays on this screen until a loading-state callback exits.
     */
    override val canGoBack: Boolean get() {
        return state.paymentState != Finalizing && state.paymentState !is Success && state.paymentState !is Failed
    }

    override fun getMobilePayError(errorCode: Int): String = model.getMobilePayError(errorCode)

    /**
     * A null orderId keeps the id stored from the init result. The state is marked Finalizing
     * right away so a deferred call is not lost, and onStarted will run it later.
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

    /**
     * Holds only what must survive recreation. The payment method and save-card flag are not in
     * State and come from init.
     */
    @Parcelize
    internal data class State(
        val finalizePaymentId: String? = null,
        val hasLoggedCheckoutProgress: Boolean = false,
        val paymentState: PaymentState = InitPayment
    ) : Parcelable
}
