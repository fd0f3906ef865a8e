/*
 * Passes the chosen currency string untouched to the view model's currency-selection handler; no
 * validation happens here.
 */
package app.shoppingcart

import app.flags.CustomsDeclarationViewModel

internal class CurrencySelectedRef(
    private val viewModel: CustomsDeclarationViewModel
) {

    fun onChangeCurrencySelected(currency: String) {
        viewModel.onChangeCurrencySelected(
            currency = currency
        )
    }

}
