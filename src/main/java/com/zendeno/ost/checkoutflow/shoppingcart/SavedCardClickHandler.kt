/*
 * Turns a row index into a saved-card click by casting the payment method at that index.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.data.PaymentMethod

private class SavedCardClickHandler(
    private val items: List<PaymentMethod>,
    private val onSavedCardClick: (PaymentMethod.SavedCreditCardPaymentMethod) -> Unit,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // A payment method at this index that is not a saved card makes the cast throw
        // ClassCastException.
        onSavedCardClick(items[index] as PaymentMethod.SavedCreditCardPaymentMethod)
    }
}
