/*
 * Wraps the view model's category selection handler as a function of CustomsDeclarationCategory;
 * invoke and categorySelected do the same thing, forwarding the chosen category.
 */
package address.form

import app.checkout.CustomsDeclarationCategory
import app.flags.CustomsDeclarationViewModel

internal class CategorySelectedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (CustomsDeclarationCategory) -> Unit {
    fun categorySelected(category: CustomsDeclarationCategory) {
        viewModel.onCategorySelected(category)
    }
    override fun invoke(category: CustomsDeclarationCategory) {
        categorySelected(category)
    }
}
