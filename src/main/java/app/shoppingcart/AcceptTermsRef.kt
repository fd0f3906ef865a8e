/*
 * Forwards a terms-acceptance toggle to the customs declaration view model, passing the boolean
 * through unchanged.
 */
package app.shoppingcart

import app.flags.CustomsDeclarationViewModel

internal class AcceptTermsRef(
    private val viewModel: CustomsDeclarationViewModel
) {

    fun onAcceptTermsChanged(accepted: Boolean) {
        viewModel.onAcceptTermsChanged(
            accepted = accepted
        )
    }

}
