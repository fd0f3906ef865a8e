/*
 * Holds the inputs for starting a payment, one variant per payment type; a `when` over this sealed
 * class must cover all four.
 */
package com.zendeno.ost.checkoutflow

import com.zendeno.adyen.AdyenPaymentStateDataGooglePay
import com.zendeno.ost.data.PaymentMethod

sealed class InitPaymentData {

    /**
     * Unlike the other variants, the method and provider are plain strings, and the wallet result
     * comes in as Adyen state data.
     */
    data class GooglePay(
        val cartId: String,
        val paymentMethod: String,
        val paymentProvider: String,
        val email: String,
        val paymentData: AdyenPaymentStateDataGooglePay,
    ) : InitPaymentData()

    data class CardPayment(
        val cartId: String,
        val invoiceEmail: String,
        val paymentMethod: PaymentMethod,
        val saveCreditCard: Boolean,
    ) : InitPaymentData()

    data class MobilePay(
        val cartId: String,
        val invoiceEmail: String,
        val paymentMethod: PaymentMethod,
    ) : InitPaymentData()

    data class Swish(
        val cartId: String,
        val invoiceEmail: String,
        val paymentMethod: PaymentMethod,
    ) : InitPaymentData()
}
