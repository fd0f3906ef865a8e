package com.zendeno.settings.developertoolscompose.ui.debugmenu

import androidx.compose.runtime.Composable
import com.zendeno.ui.compose.showroom.ComposeShowRoom

/**
 * A plain class, not a data class, so each instance is distinct by identity.
 */
@Suppress("UNUSED_PARAMETER")
internal class ComposeShowRoomContent(private val onBack: () -> Unit): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ComposeShowRoom(onBack)
    }
}
