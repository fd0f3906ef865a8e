/*
 * Draws a filled speech-bubble shape with a pointed tip at its top right, used behind a directions
 * tooltip. The outline is rebuilt whenever the bounds change and is cached in a path that draw
 * fills with the surface color.
 */
package com.zendeno.mapviews.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.melsanor.apputils.common.ui.dp2px
import com.zendeno.common.views.R
import dagger.hilt.android.qualifiers.ApplicationContext

class MapDirectionsTooltipDrawable(
    @ApplicationContext private val context: Context
) : Drawable() {

    private val tipHalfWidth = context.resources.dp2px(4f)
    private val cornerRadius = context.resources.dp2px(1f)
    private val tipLength = context.resources.dp2px(8f)
    private val tipHeight = context.resources.dp2px(6f)

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.surfaceElevated)
        style = Paint.Style.FILL
    }

    private var path = Path()

    /**
     * Before any bounds are set the path is empty, so nothing is drawn.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        // not supported
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // not supported
    }

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val fullWidth = bounds.width()
        val fullHeight = bounds.height()

        val rectRight = bounds.right.toFloat()
        val rectTop = bounds.top.toFloat()

        // Example at 1 px per dp with bounds 0, 0, 100, 40: rectWidth 95, rectLeft 87, rectHeight
        // 32, rightSideHeight 26.
        val rectWidth = fullWidth - tipHalfWidth - cornerRadius
        val rectLeft = rectWidth - tipLength
        val rectHeight = fullHeight - 2 * tipHalfWidth
        val rightSideHeight = rectHeight - tipHeight

        // Reset drops the previous outline; without it, each bounds change would add another
        // shape.
        path.reset()

        // Tracing that example: start at (100,1), top to (4,0), left side down to (0,36), bottom
        // to (91,40), corner to (95,36), up to (95,10); closing the slant back to (100,1) draws
        // the tip.
        path.moveTo(rectRight, rectTop + cornerRadius)
        // top right corner
        path.rQuadTo(0f, -cornerRadius, -cornerRadius, -cornerRadius)
        // top
        path.rLineTo(-rectWidth, 0f)
        // top left corner
        path.rQuadTo(-tipHalfWidth, 0f, -tipHalfWidth, tipHalfWidth)
        // left side
        path.rLineTo(0f, rectHeight)
        // bottom left corner
        path.rQuadTo(0f, tipHalfWidth, tipHalfWidth, tipHalfWidth)
        // bottom
        path.rLineTo(rectLeft, 0f)
        // bottom right corner
        path.rQuadTo(tipHalfWidth, 0f, tipHalfWidth, -tipHalfWidth)
        // right side, closing back to the start forms the tip
        path.rLineTo(0f, -rightSideHeight)
        path.close()
    }
}
