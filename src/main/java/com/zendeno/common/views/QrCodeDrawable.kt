package com.zendeno.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.zendeno.utils.qr.QrCode

/**
 * A [Drawable] implementation that displays the encoded QR code.
 *
 * This drawable contains some padding around the QR code.
 */
class QrCodeDrawable(
    private val context: Context,
    dataToEncode: String,
) : Drawable() {

    private val blackPaint = Paint().apply { color = ContextCompat.getColor(context, com.zendeno.common.R.color.black) }

    private val whitePaint = Paint().apply { color = ContextCompat.getColor(context, com.zendeno.common.R.color.white) }

    /**
     * Encoded once at construction; a new drawable is needed for other data.
     */
    private val qrCode = QrCode.encodeText(dataToEncode, QrCode.Ecc.MEDIUM)

    /**
     * Stays zero until bounds are set, so draw paints nothing before then.
     */
    private var moduleSize = 0

    private var padding = 0F

    override fun draw(canvas: Canvas) {
        canvas.apply {
            save()
            translate(padding, padding)
            // Squares are sized by height only; a bounds width smaller than the height crops the
            // code.
            qrCode.modules.forEachIndexed { y, currentRow ->
                currentRow.forEachIndexed { x, currentValue ->
                    drawRect(
                        x * moduleSize.toFloat(),
                        y * moduleSize.toFloat(),
                        x * moduleSize.toFloat() + moduleSize + 1,
                        y * moduleSize.toFloat() + moduleSize + 1,
                        if (currentValue) blackPaint else whitePaint,
                    )
                }
            }
            restore()
        }
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int =
        PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        /*
         * If the height of the drawable cannot be divided by the number of modules perfectly we will
         * lose some precision. To make the QR code stay in the center, we calculate how much extra
         * padding we have left.
         */
        val rem = bounds.height() % (qrCode.modules.size + 8)
        moduleSize = bounds.height() / (qrCode.modules.size + 8)
        padding = moduleSize * 4F + rem / 2F
    }
}
