/*
 * Sealed next steps: continue with a method and a save-card flag, or fetch Google Pay init data
 * for a FullPrice.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.data.FullPrice
import com.zendeno.ost.data.PaymentMethod

sealed class GoToStep {
    data class ContinueState(
        val method: PaymentMethod,
        val saveCard: Boolean,
    ) : GoToStep()

    data class GetGooglePayInitData(
        val selectedPaymentMethod: PaymentMethod,
        val fullPrice: FullPrice,
    ) : GoToStep()
}
