/*
 * Function object that passes each new quantity unchanged to the order-info view model's
 * onQuantityChange.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.orders.orderinfose.OstSeOrderInfoViewModel

private class SeQuantityChangeRef(
    private val viewModel: OstSeOrderInfoViewModel,
) : (Int) -> Unit {
    override fun invoke(quantity: Int) {
        viewModel.onQuantityChange(quantity)
    }
}
