/*
 * Composable singleton that draws ToolbarBackButton with BackButtonNoOpAction as its click
 * handler, so clicks do nothing.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.Composable

object BackButtonToolbarContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ToolbarBackButton(
            backClicked = BackButtonNoOpAction
        )
    }

}
