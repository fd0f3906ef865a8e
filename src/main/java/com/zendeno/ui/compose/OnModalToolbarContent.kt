/*
 * Composable singleton that calls ToolbarOnModal with the fixed title "modal toolbar" and
 * ToolbarBackButtonContent as its navIcon.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.Composable

object OnModalToolbarContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ToolbarOnModal(
            title = "modal toolbar",
            navIcon = ToolbarBackButtonContent,
        )
    }
}
