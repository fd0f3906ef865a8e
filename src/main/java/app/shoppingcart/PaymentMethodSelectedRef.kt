/*
 * Remembers a callback keyed on checkout that forwards any chosen PaymentMethod to
 * onPaymentMethodSelected; the same lambda instance is returned on each recomposition until
 * checkout changes.
 */
package app.shoppingcart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zendeno.ost.data.PaymentMethod

@Composable
private fun PaymentMethodSelectedRef(checkout: CheckoutViewModel): (PaymentMethod) -> Unit {
    val callback =
        remember(checkout) { { paymentMethod: PaymentMethod -> checkout.onPaymentMethodSelected(paymentMethod) } }
    return callback
}
