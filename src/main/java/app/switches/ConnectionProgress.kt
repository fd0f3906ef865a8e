/*
 * Draws a 64 dp spinner graphic in a Box. While not connected, it turns the connecting spinner and
 * centers a 28 dp bluetooth icon over it; once connected, it shows the connected graphic standing
 * still. A float state that starts at 0 and is set to 360 once drives the turn.
 */
package app.switches

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.core2.IconIds

@Composable
public fun ConnectionProgress(
    modifier: Modifier = Modifier,
    connected: Boolean,
) {
    val rotation = remember { mutableFloatStateOf(0f) }

    // Keyed on Unit, so it runs once on entering composition. Moving the target from 0 to 360 is
    // what starts the animation, and angle stays 0 until then.
    LaunchedEffect(Unit, block = { rotation.setRotation(360f) })


    val angle: Float by animateFloatAsState(
        targetValue = rotation.getRotationValue(),
        animationSpec = infiniteRepeatable(
            // one full turn every 6 seconds
            animation = keyframes {
                durationMillis = 6000
                // The values are absolute, so each pass runs from 0 to 360 and Restart jumps
                // straight back to 0.
                0f at 0
                360f at 6000
            },
            repeatMode = RepeatMode.Restart,

            ), label = ""
    )
    Box(modifier) {
        Image(
            painterResource(
                if (!connected) IconIds.graphics_connecting_spinner else IconIds.graphics_spinner_connected
            ),
            "",
            modifier = Modifier
                .run {
                    // When connected, this returns the modifier unrotated.
                    if (!connected) rotate(angle) else this
                }
                .size(64.dp)
                .align(Alignment.Center)
        )
        if (!connected)
            Image(
                painterResource(IconIds.ic_spinner_bluetooth),
                "",
                modifier = Modifier.size(28.dp).align(Alignment.Center)
            )
    }
}

private fun MutableFloatState.getRotationValue(): Float {
    return this.floatValue
}

private fun MutableFloatState.setRotation(value: Float) {
    this.floatValue = value
}
