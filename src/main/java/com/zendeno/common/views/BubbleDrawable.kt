/*
 * Strokes the outline of a rounded bubble with a small triangular arrow on its top edge, in the
 * divider colour. onBoundsChange builds the outline into one reused Path, and draw only strokes
 * it, so nothing appears until bounds are set. When mirrored, draw flips the canvas horizontally
 * about the centre of the bounds, so the arrow sits the same distance from the right edge instead.
 */
package com.zendeno.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.ui.dpToPx

/**
 * arrowPosition is the distance from left + cornerRadius to the arrow's apex. bottomPadding is
 * removed from the bottom of the bounds before the outline is laid out.
 */
class BubbleDrawable(
    private val context: Context,
    private val bottomPadding: Float = context.resources.getDimension(DimenIds.bubble_bottom_padding),
    private val mirrored: Boolean = false,
    private val arrowPosition: Float = context.resources.dpToPx(16f)
) : Drawable() {

    private val strokeWidth = context.resources.dpToPx(1f)
    private val cornerRadius = context.resources.getDimension(DimenIds.bubble_corner_radius)
    /**
     * Height kept free above the bubble body for the arrow; the apex reaches to strokeWidth below
     * the padded top.
     */
    private val topOffset = context.resources.dpToPx(8f)
    private val arrowWidth = context.resources.dpToPx(14f)
    private val horizontalPadding = context.resources.getDimension(DimenIds.bubble_horizontal_padding)

    private val mirrorMatrix = Matrix()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ColorResIds.dividerPrimary)
        style = Paint.Style.STROKE
        strokeWidth = this@BubbleDrawable.strokeWidth
    }

    private val path = Path()

    override fun draw(canvas: Canvas) {
        // save/restore keeps the mirror from affecting later drawing.
        val saveCount = canvas.save()
        if (mirrored) {
            mirrorMatrix.reset()
            mirrorMatrix.preScale(-1f, 1f, bounds.exactCenterX(), bounds.exactCenterY())
            // concat adds to the canvas matrix rather than replacing it.
            canvas.concat(mirrorMatrix)
        }
        canvas.drawPath(path, strokePaint)
        canvas.restoreToCount(saveCount)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.OPAQUE

    override fun onBoundsChange(bounds: Rect) {
        val fixedBounds = Rect(bounds).also {
            it.bottom = (it.bottom - bottomPadding).toInt()
            it.left = (it.left + horizontalPadding).toInt()
            it.right = (it.right - horizontalPadding).toInt()

        }
        super.onBoundsChange(fixedBounds)

        // The outline runs strokeWidth inside the padded rect on the left, right and bottom. w and
        // h are the straight lengths between the corner curves.
        val innerWidth = fixedBounds.width() - strokeWidth
        val innerHeight = fixedBounds.height() - strokeWidth
        var x = fixedBounds.right.toFloat()
        val w = innerWidth - cornerRadius * 2
        val h = innerHeight - topOffset - cornerRadius * 2
        val y = fixedBounds.top + topOffset
        // Rounded outline traced counter-clockwise from the top right, with the arrow notch on the top edge
        path.reset()
        path.moveTo(x - strokeWidth, y + cornerRadius)
        path.rQuadTo(0f, -cornerRadius, -cornerRadius, -cornerRadius)
        // The top edge spans w - strokeWidth in total. With the default arrowPosition of 16dp and
        // arrowWidth of 14dp, the arrow base runs from 9dp to 23dp right of left + cornerRadius.
        path.rLineTo(-w + arrowPosition + arrowWidth / 2f, 0f)
        path.rLineTo(-arrowWidth / 2f, -topOffset + strokeWidth)
        path.rLineTo(-arrowWidth / 2f, topOffset - strokeWidth)
        path.rLineTo(-(arrowPosition - arrowWidth / 2f - strokeWidth), 0f)
        path.rQuadTo(-cornerRadius, 0f, -cornerRadius, cornerRadius)
        path.rLineTo(0f, h)
        path.rQuadTo(0f, cornerRadius, cornerRadius, cornerRadius)
        path.rLineTo(w - strokeWidth, 0f)
        path.rQuadTo(cornerRadius, 0f, cornerRadius, -cornerRadius)
        path.rLineTo(0f, -h)
        path.close()
    }
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
}
