/*
 * Forwards an edit to one of the form's more-details fields, with its new text, to the view model
 * as a (MoreDetailsField, String) -> Unit; unlike item field edits, no item index is involved.
 */
package address.form

import app.flags.CustomsDeclarationViewModel
import customs2.OstCustomsDeclarationForm

internal class MoreDetailsFieldChangedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (OstCustomsDeclarationForm.MoreDetailsField, String) -> Unit {
    fun moreDetailsFieldChanged(field: OstCustomsDeclarationForm.MoreDetailsField, value: String) {
        viewModel.onMoreDetailsFieldChanged(field, value)
    }
    override fun invoke(field: OstCustomsDeclarationForm.MoreDetailsField, value: String) {
        moreDetailsFieldChanged(field, value)
    }
}
