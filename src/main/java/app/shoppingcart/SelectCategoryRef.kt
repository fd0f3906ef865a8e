/*
 * Forwards a category-selection request to the customs declaration view model, with no arguments.
 */
package app.shoppingcart

import app.flags.CustomsDeclarationViewModel

internal class SelectCategoryRef(
    private val viewModel: CustomsDeclarationViewModel
) {

    fun onSelectCategory() {
        viewModel.onSelectCategory()
    }

}
