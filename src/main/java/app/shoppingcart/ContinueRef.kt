/*
 * Remembers a no-argument callback, recreated only when checkout changes, that calls
 * onContinueClicked.
 */
package app.shoppingcart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun ContinueRef(checkout: CheckoutViewModel): () -> Unit {
    val callback = remember(checkout) { { checkout.onContinueClicked() } }
    return callback
}
