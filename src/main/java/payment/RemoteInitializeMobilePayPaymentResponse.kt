/*
 * Kotlinx-serializable MobilePay initialization response pairing a payment order id with a
 * terminal URL.
 */
package payment

import kotlinx.serialization.Serializable

@Serializable
data class RemoteInitializeMobilePayPaymentResponse(
    val paymentOrderId: String,
    val terminalUrl: String,
)
