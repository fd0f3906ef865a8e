/*
 * Passes the chosen ProductType to onItemSelected, then calls hide(); if the callback throws,
 * hide() is not reached.
 */
package app.inbox

import app.ui.compose.VisibilityStateHolder
import app.delivery.types.ProductType

internal class ItemSelectAndCloseHandler(
    private val onItemSelected: (ProductType) -> Unit,
    private val visibilityState: VisibilityStateHolder
) : (ProductType) -> Unit {
    override fun invoke(type: ProductType) {
        onItemSelected(type)
        visibilityState.hide()
    }
}
