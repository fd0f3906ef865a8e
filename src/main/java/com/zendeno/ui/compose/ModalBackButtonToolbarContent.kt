/*
 * Composable singleton that draws ToolbarBackButton with ModalBackButtonNoOpAction as its click
 * handler, so clicks do nothing.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.Composable

object ModalBackButtonToolbarContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ToolbarBackButton(
            backClicked = ModalBackButtonNoOpAction
        )
    }

}
