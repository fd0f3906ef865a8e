/*
 * Clips content to a circle whose size is set by a fraction, so animating that fraction reveals or
 * hides the content.
 */
package app.ui.inputfield

import android.graphics.Path as AndroidPath
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class CircleShape(private val radiusFraction: Float) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val width = size.width
        val height = size.height
        val path = AndroidPath().apply {
            // The centre sits halfway across and two thirds down, and the radius is the width
            // times the fraction, so 0.5 on a 200-wide box gives a radius of 100.
            addCircle(width / 2, height * (2f / 3f), width * radiusFraction, AndroidPath.Direction.CW)
        }
        return Outline.Generic(path.asComposePath())
    }
}
