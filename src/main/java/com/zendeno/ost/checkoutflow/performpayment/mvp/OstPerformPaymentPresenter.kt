/*
 * Presenter contract bound to OstPerformPaymentView through the generic Presenter base; it takes
 * its setup through init and receives the 3DS redirect result through
 * onThreeDSAuthenticationSuccess.
 */
package com.zendeno.ost.checkoutflow.performpayment.mvp

import com.melsanor.apputils.common.mvp.Presenter
import com.zendeno.ost.data.PaymentMethod

internal interface OstPerformPaymentPresenter : Presenter<OstPerformPaymentView> {

    /**
     * Callers may leave out paymentId, which then defaults to null.
     */
    fun finalizePayment(paymentId: String? = null)

    fun init(saveCreditCard: Boolean, paymentMethod: PaymentMethod)

    fun getMobilePayError(errorCode: Int): String

    fun onThreeDSAuthenticationSuccess(redirectResult: String)

    val canGoBack: Boolean
}
