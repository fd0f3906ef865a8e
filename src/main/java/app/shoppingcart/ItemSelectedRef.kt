/*
 * Remembers a two-argument callback keyed on checkout that passes an item id and its selected flag
 * to onItemSelected.
 */
package app.shoppingcart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun ItemSelectedRef(checkout: CheckoutViewModel): (String, Boolean) -> Unit {
    val callback = remember(checkout) { { id: String, selected: Boolean -> checkout.onItemSelected(id, selected) } }
    return callback
}
