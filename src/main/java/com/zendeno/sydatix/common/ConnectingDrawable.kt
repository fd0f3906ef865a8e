/*
 * Draws a connecting indicator: a spinner that turns once every six seconds behind a Bluetooth
 * icon fixed at the center. The angle comes from the system clock inside draw. The endless
 * animator only triggers a redraw on each frame, and setVisible starts, restarts or ends it.
 * Bounds must be set first, since onBoundsChange sizes both inner drawables.
 */
package com.zendeno.sydatix.common

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.melsanor.apputils.common.ui.LinearInterpolator

internal class ConnectingDrawable(context: Context) : Drawable() {
    /**
     * The !! makes construction throw NullPointerException if either resource cannot be loaded.
     */
    private val spinnerDrawable = ContextCompat.getDrawable(context, R.drawable.graphics_connecting_spinner)!!
    private val bluetoothDrawable = ContextCompat.getDrawable(context, R.drawable.ic_spinner_bluetooth)!!
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator
        duration = 6_000
        addUpdateListener(::onAnimationUpdate)
    }

    private fun onAnimationUpdate(animation: ValueAnimator) {
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val initialRotation = 225
        // Progress is uptime modulo the 6000 ms duration, not the animator's value, so restarts
        // never make the angle jump; for example 1500 ms gives 0.25.
        val progress = ((SystemClock.elapsedRealtime() % animator.duration).toFloat() / animator.duration)
        // With the 225 degree offset, progress 0.25 gives (225 + 90) % 360 = 315 degrees.
        val rotation = (initialRotation + 360 * progress) % 360
        canvas.save()
        canvas.rotate(rotation, bounds.centerX().toFloat(), bounds.centerY().toFloat())
        spinnerDrawable.draw(canvas)
        canvas.restore()
        bluetoothDrawable.draw(canvas)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The icon is centered at twice its intrinsic width and height, while the spinner fills
        // the whole bounds.
        bluetoothDrawable.setBounds(
            bounds.centerX() - bluetoothDrawable.intrinsicWidth,
            bounds.centerY() - bluetoothDrawable.intrinsicHeight,
            bounds.centerX() + bluetoothDrawable.intrinsicWidth,
            bounds.centerY() + bluetoothDrawable.intrinsicHeight
        )
        spinnerDrawable.bounds = bounds
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        if (restart && visible) {
            animator.cancel()
            animator.start()
        } else if (!visible) {
            // Ending the animator stops the frame callbacks, so a hidden drawable no longer
            // redraws itself.
            animator.end()
        } else if (!animator.isStarted) {
            animator.start()
        }
        return super.setVisible(visible, restart)
    }

    // Ignored
    override fun setAlpha(alpha: Int) {}

    // Ignored
    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated(
        message = "Deprecated in Java",
        replaceWith = ReplaceWith("PixelFormat.UNKNOWN", "android.graphics.PixelFormat")
    )
    override fun getOpacity(): Int = PixelFormat.UNKNOWN
}
