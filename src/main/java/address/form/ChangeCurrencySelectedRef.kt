/*
 * Forwards a chosen currency string to the view model's currency-selected handler, packaged as a
 * (String) -> Unit function object.
 */
package address.form

import app.flags.CustomsDeclarationViewModel

internal class ChangeCurrencySelectedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (String) -> Unit {
    fun changeCurrencySelected(currency: String) {
        viewModel.onChangeCurrencySelected(currency)
    }
    override fun invoke(currency: String) {
        changeCurrencySelected(currency)
    }
}
