/*
 * Forwards the form field whose info control was clicked to the customs declaration view model,
 * passing the OstCustomsDeclarationForm.Field value through unchanged.
 */
package app.shoppingcart

import app.flags.CustomsDeclarationViewModel
import customs2.OstCustomsDeclarationForm

internal class InfoClickedRef(
    private val viewModel: CustomsDeclarationViewModel
) {

    fun onInfoClicked(field: OstCustomsDeclarationForm.Field) {
        viewModel.onInfoClicked(
            field = field
        )
    }

}
