/*
 * Adapts the customs view model's country-of-origin handler to a (String, Int) -> Unit, passing
 * country code then item index unchanged.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

private class CustomsCountryOfOriginSelectedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (String, Int) -> Unit {
    fun countryOfOriginSelected(countryCode: String, index: Int) =
        viewModel.onCountryOfOriginSelected(countryCode, index)

    override fun invoke(p1: String, p2: Int) = countryOfOriginSelected(p1, p2)
}
