/*
 * Carries the order and redirect result back after a 3-D Secure step.
 */
package customs.network

data class CustomsThreeDSPaymentRequest(
    val itemId: String,
    val postCode: String,
    val orderId: String,
    val redirectResult: String
)
