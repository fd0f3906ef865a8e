/*
 * Composable content that draws the grey toolbar back button, which runs onBackClick when pressed.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zendeno.ui.compose.GreyToolbarBackButton

private class ToolbarBackButtonContent(
    private val onBackClick: () -> Unit,
) {
    @Composable
    fun invoke() {
        // Keyed on onBackClick, so the wrapper is rebuilt only when the callback changes.
        val onClick = remember(onBackClick) { BackButtonClickAction(onBackClick) }
        GreyToolbarBackButton(backClicked = onClick)
    }
}
