/*
 * Starts a payment with the backend for one of four payment types and turns each reply into an
 * InitPaymentResult. initPayment picks a private init function by the runtime type of
 * InitPaymentData. Each of those calls its own OstApiService endpoint and maps only the success
 * value. isDarkMode is mutable state shared by every user of this singleton and is read only by
 * the card request, so it must be set before initPayment is called.
 */
package com.zendeno.ost.checkoutflow

import androidx.core.net.toUri
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.map
import com.zendeno.ost.api.OstApiService
import com.zendeno.ost.data.PaymentMethod
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class InitPaymentRepository @Inject constructor(
    private val apiService: OstApiService
) {

    companion object {
        /**
         * Sent as the redirect URL by the card, MobilePay and Swish requests; the Google Pay
         * request takes none.
         */
        const val REDIRECT_URL = "https://localhost/"
    }

    var isDarkMode = false

    /**
     * cardToken is null unless the method is a saved card; because let is called without a safe
     * call, the request is still sent then, just with no token. A saved card always sets
     * saveCreditcard to true, e.g. token present and saveCreditCard false gives true.
     */
    private suspend fun initCardPayment(data: InitPaymentData.CardPayment) =
        (data.paymentMethod as? PaymentMethod.SavedCreditCardPaymentMethod)?.cardToken.let { cardToken ->
            apiService.initializePayment(
                cartId = data.cartId,
                paymentMethodId = data.paymentMethod.id,
                providerId = data.paymentMethod.paymentProvider,
                redirectUrl = REDIRECT_URL,
                email = data.invoiceEmail,
                saveCreditcard = (cardToken != null || data.saveCreditCard),
                cardToken = cardToken,
                darkMode = isDarkMode
            )
        }

    private suspend fun initGooglePay(data: InitPaymentData.GooglePay) = apiService.initializeGooglePayPayment(
        cartId = data.cartId,
        paymentMethodId = data.paymentMethod,
        providerId = data.paymentProvider,
        email = data.email,
        paymentData = data.paymentData,
    ).map {
        // threeDSData stays null when the reply has none.
        GooglePayTransactionInfo(
            paymentOrderId = it.paymentOrderId,
            threeDSData = it.threeDSData?.run { GooglePayTransactionInfo.ThreeDSData(paymentMethodType, url, method, type) }
        )
    }

    private suspend fun initMobilePay(data: InitPaymentData.MobilePay) = apiService.initializeMobilePayPayment(
        cartId = data.cartId,
        paymentMethodId = data.paymentMethod.id,
        providerId = data.paymentMethod.paymentProvider,
        redirectUrl = REDIRECT_URL,
        email = data.invoiceEmail,
    ).map { MobilePayTransactionInfo(it.terminalUrl, it.paymentOrderId) }

    private suspend fun initSwish(data: InitPaymentData.Swish) = apiService.initializeSwishPayment(
        cartId = data.cartId,
        paymentMethodId = data.paymentMethod.id,
        providerId = data.paymentMethod.paymentProvider,
        redirectUrl = REDIRECT_URL,
        email = data.invoiceEmail,
    ).map {
        // Keep only the "token" query parameter of the terminal URL and add an empty "callbackurl".
        val swishUrl = it.terminalUrl.toUri().run {
            buildUpon()
                .clearQuery()
                .appendQueryParameter("token", getQueryParameter("token"))
                .appendQueryParameter("callbackurl", "")
                .build()
        }

        SwishTransactionInfo(swishUrl, it.paymentOrderId)
    }

    suspend fun initPayment(
        data: InitPaymentData,
    ): Either<ApiError, InitPaymentResult> = when (data) {
        is InitPaymentData.CardPayment -> initCardPayment(data).map {
            InitPaymentResult.CardPayment(terminalUrl = it.terminalUrl, paymentOrderId = it.paymentOrderId)
        }

        is InitPaymentData.GooglePay -> initGooglePay(data).map {
            InitPaymentResult.GooglePay(googlePayTransactionInfo = it)
        }

        is InitPaymentData.MobilePay -> initMobilePay(data).map {
            InitPaymentResult.MobilePay(mobilePayTransactionInfo = it)
        }

        is InitPaymentData.Swish -> initSwish(data).map {
            InitPaymentResult.Swish(swishTransactionInfo = it)
        }
    }
}
