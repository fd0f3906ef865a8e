/*
 * Turns the view model's category-description handler into a (String) -> Unit; invoke passes the
 * text straight through without trimming or checking it.
 */
package address.form

import app.flags.CustomsDeclarationViewModel

internal class CategoryDescriptionChangedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (String) -> Unit {
    fun categoryDescriptionChanged(description: String) {
        viewModel.onCategoryDescriptionChanged(description)
    }
    override fun invoke(description: String) {
        categoryDescriptionChanged(description)
    }
}
