/*
 * No-argument function object forwarding each call to the order-info view model's onRemoveClicked.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.orders.orderinfose.OstSeOrderInfoViewModel

private class RemoveClickRef(
    private val viewModel: OstSeOrderInfoViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onRemoveClicked()
    }
}
