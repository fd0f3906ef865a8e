/*
 * Draws a toolbar close button tinted with the current theme's contentAccent colour, forwarding
 * its clicks to the onClose callback supplied at construction.
 */
package com.zendeno.pelvetra.ui.screens

import androidx.compose.runtime.Composable
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ToolbarCloseButton

internal class ToolbarCloseButtonContent(private val onClose: () -> Unit) {

    @Composable
    operator fun invoke() {
        val accent = LocalColors.current.contentAccent
        ToolbarCloseButton(
            tint = accent,
            closeClicked = { onClose() },
        )
    }
}
