package app.map.servicepoints

import android.graphics.Path
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * A shape that draws a circle whose radius is [radiusFraction] times twice the smaller
 * side of the size, centered at the bottom-right corner moved back by [offsetX] and [offsetY].
 */
internal class CircleShape(
    private val radiusFraction: Float,
    private val offsetX: Float,
    private val offsetY: Float,
) : Shape {

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val path = Path().apply {
            // Radius is twice the smaller side times the fraction, e.g. a 40x60 size with fraction
            // 0.25 gives 20.
            val newRadius = (size.width.coerceAtMost(size.height) * 2) * radiusFraction
            // Center is measured back from the bottom-right corner, so positive offsets move it up
            // and left.
            addCircle(size.width - offsetX, size.height - offsetY, newRadius, Path.Direction.CW)
        }

        return Outline.Generic(path.asComposePath())
    }
}
