/*
 * Function object that passes each chosen currency string unchanged to the view model's
 * onChangeCurrencySelected.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

private class CurrencySelectedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (String) -> Unit {
    override fun invoke(currency: String) {
        viewModel.onChangeCurrencySelected(currency)
    }
}
