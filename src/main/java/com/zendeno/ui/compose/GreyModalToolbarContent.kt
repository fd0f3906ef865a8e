/*
 * Composable singleton that calls GreyToolbar with the fixed title "modal toolbar" and
 * GreyBackButtonAltContent as its navIcon.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.Composable

object GreyModalToolbarContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GreyToolbar(
            title = "modal toolbar",
            navIcon = GreyBackButtonAltContent,
        )
    }
}
