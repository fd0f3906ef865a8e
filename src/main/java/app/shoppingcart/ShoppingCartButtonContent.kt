/*
 * Holds a click callback and renders a toolbar close button that invokes it.
 */
package app.shoppingcart

import androidx.compose.runtime.Composable
import app.ui.compose.ToolbarButtons

class ShoppingCartButtonContent(private val onClick: () -> Unit) {
    @Composable
    fun renderCartButton() {
        ToolbarButtons.toolbarCloseButton(
            onClick = onClick,
        )
    }
}
