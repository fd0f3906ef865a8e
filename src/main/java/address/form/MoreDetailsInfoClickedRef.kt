/*
 * Forwards an info tap on a more-details field to the view model's onMoreDetailsInfoClicked,
 * packaged as a one-argument function object so the form can call it directly.
 */
package address.form

import app.flags.CustomsDeclarationViewModel
import customs2.OstCustomsDeclarationForm

internal class MoreDetailsInfoClickedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (OstCustomsDeclarationForm.MoreDetailsField) -> Unit {
    fun moreDetailsInfoClicked(field: OstCustomsDeclarationForm.MoreDetailsField) {
        viewModel.onMoreDetailsInfoClicked(field)
    }
    override fun invoke(field: OstCustomsDeclarationForm.MoreDetailsField) {
        moreDetailsInfoClicked(field)
    }
}
