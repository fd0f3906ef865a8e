/*
 * Drives a customs payment by MobilePay, card terminal or Google Pay. On each start it reads the
 * chosen method from the model once and, unless the saved State already holds that method's
 * result, creates a MobilePay transaction, fetches a terminal URL or opens Google Pay with data
 * built from the model's amount and method details. Each success is stored by copying State, so
 * later starts skip steps already done. The view's callbacks read that State to submit 3-D Secure
 * results and to show payment status by order id or reference. Failures from any model call are
 * logged and shown through the view.
 */
package com.zendeno.customs.payment.perform.mvp

import android.net.Uri
import android.os.Parcelable
import com.zendeno.adyen.ThreeDSAuthenticationInfo
import com.zendeno.customs.data.CustomsPaymentMethod
import com.zendeno.customs.repositories.CustomsMobilePayTransactionInformation
import customsdk.CustomsDkPerformPaymentModel
import customsdk.CustomsDkPerformPaymentPresenter
import customsdk.CustomsDkPerformPaymentView
import either.Either
import googlepay.GooglePayData
import googlepay.PaymentStateData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import logging.Logger
import mvp.BasePresenter
import mvp.presenterScope
import mvp.stateRestoration
import urlutils.queryParameters

class CustomsDkPerformPaymentPresenterImpl(model: CustomsDkPerformPaymentModel) : BasePresenter<CustomsDkPerformPaymentView, CustomsDkPerformPaymentModel>(model), CustomsDkPerformPaymentPresenter {

    /**
     * Replaced with copies rather than changed in place; this is the value the restoration block
     * saves.
     */
    private var state: State = State()

    init {
        // Keeps the payment state across process death
        stateRestoration {
            save { state }
            restore {
                if (it != null) {
                    // The cast relies on the restored value being the State saved above.
                    state = it as State
                }
            }
        }
    }

    private fun showTerminalUrlError(e: Throwable) {
        Logger.error(e, "Failed to get terminal url")
        view().showError(e)
    }

    private fun openMobilePay(information: CustomsMobilePayTransactionInformation) {
        view().launchMobilePay(information.mobilePayUrl())
    }

    override fun onStart() {
        super.onStart()

        presenterScope.launch {
            // first() takes only the current method, so a later change is not followed during this
            // start.
            val paymentMethod = model.paymentMethod().first()

            if (paymentMethod is CustomsPaymentMethod.MobilePay) {
                // onStart runs on every start, so this guard stops a second transaction from being
                // created; the MobilePay app is not launched again once information exists.
                if (state.mobilePayTransactionInformation == null) {
                    when (val result = model.createMobilePayTransaction()) {
                        is Either.Left -> showTerminalUrlError(result.value())
                        is Either.Right -> {
                            val information = result.value()
                            state = state.copy(mobilePayTransactionInformation = information)
                            openMobilePay(information)
                        }
                    }
                }
            }

            if (paymentMethod is CustomsPaymentMethod.Card) {
                // Once a URL is saved, it is not fetched again and the view is not asked to reload
                // it here.
                if (state.terminalUrl == null) {
                    when (val result = model.getTerminalUrl()) {
                        is Either.Left -> showTerminalUrlError(result.value())
                        is Either.Right -> {
                            val terminalUrl = result.value()
                            state = state.copy(terminalUrl = terminalUrl)
                            view().loadTerminalUrl(terminalUrl)
                        }
                    }
                }
            }

            if (paymentMethod is CustomsPaymentMethod.GooglePay) {
                // orderId is set only after makeGooglePayPayment succeeds, so Google Pay is
                // started again on each start until then.
                if (state.orderId == null) {
                    val details = paymentMethod.paymentDetails()
                    // The configuration and its gatewayMerchantId are required here; if either is
                    // null, the !! operators throw.
                    view().startGooglePay(
                        GooglePayData(
                            model.amount().currency(),
                            model.amount().value(),
                            details.configuration()?.merchantName(),
                            details.configuration()?.merchantId(),
                            details.brands(),
                            details.type(),
                            details.configuration()!!.gatewayMerchantId()!!,
                            details.environment(),
                            details.clientKey(),
                            details.type(),
                            details.merchantAccount()
                        )
                    )
                }
            }
        }
    }

    /**
     * For a terminal URL ending in "?TransactionID=42", this returns "42"; with no such parameter
     * it returns an empty string.
     */
    override fun getTransactionId(): String {
        return Uri.parse(state.terminalUrl)
            .queryParameters()["TransactionID"]
            ?: ""
    }

    override fun onThreeDsAuthenticationSuccess(redirectResult: String) {
        presenterScope.launch {
            // Needs the orderId stored by onGooglePayPaymentSuccessful, which is where 3-D Secure
            // is started.
            val result = model.submitThreeDsResult(redirectResult, state.orderId!!)
            when (result) {
                is Either.Left -> showTerminalUrlError(result.value())
                is Either.Right -> view().showPaymentStatus(state.orderId!!)
            }
        }
    }

    override fun onMobilePayRedirectRequested() {
        // Needs the transaction information created in onStart; the order id comes from it.
        view().showPaymentStatus(state.mobilePayTransactionInformation?.orderId()!!)
    }

    override fun onGooglePayPaymentSuccessful(data: PaymentStateData) {
        presenterScope.launch {
            when (val result = model.makeGooglePayPayment(data)) {
                is Either.Left -> showTerminalUrlError(result.value())
                is Either.Right -> {
                    val response = result.value()
                    // The order id is stored before branching, so the 3-D Secure callback can use
                    // it and onStart will not restart Google Pay.
                    state = state.copy(orderId = response.orderId())

                    // A response with no action means no further authentication step, so status is
                    // shown right away by payment reference.
                    if (response.action() == null) {
                        view().showPaymentStatus(response.paymentReference())
                    } else {
                        val action = response.action()!!
                        // The cast assumes the selected method is still Google Pay; its details
                        // supply the client key and environment.
                        val googlePay = model.paymentMethod().first() as CustomsPaymentMethod.GooglePay
                        view().startThreeDsAuthentication(
                            ThreeDSAuthenticationInfo(
                                action.paymentMethodType(),
                                action.paymentData(),
                                action.type(),
                                action.token(),
                                googlePay.paymentDetails().clientKey(),
                                googlePay.paymentDetails().environment()
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Holds one result per payment path; it is Parcelable so it can be saved and restored.
     */
    @Parcelize
    data class State(
        val mobilePayTransactionInformation: CustomsMobilePayTransactionInformation? = null,
        val terminalUrl: String? = null,
        val orderId: String? = null
    ) : Parcelable
}
