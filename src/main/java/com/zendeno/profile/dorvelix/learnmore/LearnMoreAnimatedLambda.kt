/*
 * Draws a column holding a 20 dp spacer above a divider, callable only from within an
 * AnimatedVisibilityScope.
 */
package com.zendeno.profile.dorvelix.learnmore

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.Spacer

internal object LearnMoreAnimatedLambda {

    @Composable
    fun AnimatedVisibilityScope.renderContent() {
        // Positional arguments give no modifier, top vertical arrangement and start horizontal
        // alignment.
        Column(
            Modifier,
            Arrangement.Top,
            Alignment.Start,
        ) {
            Spacer(20.dp)
            Divider()
        }
    }
}
