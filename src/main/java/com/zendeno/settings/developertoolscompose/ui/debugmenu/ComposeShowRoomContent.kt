package com.zendeno.settings.developertoolscompose.ui.debugmenu

import androidx.compose.runtime.Composable
import com.zendeno.ui.compose.showroom.ComposeShowRoom

/**
 * A plain class, not a data class, so each instance is distinct by identity. Not a composable
 * function type: the compiler writes such a class without the bridge its callers call.
 */
@Suppress("UNUSED_PARAMETER")
internal class ComposeShowRoomContent(private val onBack: () -> Unit) {
    @Composable
    operator fun invoke() {
        ComposeShowRoom(onBack)
    }
}
