/*
 * Draws a connection indicator. While not connected, a 64 dp spinner image turns continuously with
 * a 28 dp Bluetooth icon centred over it; once connected, a different 64 dp image is shown without
 * rotation. The angle comes from an infinitely repeating keyframe animation, and the two previews
 * render each state.
 */
package com.zendeno.sydatix.v2.troubleconnecting

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.sydatix.common.R

@Preview
@Composable
fun ConnectedPreview() {
    ConnectionProgress(
        connected = true,
    )
}

@Preview
@Composable
fun ConnectingPreview() {
    ConnectionProgress(
        connected = false,
    )
}

@Composable
fun ConnectionProgress(
    modifier: Modifier = Modifier,
    connected: Boolean,
) {
    var angle by remember { mutableFloatStateOf(0f) }

    // Keyed on Unit, so this runs once per entry into composition; moving the target from 0 to 360
    // starts animateFloatAsState, which only animates on a target change.
    LaunchedEffect(key1 = Unit) {
        angle = 360f
    }

    // One full turn every six seconds, repeated forever
    val animatedAngle by animateFloatAsState(
        targetValue = angle,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 6000

                0f at 0

                // With Restart, each cycle ends at 360 and jumps back to 0, which looks the same,
                // so the turn shows no visible seam.
                360f at 6000
            },
            repeatMode = RepeatMode.Restart,
        ),
        label = "",
    )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // When connected, the plain Modifier is used and the running angle is ignored.
        val spinnerModifier = (if (!connected) Modifier.rotate(animatedAngle) else Modifier)
            .size(64.dp)
            .align(
                alignment = Alignment.Center,
            )

        Image(
            painter = painterResource(
                id = if (!connected) R.drawable.graphics_connecting_spinner
                else R.drawable.graphics_spinner_connected,
            ),
            contentDescription = "",
            modifier = spinnerModifier,
        )

        // Drawn after the spinner so it sits on top; its own modifier has no rotation, so it stays
        // still.
        if (!connected) {
            Image(
                painter = painterResource(id = R.drawable.ic_spinner_bluetooth),
                contentDescription = "",
                modifier = Modifier
                    .size(28.dp)
                    .align(
                        alignment = Alignment.Center,
                    ),
            )
        }
    }
}
