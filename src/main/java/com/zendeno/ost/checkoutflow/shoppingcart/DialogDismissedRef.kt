/*
 * A function object that, when invoked, calls onDialogDismissed on the
 * OstDkCartItemDetailsViewModel it holds.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.itemdetails.cartitemdetails.dk.OstDkCartItemDetailsViewModel

internal class DialogDismissedRef(private val viewModel: OstDkCartItemDetailsViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.onDialogDismissed()
    }
}
