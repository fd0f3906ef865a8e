/*
 * Adapts the view model's dialog-dismiss handler into a no-argument function object forwarding
 * each call.
 */
package address.form

import app.flags.CustomsDeclarationViewModel

internal class DismissDialogRef(
    private val viewModel: CustomsDeclarationViewModel,
) : () -> Unit {
    fun dismissDialog() {
        viewModel.onDismissDialog()
    }
    override fun invoke() {
        dismissDialog()
    }
}
