/*
 * Composable callback that draws a Surface in the backgroundPrimary color read from LocalColors,
 * then composes the show room inside it and passes onBack through.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.zendeno.ui.compose.LocalColors

@Suppress("UNUSED_PARAMETER")
internal class ShowRoomSurface(private val onBack: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Surface(color = LocalColors.current.backgroundPrimary, content = { ComposeShowRoomContent(onBack)() })
    }
}
