/*
 * Operations the perform-payment presenter calls: reading the cart, pushing loading states to the
 * screen, 3-D Secure authentication, mobile-pay error text, and initializing and finalizing the
 * payment. The suspend functions must run inside a coroutine. Remote calls report failure as the
 * left side of Either.
 */
package com.zendeno.ost.checkoutflow.performpayment.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.ost.api.OstApiService
import com.zendeno.ost.api.payment.RemoteThreeDSAuthenticationResponse
import com.zendeno.ost.checkoutflow.InitPaymentResult
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstOrderItem
import com.zendeno.ost.data.PaymentMethod

interface OstPerformPaymentModel : PresenterModel {
    fun isOstDk(): Boolean
    /**
     * The result is nullable, so callers must handle the case where no cart is available.
     */
    fun getOstCart(): OstCart?
    fun setFinalizePaymentLoadingState(state: LoadingState)

    suspend fun onThreeDSAuthentication(redirectResult: String): Either<ApiError, RemoteThreeDSAuthenticationResponse>
    fun getMobilePayError(errorCode: Int): String

    suspend fun initPaymentResult(): InitPaymentResult
    /**
     * The out projection lets the result hold an order of any OstOrderItem subtype.
     */
    suspend fun finalizePayment(
        transactionId: String,
        saveCreditCard: Boolean,
        paymentMethod: PaymentMethod
    ): Either<OstApiService.FinalizePaymentError, FinalizePaymentResult<out OstOrderItem>>
}
