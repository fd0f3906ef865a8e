@file:JvmName("Drawables")

package com.melsanor.apputils.common.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import kotlin.jvm.JvmOverloads

/**
 * Renders this drawable to a Bitmap and returns it.
 * @param bitmapConfig which configuration to use for the Bitmap
 * @receiver must have a width and height that are > 0
 * @return a Bitmap containing this drawable.
 */
@JvmOverloads
fun Drawable.renderAsBitmap(bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap {
    val (width, height) = bounds.run {
        // All-zero bounds are taken to mean the drawable has not been laid out yet.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            // Not laid out yet: use the intrinsic size as bounds.
            require(intrinsicWidth > 0 && intrinsicHeight > 0) {
                "Drawables that aren't laid out must have an intrinsic size"
            }
            // This changes the drawable's own bounds, so afterwards it stays sized at its
            // intrinsic size.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            set(bounds)
            intrinsicWidth to intrinsicHeight
        } else {
            width() to height()
        }.also {
            // Laid-out bounds can still be empty or inverted, so both paths get this check.
            require(it.first > 0 && it.second > 0) {
                "The drawable must have a width and height that are > 0"
            }
        }
    }

    // Example: bounds (10, 20, 60, 40) give a 50x20 bitmap, and the translate by (-10, -20) puts
    // the drawing at its origin.
    return Bitmap.createBitmap(width, height, bitmapConfig).also {
        Canvas(it).apply {
            // Drawables draw at their bounds, so move the origin there.
            translate(-bounds.left.toFloat(), -bounds.top.toFloat())
            draw(this)
        }
    }
}

fun Drawable.drawIfVisible(canvas: Canvas) {
    // Skips drawing when the drawable is hidden or its bounds fall entirely outside the canvas
    // clip.
    if (
        isVisible &&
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

fun Drawable.isDifferentSize(other: Drawable): Boolean {
    // This compares minimum sizes, not bounds.
    return this.minimumWidth != other.minimumWidth || this.minimumHeight != other.minimumHeight
}
