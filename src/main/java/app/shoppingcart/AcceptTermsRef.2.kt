/*
 * Remembers one Boolean callback per checkout instance, rebuilt only when checkout changes, that
 * forwards the value to onAcceptTermsChanged.
 */
package app.shoppingcart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun AcceptTermsRef(checkout: CheckoutViewModel): (Boolean) -> Unit {
    val callback =
        remember(checkout) { { terms: Boolean -> checkout.onAcceptTermsChanged(terms) } }
    return callback
}
