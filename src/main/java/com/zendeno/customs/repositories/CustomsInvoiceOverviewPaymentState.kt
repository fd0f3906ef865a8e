/*
 * Google Pay results from the invoice overview: init success with Adyen state data, 3DS success
 * with its redirect result, cancellation or error.
 */
package com.zendeno.customs.repositories

import com.zendeno.adyen.AdyenPaymentStateDataGooglePay

sealed class CustomsInvoiceOverviewPaymentState {
    data class GooglePayInitSuccess(val paymentStateData: AdyenPaymentStateDataGooglePay) : CustomsInvoiceOverviewPaymentState()
    data class GooglePayThreeDSAuthenticationSuccess(val redirectResult: String): CustomsInvoiceOverviewPaymentState()
    object PaymentCancelled : CustomsInvoiceOverviewPaymentState()
    object PaymentError : CustomsInvoiceOverviewPaymentState()
}
