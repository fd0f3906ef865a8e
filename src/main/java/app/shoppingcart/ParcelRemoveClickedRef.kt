/*
 * Relays a remove click to the OstCartViewModel with no arguments.
 */
package app.shoppingcart

import app.order.details.OstCartViewModel

internal class ParcelRemoveClickedRef(
    private val viewModel: OstCartViewModel
) {

    fun onRemoveClicked() {
        viewModel.onRemoveClicked()
    }

}
