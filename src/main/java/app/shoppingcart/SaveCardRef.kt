/*
 * Remembers a no-argument callback keyed on checkout that calls onSaveCardClicked.
 */
package app.shoppingcart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun SaveCardRef(checkout: CheckoutViewModel): () -> Unit {
    val callback = remember(checkout) { { checkout.onSaveCardClicked() } }
    return callback
}
