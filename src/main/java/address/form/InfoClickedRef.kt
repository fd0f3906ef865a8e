/*
 * Forwards an info tap for a customs declaration form field to the view model, packaged as a
 * function of OstCustomsDeclarationForm.Field.
 */
package address.form

import app.flags.CustomsDeclarationViewModel
import customs2.OstCustomsDeclarationForm

internal class InfoClickedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (OstCustomsDeclarationForm.Field) -> Unit {
    fun infoClicked(field: OstCustomsDeclarationForm.Field) {
        viewModel.onInfoClicked(field)
    }
    override fun invoke(field: OstCustomsDeclarationForm.Field) {
        infoClicked(field)
    }
}
