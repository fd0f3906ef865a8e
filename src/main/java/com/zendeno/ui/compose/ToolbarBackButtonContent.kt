/*
 * Composable singleton that draws ToolbarBackButton with ToolbarBackButtonNoOpAction as its click
 * handler, so clicks do nothing.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.Composable

object ToolbarBackButtonContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ToolbarBackButton(
            backClicked = ToolbarBackButtonNoOpAction
        )
    }

}
