/*
 * Forwards each quantity it receives to the details view model's onQuantityChange, without
 * checking or changing it.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.itemdetails.cartitemdetails.dk.OstDkCartItemDetailsViewModel

internal class QuantityChangeRef(private val viewModel: OstDkCartItemDetailsViewModel) : (Int) -> Unit {
    override operator fun invoke(quantity: Int) {
        viewModel.onQuantityChange(quantity)
    }
}
