/*
 * Adapts the customs declaration view model's onCountryOfOriginSelected into a two-argument
 * function, passing the String and Int through in order.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

internal class CountryOfOriginSelectedFunction(private val viewModel: CustomsDeclarationViewModel) : Function2<String, Int, Unit> {
    override fun invoke(p1: String, p2: Int) {
        viewModel.onCountryOfOriginSelected(p1, p2)
    }
}
