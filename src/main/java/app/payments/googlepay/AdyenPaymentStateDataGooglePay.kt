/*
 * Immutable holder for the Google Pay token, card network, type, return URL, user agent and Accept
 * header, plus the fixed googlepay payment type constant.
 */
package app.payments.googlepay

data class AdyenPaymentStateDataGooglePay(
    val googlePayToken: String,
    val googlePayCardNetwork: String,
    val type: String,
    val returnUrl: String,
    val userAgent: String,
    val acceptHeader: String
) {

    companion object {
        /**
         * Define the payment method type as `googlepay`.
         */
        fun getPaymentType(): String {
            return GOOGLE_PAY_TYPE
        }

        private const val GOOGLE_PAY_TYPE = "googlepay"
    }
}
