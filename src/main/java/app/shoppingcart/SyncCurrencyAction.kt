/*
 * Selects the item whose id comes from the state holder's senderHolder(), then runs onTrue or
 * onFalse depending on the flag.
 */
package app.shoppingcart

import app.cart.view.CartItemDetailsViewModel
import v1.DetailStateHolder

internal class SyncCurrencyAction(
    private val viewModel: CartItemDetailsViewModel,
    private val onTrue: () -> Unit,
    private val onFalse: () -> Unit,
    private val state: DetailStateHolder
) {

    fun syncCurrency(flag: Boolean) {
        // Selection always happens before either callback; a null id throws NullPointerException,
        // so neither callback runs.
        viewModel.selectItem(
            itemId = state.senderHolder().id!!
        )
        if (flag) {
            onTrue()
        } else {
            onFalse()
        }
    }

}
