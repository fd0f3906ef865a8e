package com.zendeno.ost.checkoutflow

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Outcome of a successful payment initialisation, one subtype per payment way (the counterpart of
 * [InitPaymentData]); InitPaymentRepository builds it, the checkout state holder keeps it for the
 * perform-payment step.
 */
sealed class InitPaymentResult : Parcelable {

    /** Card payments continue in the payment terminal at [terminalUrl]. */
    @Parcelize
    data class CardPayment(val terminalUrl: String, val paymentOrderId: String) : InitPaymentResult()

    @Parcelize
    data class GooglePay(val googlePayTransactionInfo: GooglePayTransactionInfo) : InitPaymentResult()

    @Parcelize
    data class MobilePay(val mobilePayTransactionInfo: MobilePayTransactionInfo) : InitPaymentResult()

    @Parcelize
    data class Swish(val swishTransactionInfo: SwishTransactionInfo) : InitPaymentResult()
}

/**
 * Google Pay order; [threeDSData] is set when the card issuer asks for a 3-D Secure check.
 */
@Parcelize
data class GooglePayTransactionInfo(
    val paymentOrderId: String,
    val threeDSData: ThreeDSData?,
) : Parcelable {
    @Parcelize
    data class ThreeDSData(
        val paymentMethodType: String,
        val url: String,
        val method: String,
        val type: String,
    ) : Parcelable
}

/** MobilePay order: the terminal URL of the reply is the deep link that opens the MobilePay app. */
@Parcelize
data class MobilePayTransactionInfo(val mobilePayDeeplink: String, val paymentOrderId: String) : Parcelable

/** Swish order: [redirectUrl] is the terminal URL reduced to its token (see InitPaymentRepository). */
@Parcelize
data class SwishTransactionInfo(val redirectUrl: Uri, val paymentOrderId: String) : Parcelable
