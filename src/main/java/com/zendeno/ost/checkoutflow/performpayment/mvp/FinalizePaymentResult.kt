/*
 * Holds the value of a successful finalizePayment call, where T fixes the order confirmation's
 * item type.
 */
package com.zendeno.ost.checkoutflow.performpayment.mvp

import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstOrderItem

data class FinalizePaymentResult<T : OstOrderItem>(
    val transactionId: String,
    val orderConfirmation: OrderConfirmation<T>,
    val hasAddedTrackings: Boolean,
    val recipient: String?
)
