/*
 * Forwards a more-details info click to the customs declaration view model, passing the
 * OstCustomsDeclarationForm.MoreDetailsField value as the field argument.
 */
package app.shoppingcart

import app.flags.CustomsDeclarationViewModel
import customs2.OstCustomsDeclarationForm

internal class MoreDetailsInfoRef(
    private val viewModel: CustomsDeclarationViewModel
) {

    fun onMoreDetailsInfoClicked(field: OstCustomsDeclarationForm.MoreDetailsField) {
        viewModel.onMoreDetailsInfoClicked(
            field = field
        )
    }

}
