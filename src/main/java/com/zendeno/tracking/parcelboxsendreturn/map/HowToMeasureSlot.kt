/*
 * Renders the how-to-measure screen as content of an animated-visibility scope; the overlay flag
 * it holds is only written here, never read.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zendeno.tracking.parcelboxsendreturn.detail.HowToMeasureScreen

internal class HowToMeasureSlot(
    private val overlayState: MutableState<Boolean>
) {
    @Composable
    fun AnimatedVisibilityScope.howToMeasureContent() {
        // Closing the measure screen clears the overlay flag that opened it.
        HowToMeasureScreen {
            setOverlayVisible(overlayState, false)
        }
    }
}
