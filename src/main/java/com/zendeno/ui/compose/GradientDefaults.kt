package com.zendeno.ui.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Heights of the fading edge gradients drawn over scrolling content (FadingGradientTop/Bottom,
 * GradientBottom). A list that ends under a bottom gradient pads its end by [gradientHeight] so
 * its last row can scroll clear of the fade.
 */
object GradientDefaults {
    /** Default height of a bottom (or top) fade band. */
    val gradientHeight: Dp = 48.dp

    /**
     * Top fade on a screen with no toolbar bar of its own, only a transparent toolbar drawn over
     * the content: the band covers the area the content starts below (72 dp), so text scrolled
     * up fades out under the floating close button.
     */
    val topGradientHeightNoToolbar: Dp = 72.dp
}
