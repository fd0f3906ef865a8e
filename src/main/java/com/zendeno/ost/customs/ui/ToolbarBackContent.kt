/*
 * Composable content that draws the toolbar back button, which calls onBack when clicked and is
 * tinted with the current theme's contentOnPrimarySurface color.
 */
package com.zendeno.ost.customs.ui

import androidx.compose.runtime.Composable

import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ToolbarBackButton

internal class ToolbarBackContent(
    private val onBack: () -> Unit
) {

    @Composable
    operator fun invoke() {
        ToolbarBackButton(
            backClicked = onBack,
            tint = LocalColors.current.contentOnPrimarySurface
        )
    }
}
