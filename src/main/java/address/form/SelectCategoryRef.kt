/*
 * Adapts the view model's select-category handler into a no-argument function object forwarding
 * each call.
 */
package address.form

import app.flags.CustomsDeclarationViewModel

internal class SelectCategoryRef(
    private val viewModel: CustomsDeclarationViewModel,
) : () -> Unit {
    fun selectCategory() {
        viewModel.onSelectCategory()
    }
    override fun invoke() {
        selectCategory()
    }
}
