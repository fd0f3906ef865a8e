/*
 * Bundles a finalized payment's transaction id, order confirmation, tracking flag and optional
 * recipient.
 */
package app.checkout.payment

import com.zendeno.ost.data.OrderConfirmation

data class FinalizePaymentResult(
    val transactionId: String,
    val orderConfirmation: OrderConfirmation,
    val hasAddedTrackings: Boolean,
    val recipient: String?
)
