/*
 * Delegates a parameterless currency-change click straight to the customs declaration view model.
 */
package app.shoppingcart

import app.flags.CustomsDeclarationViewModel

internal class ChangeCurrencyRef(
    private val viewModel: CustomsDeclarationViewModel
) {

    fun onChangeCurrencyClicked() {
        viewModel.onChangeCurrencyClicked()
    }

}
