/*
 * No-argument function object that reports a dismissal to the order-info view model's
 * onDialogDismissed.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.orders.orderinfose.OstSeOrderInfoViewModel

private class DialogDismissRef(
    private val viewModel: OstSeOrderInfoViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onDialogDismissed()
    }
}
