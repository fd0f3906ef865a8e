/*
 * Shows the toolbar close button and passes the injected onClick to it inside a lambda.
 */
package dropoff

import androidx.compose.runtime.Composable
import ui.toolbarCloseButton

class IconButtonContent(
    private val onClick: () -> Unit,
) {
    @Composable
    private fun content() {
        toolbarCloseButton {
            onClick()
        }
    }
}
