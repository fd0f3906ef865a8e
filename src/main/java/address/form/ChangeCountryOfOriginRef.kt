/*
 * Exposes the view model's change-country-of-origin click as an (Int) -> Unit, forwarding the item
 * index without any range check.
 */
package address.form

import app.flags.CustomsDeclarationViewModel

internal class ChangeCountryOfOriginRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (Int) -> Unit {
    fun changeCountryOfOrigin(index: Int) {
        viewModel.onChangeCountryOfOriginClicked(index)
    }
    override fun invoke(index: Int) {
        changeCountryOfOrigin(index)
    }
}
