/*
 * Composable singleton that calls MapToolbar with the fixed title "modal toolbar" and
 * ModalBackButtonToolbarContent as its navIcon.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.Composable

object MapModalToolbarContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MapToolbar(
            title = "modal toolbar",
            navIcon = ModalBackButtonToolbarContent,
        )
    }
}
