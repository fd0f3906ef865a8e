/*
 * Draws a full-width hint for the bottom of a scrolling area: a translated label and an arrow icon
 * over a vertical gradient that runs from transparent to the background color. One infinite
 * transition drives two floats in step, one for the padding under the label and one for a spacer
 * under the icon, so the hint gently bobs.
 */
package com.zendeno.terms.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

@Composable
fun ScrollDownArrow() {
    // Sharing one transition keeps both animations in phase, since both use tween(800) with
    // RepeatMode.Reverse.
    val infiniteTransition = rememberInfiniteTransition()
    // Swings from 16 to 20 and back, 800 ms each way, so one full cycle takes 1600 ms.
    val spacerHeight by infiniteTransition.animateFloat(
        initialValue = 16f,
        targetValue = 20f,
        animationSpec = infiniteRepeatable(
            animation = tween(800),
            repeatMode = RepeatMode.Reverse
        )
    )
    // Runs from 0 to 2 dp on the same timing, so the label's bottom gap widens by 2 dp while the
    // icon's spacer grows by 4 dp.
    val paddingBottom by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(
            animation = tween(800),
            repeatMode = RepeatMode.Reverse
        )
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        LocalColors.current.backgroundPrimary.copy(alpha = 0f),
                        LocalColors.current.backgroundPrimary
                    )
                )
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This fixed 128 dp gives the gradient room to fade in above the label.
        Spacer(height = 128.dp)
        Text(
            text = stringResource(id = com.zendeno.common.translations.R.string.terms_scroll_down),
            style = TextStyles.body,
            modifier = Modifier.padding(bottom = paddingBottom.dp),
            color = LocalColors.current.contentPrimary
        )
        // A null contentDescription leaves the icon decorative, so the label carries the meaning.
        Icon(
            painter = painterResource(com.zendeno.common.R.drawable.ic_terms_scroll_down_arrow),
            contentDescription = null,
            tint = LocalColors.current.contentPrimary
        )
        // With both animated values, the column's height varies by up to 6 dp over each cycle.
        Spacer(height = spacerHeight.dp)
    }
}

@Preview
@Composable
private fun ScrollDownArrowPreview() {
    ZendeNoTheme {
    }
}
