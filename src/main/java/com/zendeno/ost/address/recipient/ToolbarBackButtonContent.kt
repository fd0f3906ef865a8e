/*
 * Shows the shared toolbar back button, sending its click to onBack; called like a composable
 * function through invoke.
 */
package com.zendeno.ost.address.recipient

import androidx.compose.runtime.Composable
import com.zendeno.ui.compose.ToolbarBackButton

internal class ToolbarBackButtonContent(private val onBack: () -> Unit) {

    @Composable
    operator fun invoke() {
        ToolbarBackButton(
            backClicked = onBack
        )
    }
}
