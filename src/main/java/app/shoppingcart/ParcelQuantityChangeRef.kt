/*
 * Passes the new quantity, unchecked and unchanged, to the OstCartViewModel's quantity-change
 * handler.
 */
package app.shoppingcart

import app.order.details.OstCartViewModel

internal class ParcelQuantityChangeRef(
    private val viewModel: OstCartViewModel
) {

    fun onQuantityChange(quantity: Int) {
        viewModel.onQuantityChange(
            quantity = quantity
        )
    }

}
