/*
 * Bundles the item, payment method, postcode, redirect URL and email needed to start a payment.
 */
package customs.network

data class CustomsInitializePaymentRequest(
    val itemId: String,
    val paymentMethod: String,
    val postCode: String,
    val redirectUrl: String,
    val email: String,
)
