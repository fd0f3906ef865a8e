/*
 * Remembers a callback keyed on checkout that calls onSelectPaymentMethodClicked on the view
 * model.
 */
package app.shoppingcart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun SelectPaymentMethodRef(checkout: CheckoutViewModel): () -> Unit {
    val callback =
        remember(checkout) { { checkout.onSelectPaymentMethodClicked() } }
    return callback
}
