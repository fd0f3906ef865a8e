/*
 * Defines a Compose shape whose outline is a single circle placed relative to the bottom-right
 * corner of its bounds.
 */
package app.feature.flags

import android.graphics.Path
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

private class CircleOutline(
    private val scale: Float,
    private val offsetX: Float,
    private val offsetY: Float
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val circlePath = Path()
        // The center sits offsetX in from the right edge and offsetY up from the bottom. The
        // radius is the shorter side times two times scale, so a 100 by 60 size with scale 0.5
        // gives a radius of 60.
        circlePath.addCircle(
            size.width - offsetX,
            size.height - offsetY,
            size.width.coerceAtMost(size.height) * 2 * scale,
            Path.Direction.CW
        )

        return Outline.Generic(circlePath.asComposePath())
    }
}
