/*
 * Draws a filled speech-bubble shape in the surfaceElevated colour, with three rounded corners and
 * a pointed tip at the top right. onBoundsChange rebuilds the shared path from the bounds and the
 * dp sizes, and draw only replays that path, so nothing appears until bounds are set.
 */
package com.zendeno.ui.compose.map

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
import dagger.hilt.android.qualifiers.ApplicationContext

class MapDirectionsTooltipDrawable(
    @ApplicationContext private val context: Context
) : Drawable() {

    private val cornerRadius = context.resources.dp2px(4f)
    private val arrowOffset = context.resources.dp2px(1f)
    private val arrowWidth = context.resources.dp2px(8f)
    private val arrowHeight = context.resources.dp2px(6f)
    private val fillPaint = Paint().apply {
        color = ContextCompat.getColor(context, com.zendeno.common.views.R.color.surfaceElevated)
        style = Paint.Style.FILL
    }
    private val path = Path()

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, fillPaint)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        val width = bounds.width()
        val height = bounds.height()

        val right = bounds.right.toFloat()
        val top = bounds.top.toFloat()

        // Example at one pixel per dp with bounds 0,0,100,40: leftBottomWidth is 95,
        // arrowWidthOffset 87, leftHeight 32 and arrowHeightOffset 26. The path then runs (100,1),
        // (99,0), (4,0), (0,4), (0,36), (4,40), (91,40), (95,36), (95,10), and close() draws the
        // slanted edge back to (100,1).
        val leftBottomWidth = width - cornerRadius - arrowOffset
        val arrowWidthOffset = leftBottomWidth - arrowWidth
        val leftHeight = height - cornerRadius * 2
        val arrowHeightOffset = leftHeight - arrowHeight

        // Bounds can change many times, and without the reset each rebuild would add its segments
        // to the previous outline.
        path.reset()
        path.moveTo(right, top + arrowOffset)
        path.rQuadTo(
            0f,
            -arrowOffset,
            -arrowOffset,
            -arrowOffset
        )
        path.rLineTo(-leftBottomWidth, 0f)
        path.rQuadTo(
            -cornerRadius,
            0f,
            -cornerRadius,
            cornerRadius
        )
        path.rLineTo(0f, leftHeight)
        path.rQuadTo(
            0f,
            cornerRadius,
            cornerRadius,
            cornerRadius
        )
        path.rLineTo(arrowWidthOffset, 0f)
        path.rQuadTo(
            cornerRadius, 0f,
            cornerRadius, -cornerRadius,
        )
        path.rLineTo(0f, -arrowHeightOffset)
        path.close()
    }

    override fun setAlpha(alpha: Int) {
        // no-op
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // no-op
    }

    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
