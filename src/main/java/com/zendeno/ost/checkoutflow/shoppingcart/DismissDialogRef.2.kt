/*
 * No-argument function object that calls the customs view model's onDismissDialog each time it
 * runs.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

private class CustomsDismissDialogRef(
    private val viewModel: CustomsDeclarationViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onDismissDialog()
    }
}
