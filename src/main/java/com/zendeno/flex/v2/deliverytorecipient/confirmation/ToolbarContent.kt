/*
 * Draws the toolbar's leading button: a back arrow when showBack is true, otherwise a close
 * button. Either way, a click calls the same onClick, and both use the theme's contentAccent tint
 * read from LocalColors.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.runtime.Composable
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ToolbarBackButton2
import com.zendeno.ui.compose.ToolbarCloseButton

class ToolbarContent(
    private val showBack: Boolean,
    private val onClick: () -> Unit
) {
    @Composable
    fun Content() {
        if (showBack) {
            ToolbarBackButton2(
                tint = LocalColors.current.contentAccent,
                backClicked = {
                    onClick()
                }
            )
        } else {
            ToolbarCloseButton(
                tint = LocalColors.current.contentAccent,
                closeClicked = {
                    onClick()
                }
            )
        }
    }
}
