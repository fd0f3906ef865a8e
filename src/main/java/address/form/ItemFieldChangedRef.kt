/*
 * Routes an edit to one field of one declared item into the view model as a three-argument
 * function: item index, which field, and the new text, all passed unchecked.
 */
package address.form

import app.flags.CustomsDeclarationViewModel
import customs2.OstCustomsDeclarationForm

internal class ItemFieldChangedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (Int, OstCustomsDeclarationForm.Field, String) -> Unit {
    fun itemFieldChanged(index: Int, field: OstCustomsDeclarationForm.Field, value: String) {
        viewModel.onItemFieldChanged(index, field, value)
    }
    override fun invoke(index: Int, field: OstCustomsDeclarationForm.Field, value: String) {
        itemFieldChanged(index, field, value)
    }
}
