/*
 * No-argument function object that forwards every invocation to the view model's
 * onChangeCurrencyClicked and holds no other state.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

private class ChangeCurrencyRef(
    private val viewModel: CustomsDeclarationViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onChangeCurrencyClicked()
    }
}
