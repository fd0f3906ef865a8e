/*
 * Draws full-width vertical gradients that blend into the theme's background colour, read from
 * LocalThemeColors. FadingGradientTop and FadingGradientBottom both hand off to one private helper
 * that fades the gradient in or out according to a ScrollState. GradientBottom always draws the
 * bottom fade, whatever the scroll position.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.zendeno.ui.compose.GradientDefaults

/**
 * Fades in a bottom gradient that is shown only while the scroll state is not at its end.
 */
@Composable
fun FadingGradientBottom(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    height: Dp = GradientDefaults.gradientHeight
) {
    FadingGradient(
        modifier = modifier,
        scrollState = scrollState,
        top = false,
        height = height,
    )
}

@Composable
fun FadingGradientTop(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    height: Dp = GradientDefaults.gradientHeight
) {
    // The arguments are positional, so their order must match the helper's (modifier, scrollState,
    // top, height), with true selecting the top edge.
    FadingGradient(modifier, scrollState,true,height)
}

// Fades in a gradient at the top or bottom edge while content can still be scrolled towards that edge.
@Composable
private fun FadingGradient(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    top: Boolean,
    height: Dp = GradientDefaults.gradientHeight
) {

    // The top gradient shows while the state is not at its start, and the bottom one while it is
    // not at its end, so each edge fades out once its limit is reached.
    AnimatedVisibility(
        visible = if (top) !scrollState.isAtStart else !scrollState.isAtEnd,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The caller's modifier is applied to the AnimatedVisibility only, not to this Spacer.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .background(
                    Brush.verticalGradient(
                        when (top) {
                            // At the top, the background colour sits at the edge and turns
                            // transparent inward, so content seems to fade under the edge; the
                            // bottom list reverses this.
                            true -> listOf(LocalThemeColors.current.background, Color.Transparent)
                            else -> listOf(Color.Transparent, LocalThemeColors.current.background)
                        }
                    )
                )
        )
    }
}

/**
 * Unlike the fading variants, this gradient is never hidden, and the caller's modifier is chained
 * before size and background, so it styles the Spacer itself.
 */
@Composable
fun GradientBottom(
    modifier: Modifier = Modifier,
    height: Dp = GradientDefaults.gradientHeight
) {
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        LocalThemeColors.current.background
                    )
                )
            )
    )
}
