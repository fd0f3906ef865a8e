/*
 * Remembers a callback keyed on checkout that calls onEditPaymentMethodsClicked on the view model.
 */
package app.shoppingcart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun EditPaymentMethodsRef(checkout: CheckoutViewModel): () -> Unit {
    val callback =
        remember(checkout) { { checkout.onEditPaymentMethodsClicked() } }
    return callback
}
