/*
 * Composable singleton that draws GreyToolbarBackButton with GreyBackButtonNoOpAction as its click
 * handler, so clicks do nothing.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.Composable

object GreyBackButtonToolbarContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GreyToolbarBackButton(
            backClicked = GreyBackButtonNoOpAction
        )
    }

}
