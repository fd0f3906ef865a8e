/*
 * Composable singleton that draws ToolbarBackButton with AltBackButtonNoOpAction as its click
 * handler, so clicks do nothing.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.Composable

object AltBackButtonToolbarContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ToolbarBackButton(
            backClicked = AltBackButtonNoOpAction
        )
    }

}
