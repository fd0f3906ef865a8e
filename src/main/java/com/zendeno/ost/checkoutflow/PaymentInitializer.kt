/*
 * Starts a checkout payment on the server for one of four payment kinds and turns each server
 * reply into an InitPaymentResult. initPayment is the only public entry point. It matches the
 * PaymentRequest subtype and calls the matching private payWith helper, which calls OstApiService.
 * A success is wrapped in the matching InitPaymentResult case, and any Failure is passed back
 * unchanged. The enabled flag is the only mutable state: setEnabled changes it, and only the card
 * path reads it, so it must be set before initPayment for that call to see it.
 */
package com.zendeno.ost.checkoutflow

import android.net.Uri
import app.dispatch.ApiResult
import com.zendeno.ost.api.OstApiService
import com.zendeno.ost.data.PaymentMethod
import payment.InitializePaymentResponse

class PaymentInitializer(
    private val ostApiService: OstApiService
) {

    /**
     * Starts false, so card payments begun before any setEnabled call send false as the last
     * argument of initCardPayment.
     */
    private var enabled = false

    /**
     * Sends a card payment start request with the shared callback URL and hands back the raw
     * server reply for initPayment to map.
     */
    private suspend fun payWithCard(request: PaymentRequest.CardPayment): ApiResult<InitializePaymentResponse> {
        // Only a SavedCreditCardPaymentMethod yields a token; any other payment method gives null
        // here.
        val cardToken = (request.paymentMethod as? PaymentMethod.SavedCreditCardPaymentMethod)?.cardToken
        // Saving is forced on whenever a saved card token exists, so a saved card with
        // saveCreditCard false still sends true, while a new card sends the request's own flag as
        // is.
        val saveCreditCard = (cardToken != null || request.saveCreditCard)
        return ostApiService.initCardPayment(
            request.cartId,
            request.paymentMethod.id,
            request.paymentMethod.paymentProvider,
            CALLBACK_URL,
            request.invoiceEmail,
            saveCreditCard,
            cardToken,
            enabled
        )
    }

    /**
     * Unlike the other helpers, this sends no callback URL and takes method and provider as plain
     * strings from the request rather than from a PaymentMethod.
     */
    private suspend fun payWithGooglePay(request: PaymentRequest.GooglePay): ApiResult<GooglePayTransactionInfo> {
        return when (
            val initPaymentResult = ostApiService.initGooglePayPayment(
                request.cartId,
                request.paymentMethod,
                request.paymentProvider,
                request.email,
                request.paymentData
            )
        ) {
            is ApiResult.Failure -> initPaymentResult
            is ApiResult.Success -> {
                val threeDSData = initPaymentResult.value.threeDSData
                // Copies the server's 3-D Secure fields into the local
                // GooglePayTransactionInfo.ThreeDSData type; when the reply has none, threeDSData
                // stays null in the result.
                val data = threeDSData?.let {
                    GooglePayTransactionInfo.ThreeDSData(
                        paymentMethodType = it.paymentMethodType,
                        url = it.url,
                        method = it.method,
                        type = it.type,
                    )
                }
                ApiResult.Success(
                    GooglePayTransactionInfo(
                        paymentOrderId = initPaymentResult.value.paymentOrderId,
                        threeDSData = data,
                    )
                )
            }
        }
    }

    /**
     * Maps the reply's terminalUrl to redirectUrl without changing it and keeps its
     * paymentOrderId.
     */
    private suspend fun payWithMobilePay(request: PaymentRequest.MobilePay): ApiResult<MobilePayTransactionInfo> {
        return when (
            val initPaymentResult = ostApiService.initMobilePayPayment(
                request.cartId,
                request.paymentMethod.id,
                request.paymentMethod.paymentProvider,
                CALLBACK_URL,
                request.invoiceEmail
            )
        ) {
            is ApiResult.Failure -> initPaymentResult
            is ApiResult.Success -> {
                ApiResult.Success(
                    MobilePayTransactionInfo(
                        redirectUrl = initPaymentResult.value.terminalUrl,
                        paymentOrderId = initPaymentResult.value.paymentOrderId
                    )
                )
            }
        }
    }

    /**
     * Hands back a rewritten terminal URL for the web view together with the server's
     * paymentOrderId.
     */
    private suspend fun payWithSwish(request: PaymentRequest.Swish): ApiResult<SwishTransactionInfo> {
        return when (
            val initPaymentResult = ostApiService.initSwishPayment(
                request.cartId,
                request.paymentMethod.id,
                request.paymentMethod.paymentProvider,
                CALLBACK_URL,
                request.invoiceEmail
            )
        ) {
            is ApiResult.Failure -> initPaymentResult
            is ApiResult.Success -> {
                // Parsed first so the token can still be read from the original query after
                // clearQuery empties it; for example, a query token=abc&x=1 becomes
                // token=abc&callbackurl= while scheme, host and path stay the same.
                val terminalUrl = Uri.parse(initPaymentResult.value.terminalUrl)
                // Keep only the token query parameter and blank out the callback URL
                val newWebViewUri = terminalUrl
                    .buildUpon()
                    .clearQuery()
                    .appendQueryParameter("token", terminalUrl.getQueryParameter("token"))
                    .appendQueryParameter("callbackurl", "")
                    .build()
                ApiResult.Success(
                    SwishTransactionInfo(
                        redirectUrl = newWebViewUri,
                        paymentOrderId = initPaymentResult.value.paymentOrderId
                    )
                )
            }
        }
    }

    /**
     * The when is used as a value over the sealed PaymentRequest, so adding a new subtype stops
     * compiling until a branch is added here.
     */
    suspend fun initPayment(request: PaymentRequest): ApiResult<InitPaymentResult> {
        return when (request) {
            is PaymentRequest.CardPayment -> {
                // Card replies carry terminalUrl and paymentOrderId, which go straight into
                // InitPaymentResult.CardPayment; the other branches wrap an info object their
                // helper has already built.
                when (val initPaymentResult = payWithCard(request)) {
                    is ApiResult.Failure -> initPaymentResult
                    is ApiResult.Success -> {
                        val data = initPaymentResult.value
                        ApiResult.Success(
                            InitPaymentResult.CardPayment(data.terminalUrl, data.paymentOrderId)
                        )
                    }
                }
            }
            is PaymentRequest.GooglePay -> {
                when (val googPayResult = payWithGooglePay(request)) {
                    is ApiResult.Failure -> googPayResult
                    is ApiResult.Success -> ApiResult.Success(InitPaymentResult.GooglePay(googPayResult.value))
                }
            }
            is PaymentRequest.MobilePay -> {
                when (val mobilePayResult = payWithMobilePay(request)) {
                    is ApiResult.Failure -> mobilePayResult
                    is ApiResult.Success -> ApiResult.Success(InitPaymentResult.MobilePay(mobilePayResult.value))
                }
            }
            is PaymentRequest.Swish -> {
                when (val swishResult = payWithSwish(request)) {
                    is ApiResult.Failure -> swishResult
                    is ApiResult.Success -> ApiResult.Success(InitPaymentResult.Swish(swishResult.value))
                }
            }
        }
    }

    /**
     * Only card payment calls made after this see the new value; no other payment path reads the
     * flag.
     */
    fun setEnabled(enabledState: Boolean) {
        enabled = enabledState
    }

    companion object {
        /**
         * Fixed callback URL sent with card, MobilePay and Swish starts; the Google Pay start does
         * not send it.
         */
        private const val CALLBACK_URL = "https://localhost/"
    }
}
