/*
 * Selects the cart item whose id is read from recipientHolder().details, then calls onTrue when
 * the flag is set and onFalse otherwise.
 */
package app.shoppingcart

import app.order.details.OstCartViewModel
import v1.DetailStateHolder

internal class SyncParcelCurrencyAction(
    private val viewModel: OstCartViewModel,
    private val onTrue: () -> Unit,
    private val onFalse: () -> Unit,
    private val state: DetailStateHolder
) {

    fun syncCurrency(flag: Boolean) {
        // Runs before the branch; if details is null, the !! throws and neither callback is
        // invoked.
        viewModel.selectCartItem(
            state.recipientHolder().details!!.itemId
        )
        if (flag) {
            onTrue()
        } else {
            onFalse()
        }
    }

}
