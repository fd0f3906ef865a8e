/*
 * Draws a solid shape in the splash background colour whose lower edge is a curve, higher on the
 * left than on the right. Each bounds change rebuilds the stored path, and draw only fills that
 * path, so the shape follows whatever size the host view gives it.
 */
package com.zendeno.splashscreen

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

class LinkShapeDrawable(
    private val context: Context
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, com.zendeno.common.views.R.color.startSplashScreenBackground)
        style = Paint.Style.FILL
    }
    private val path = Path()

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        // no-op
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // no-op
    }

    /**
     * Always reports opaque, since alpha and colour filters are ignored.
     */
    override fun getOpacity(): Int = PixelFormat.OPAQUE

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Clears the previous shape so that a resize does not add to it.
        path.reset()
        with(bounds) {
            // Starts from the path origin, then curves from the lower left to the lower right corner
            path.lineTo(left.toFloat(), bottom.toFloat() - context.resources.dp2px(8f))
            // The first control point equals the start point, so the curve leaves the left edge
            // heading toward the second one, 16dp above the bottom at the centre, and ends exactly
            // at the lower right corner.
            path.cubicTo(
                left.toFloat(), bottom.toFloat() - context.resources.dp2px(8f),
                exactCenterX(), bottom.toFloat() - context.resources.dp2px(16f),
                right.toFloat(), bottom.toFloat()
            )
            // Closes the shape up the right edge and along the top, so everything above the curve
            // is filled.
            path.lineTo(right.toFloat(), top.toFloat())
            path.lineTo(left.toFloat(), top.toFloat())
            path.close()
        }
    }
}
