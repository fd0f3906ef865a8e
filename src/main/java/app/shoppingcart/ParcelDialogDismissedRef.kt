/*
 * Forwards a dialog dismissal to the OstCartViewModel, with no arguments and no extra logic.
 */
package app.shoppingcart

import app.order.details.OstCartViewModel

internal class ParcelDialogDismissedRef(
    private val viewModel: OstCartViewModel
) {

    fun onDialogDismissed() {
        viewModel.onDialogDismissed()
    }

}
