/*
 * Composable singleton that draws GreyToolbarBackButton with GreyBackButtonAltNoOpAction as its
 * click handler, so clicks do nothing.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.Composable

object GreyBackButtonAltContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GreyToolbarBackButton(
            backClicked = GreyBackButtonAltNoOpAction
        )
    }

}
