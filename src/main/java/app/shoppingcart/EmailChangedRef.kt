/*
 * Remembers a callback keyed on checkout that passes each new email string as is to
 * onEmailChanged.
 */
package app.shoppingcart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun EmailChangedRef(checkout: CheckoutViewModel): (String) -> Unit {
    val callback = remember(checkout) { { newEmail: String -> checkout.onEmailChanged(newEmail) } }
    return callback
}
