/*
 * Relays an edited description string to the view model, where it is passed as the category
 * argument, unmodified.
 */
package app.shoppingcart

import app.flags.CustomsDeclarationViewModel

internal class CategoryDescriptionRef(
    private val viewModel: CustomsDeclarationViewModel
) {

    fun onCategoryDescriptionChanged(description: String) {
        viewModel.onCategoryDescriptionChanged(
            category = description
        )
    }

}
