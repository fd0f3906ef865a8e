/*
 * Delegates dialog dismissal to the customs declaration view model, adding no logic of its own.
 */
package app.shoppingcart

import app.flags.CustomsDeclarationViewModel

internal class DismissDialogRef(
    private val viewModel: CustomsDeclarationViewModel
) {

    fun onDismissDialog() {
        viewModel.onDismissDialog()
    }

}
