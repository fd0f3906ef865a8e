/*
 * Wraps three Compose State objects and exposes their current values through delegated properties,
 * read fresh on each access.
 */
package enterpin

import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

private class CircleAnimationValues(
    circleColor: State<Color>,
    circleSize: State<Dp>,
    textAlpha: State<Float>
) {
    val circleSizeValue by circleSize

    val circleColorValue by circleColor

    val textAlphaValue by textAlpha
}
