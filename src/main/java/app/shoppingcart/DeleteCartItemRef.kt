/*
 * Remembers a callback keyed on checkout that passes each item id string to
 * onDeleteCartItemClicked.
 */
package app.shoppingcart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun DeleteCartItemRef(checkout: CheckoutViewModel): (String) -> Unit {
    val callback = remember(checkout) { { id: String -> checkout.onDeleteCartItemClicked(id) } }
    return callback
}
