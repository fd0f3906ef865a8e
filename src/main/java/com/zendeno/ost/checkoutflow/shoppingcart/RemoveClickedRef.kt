/*
 * Calls onRemoveClicked on the Dk cart item details view model each time it is invoked.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.itemdetails.cartitemdetails.dk.OstDkCartItemDetailsViewModel

internal class RemoveClickedRef(private val viewModel: OstDkCartItemDetailsViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.onRemoveClicked()
    }
}
