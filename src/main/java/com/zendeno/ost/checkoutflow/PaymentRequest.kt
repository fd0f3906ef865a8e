/*
 * Input for each payment kind that PaymentInitializer.initPayment accepts, one data class per kind
 * under a sealed base so its when covers them all.
 */
package com.zendeno.ost.checkoutflow

import app.payments.googlepay.GooglePayStateData
import com.zendeno.ost.data.PaymentMethod

sealed class PaymentRequest {
    /**
     * saveCreditCard is only a request; a saved card payment method turns saving on anyway.
     */
    data class CardPayment(
        val cartId: String,
        val invoiceEmail: String,
        val paymentMethod: PaymentMethod,
        val saveCreditCard: Boolean
    ) : PaymentRequest()

    data class MobilePay(
        val cartId: String,
        val invoiceEmail: String,
        val paymentMethod: PaymentMethod
    ) : PaymentRequest()

    /**
     * Method and provider are plain strings here, and the Google Pay state data is sent on
     * unchanged.
     */
    data class GooglePay(
        val cartId: String,
        val paymentMethod: String,
        val paymentProvider: String,
        val email: String,
        val paymentData: GooglePayStateData
    ) : PaymentRequest()

    data class Swish(
        val cartId: String,
        val invoiceEmail: String,
        val paymentMethod: PaymentMethod
    ) : PaymentRequest()
}
