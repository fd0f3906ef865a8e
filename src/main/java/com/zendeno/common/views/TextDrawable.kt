/*
 * Draws one string as a Drawable, centred in its bounds, using a paint configured once in the
 * constructor. Text size and font are fixed there, so the cached width and line height stay valid.
 * setAlpha, setColorFilter and setColor only change that shared paint, and the change shows on the
 * next draw.
 */
package com.zendeno.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.melsanor.apputils.common.ui.dp2px

class TextDrawable @JvmOverloads constructor(
    context: Context,
    private val text: String,
    @ColorInt colorInt: Int = ContextCompat.getColor(context, com.zendeno.common.R.color.zendeno_blue),
    dpTextSize: Int = 12,
) : Drawable() {

    private val paint = Paint()
    private val textWidth: Int
    private val textHeight: Int

    init {
        paint.color = colorInt
        paint.textSize = context.resources.dp2px(dpTextSize.toFloat())
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = ResourcesCompat.getFont(context, R.font.postnordsansregular)

        // Rounds the measured width to the nearest pixel: 37.6 becomes 38.1, which truncates to
        // 38.
        textWidth = (paint.measureText(text, 0, text.length) + 0.5).toInt()
        // getFontMetricsInt returns the recommended line spacing, which is also used as the
        // intrinsic height.
        textHeight = paint.getFontMetricsInt(null)
    }

    override fun draw(canvas: Canvas) {
        // With CENTER alignment, x is the horizontal middle. y is the baseline, set half a line
        // below the centre: centerY 20 and textHeight 17 give a baseline of 28, using integer
        // division.
        canvas.drawText(text, bounds.centerX().toFloat(), (bounds.centerY() + textHeight / 2).toFloat(), paint)
    }

    override fun getIntrinsicHeight() = textHeight

    override fun getIntrinsicWidth() = textWidth

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    fun setColor(@ColorInt color: Int) {
        paint.color = color
    }
}
