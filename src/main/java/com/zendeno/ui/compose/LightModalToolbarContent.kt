/*
 * Composable singleton that calls LightToolbar with the fixed title "modal toolbar" and
 * AltBackButtonToolbarContent as its navIcon.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.Composable

object LightModalToolbarContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LightToolbar(
            title = "modal toolbar",
            navIcon = AltBackButtonToolbarContent,
        )
    }
}
