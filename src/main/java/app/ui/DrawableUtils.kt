/*
 * Draws the drawable only when it is visible and the canvas cannot prove its integer bounds lie
 * fully outside the clip.
 */
package app.ui

import android.graphics.Canvas
import android.graphics.drawable.Drawable

fun Drawable.drawIfVisible(canvas: Canvas) {
    if (isVisible &&
        !canvas.quickReject(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.right.toFloat(),
            bounds.bottom.toFloat(),
            Canvas.EdgeType.BW
        )
    ) {
        draw(canvas)
    }
}
