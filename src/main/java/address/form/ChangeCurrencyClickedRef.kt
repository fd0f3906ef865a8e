/*
 * Adapts the view model's change-currency click handler into a no-argument function object that
 * forwards each call.
 */
package address.form

import app.flags.CustomsDeclarationViewModel

internal class ChangeCurrencyClickedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : () -> Unit {
    fun changeCurrencyClicked() {
        viewModel.onChangeCurrencyClicked()
    }
    override fun invoke() {
        changeCurrencyClicked()
    }
}
