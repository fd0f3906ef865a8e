/*
 * Draws the toolbar back button, tinted with the theme's top bar content color. A tap finishes the
 * given activity through FinishActivityClick.
 */
package com.zendeno.tracking.returncode

import androidx.compose.runtime.Composable
import com.zendeno.ui.compose.ToolbarBackButton
import designsystem.LocalPostNordColors

internal class TopBarNavigationIcon(val activity: ReturnCodeActivity) {
    @Composable
    operator fun invoke() {
        ToolbarBackButton(
            tint = LocalPostNordColors.current.topBarContent,
            backClicked = FinishActivityClick(activity)
        )
    }
}
