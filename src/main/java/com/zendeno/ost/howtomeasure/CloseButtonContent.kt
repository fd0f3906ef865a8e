package com.zendeno.ost.howtomeasure

import androidx.compose.runtime.Composable
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ToolbarCloseButton

/**
 * Toolbar close button tinted for modal content, kept as a class so the same lambda instance can
 * be reused across compositions.
 */
internal class CloseButtonContent(
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ToolbarCloseButton(
            closeClicked = onClick,
            tint = LocalColors.current.contentOnModalPrimary,
        )
    }
}
