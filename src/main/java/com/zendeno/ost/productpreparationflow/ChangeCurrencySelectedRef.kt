/*
 * Forwards each currency string passed to this (String) -> Unit function unchanged to
 * onChangeCurrencySelected on the customs declaration view model.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

internal class ChangeCurrencySelectedRef(
    private val viewModel: CustomsDeclarationViewModel
) : (String) -> Unit {
    override fun invoke(currency: String) {
        viewModel.onChangeCurrencySelected(currency)
    }
}
