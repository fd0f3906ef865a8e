package app.customs

import app.payments.googlepay.GooglePayStateData

/**
 * Idle and Unavailable are singletons; the data classes carry the result of each Google Pay stage.
 */
sealed class PaymentState {
    object Idle : PaymentState()

    object Unavailable : PaymentState()

    /**
     * Triggered when create Google Pay payment was successfully called
     */
    data class GooglePayInitSuccess(val paymentStateData: GooglePayStateData) : PaymentState()

    /**
     * Carries the 'redirectResult' of a successful 3DS authentication
     */
    data class GooglePayThreeDSAuthenticationSuccess(val redirectResult: String) : PaymentState()
}
