/*
 * Forwards the selected ProductType to onSelectionMade, then calls hide() on the visibility state
 * once that callback returns.
 */
package app.inbox

import app.ui.compose.VisibilityStateHolder
import app.delivery.types.ProductType

internal class SelectionAndCloseHandler(
    private val onSelectionMade: (ProductType) -> Unit,
    private val visibilityState: VisibilityStateHolder
) : (ProductType) -> Unit {
    override fun invoke(selection: ProductType) {
        onSelectionMade(selection)
        visibilityState.hide()
    }
}
