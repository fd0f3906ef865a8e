/*
 * Forwards a confirmed removal of the item at the given index to the view model, separate from the
 * remove tap handler.
 */
package address.form

import app.flags.CustomsDeclarationViewModel

internal class RemoveItemConfirmedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (Int) -> Unit {
    fun removeItemConfirmed(index: Int) {
        viewModel.onRemoveItemConfirmed(index)
    }
    override fun invoke(index: Int) {
        removeItemConfirmed(index)
    }
}
