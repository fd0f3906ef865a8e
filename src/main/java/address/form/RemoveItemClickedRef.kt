/*
 * Forwards a remove tap for the item at the given index to the view model's onRemoveItemClicked as
 * an (Int) -> Unit.
 */
package address.form

import app.flags.CustomsDeclarationViewModel

internal class RemoveItemClickedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (Int) -> Unit {
    fun removeItemClicked(index: Int) {
        viewModel.onRemoveItemClicked(index)
    }
    override fun invoke(index: Int) {
        removeItemClicked(index)
    }
}
