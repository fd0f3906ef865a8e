package com.zendeno.ost.howtomeasure

import androidx.compose.runtime.Composable
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ToolbarCloseButton

/**
 * Toolbar close button tinted for modal content. Callers wrap it in a composable lambda: the
 * compiler writes a class that implements a composable function type without the bridge that the
 * lambda's callers call (AbstractMethodError).
 */
internal class CloseButtonContent(
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        ToolbarCloseButton(
            closeClicked = onClick,
            tint = LocalColors.current.contentOnModalPrimary,
        )
    }
}
