/*
 * Adapts the view model's add-item handler into a no-argument function object that forwards each
 * invocation.
 */
package address.form

import app.flags.CustomsDeclarationViewModel

internal class AddItemClickedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : () -> Unit {
    fun addItemClicked() {
        viewModel.onAddItemClicked()
    }
    override fun invoke() {
        addItemClicked()
    }
}
