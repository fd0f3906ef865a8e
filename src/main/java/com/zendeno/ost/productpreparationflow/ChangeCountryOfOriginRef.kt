/*
 * Turns onChangeCountryOfOriginClicked into an (Int) -> Unit function and passes the index exactly
 * as given, without any checking.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

internal class ChangeCountryOfOriginRef(
    private val viewModel: CustomsDeclarationViewModel
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.onChangeCountryOfOriginClicked(index)
    }
}
