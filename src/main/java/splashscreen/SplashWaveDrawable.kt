/*
 * Fills a wave-edged shape in the splash background colour across the drawable's bounds. The path
 * is rebuilt in onBoundsChange and draw only fills it, so nothing is drawn until bounds are set;
 * the filled region lies between the top edge and a curve near the bottom.
 */
package splashscreen

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.zendeno.common.views.ColorResIds
import androidx.core.content.ContextCompat
import app.ui.dpToPx

class SplashWaveDrawable(private val context: Context) : Drawable() {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ColorResIds.startSplashScreenBackground)
        style = Paint.Style.FILL
    }

    private var wavePath = Path()

    override fun draw(canvas: Canvas) {
        canvas.drawPath(wavePath, fillPaint)
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.OPAQUE

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        wavePath.reset()

        wavePath.lineTo(bounds.left.toFloat(), bounds.bottom.toFloat() - context.resources.dpToPx(8f))
        // The second control point sits 16dp above the top edge, lifting the middle of the curve;
        // with bounds 0 to 100 tall and 1px per dp, the curve at its halfway parameter is at
        // 0.125*92 + 0.375*92 - 0.375*16 + 0.125*100 = 52.5.
        wavePath.cubicTo(
            /* x1 = */ bounds.left.toFloat(),
            /* y1 = */ bounds.bottom.toFloat() - context.resources.dpToPx(8f),
            /* x2 = */ bounds.exactCenterX(),
            /* y2 = */ bounds.top.toFloat() - context.resources.dpToPx(16f),
            /* x3 = */ bounds.right.toFloat(),
            /* y3 = */ bounds.bottom.toFloat()
        )

        wavePath.lineTo(bounds.right.toFloat(), bounds.top.toFloat())
        wavePath.lineTo(bounds.left.toFloat(), bounds.top.toFloat())
        wavePath.close()
    }
}
