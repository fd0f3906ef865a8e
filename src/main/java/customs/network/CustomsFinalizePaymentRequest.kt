/*
 * Plain request data naming the cart, item and postcode used to finalize a payment.
 */
package customs.network

data class CustomsFinalizePaymentRequest(
    val cartId: String,
    val itemId: String,
    val postCode: String,
)
