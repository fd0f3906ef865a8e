/*
 * Function object that forwards the Int index it receives to the view model's
 * onChangeCountryOfOriginClicked unchanged.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

private class CountryOfOriginRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.onChangeCountryOfOriginClicked(index)
    }
}
