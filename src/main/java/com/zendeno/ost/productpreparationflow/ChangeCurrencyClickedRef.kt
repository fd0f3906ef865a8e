/*
 * Presents the view model's onChangeCurrencyClicked as a plain no-argument function value that can
 * be stored and invoked later.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

internal class ChangeCurrencyClickedRef(
    private val viewModel: CustomsDeclarationViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onChangeCurrencyClicked()
    }
}
