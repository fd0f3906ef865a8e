/*
 * Remembers, per checkout instance, a callback that forwards a saved credit card payment method to
 * onDeleteSavedCardClicked.
 */
package app.shoppingcart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zendeno.ost.data.PaymentMethod

@Composable
private fun DeleteSavedCardRef(checkout: CheckoutViewModel): (PaymentMethod.SavedCreditCardPaymentMethod) -> Unit {
    // Keyed on checkout, so recompositions return this same lambda instance.
    val callback = remember(checkout) { { method: PaymentMethod.SavedCreditCardPaymentMethod ->
        checkout.onDeleteSavedCardClicked(
            method
        )
    } }
    return callback
}
