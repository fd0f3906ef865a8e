/*
 * Renders the toolbar close button and forwards each of its clicks to the supplied close callback.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.runtime.Composable
import com.zendeno.ui.compose.ToolbarCloseButton

internal class CloseButtonSlot(
    private val onClose: () -> Unit
) {
    @Composable
    fun content() {
        ToolbarCloseButton(
            closeClicked = { onClose() },
        )
    }
}
