/*
 * Holds a Google Pay token, card network and request details as Adyen payment state.
 * ADYEN_TYPE_GOOGLE_PAY names this type.
 */
package com.zendeno.adyen

data class AdyenPaymentStateDataGooglePay(
    val googlePayToken: String,
    val googlePayCardNetwork: String,
    val type: String,
    val returnUrl: String,
    val userAgent: String,
    val acceptHeader: String,
) {
    companion object {
        val ADYEN_TYPE_GOOGLE_PAY = "googlepay"
    }
}
