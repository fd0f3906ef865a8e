/*
 * Draws a spinner that rotates once every 6 seconds, with a Bluetooth icon that stays still in the
 * centre on top of it. The infinite linear animator's value is never read: its update listener
 * only calls invalidateSelf, and draw works out the angle itself from elapsed realtime. setVisible
 * starts, restarts or ends the animator. onBoundsChange must run before drawing, because it sizes
 * the spinner to fill the bounds and centres the icon at its intrinsic size.
 */
package com.zendeno.sydatix.ui.connect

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
import com.zendeno.sydatix.R

class ConnectingDrawable(context: Context) : Drawable() {

    private val spinnerDrawable =
        ContextCompat.getDrawable(context, R.drawable.graphics_connecting_spinner)!!
    private val bluetoothDrawable =
        ContextCompat.getDrawable(context, R.drawable.ic_spinner_bluetooth)!!

    /**
     * The duration also sets the rotation period used in draw, so changing it changes both the
     * redraw window and the spin speed.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator
        duration = 6000L
        addUpdateListener(::invalidateOnAnimationUpdate)
    }


    private fun invalidateOnAnimationUpdate(animator: ValueAnimator) {
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Progress is the position within the current 6000 ms period of elapsed realtime, for
        // example 7500 ms gives 1500 / 6000 = 0.25, so every instance shows the same phase.
        val progress = SystemClock.elapsedRealtime() % animator.duration / animator.duration.toFloat()

        canvas.save()
        val initialAngle = 225  // starting angle offset of the spinner
        val rotationAngle = initialAngle.toFloat()
        // Example: progress 0.25 gives (90 + 225) % 360 = 315 degrees, and at progress 0 the
        // spinner rests at 225.
        val angle = (progress * 360f + rotationAngle) % 360f
        canvas.rotate(angle, bounds.centerX().toFloat(), bounds.centerY().toFloat())

        spinnerDrawable.draw(canvas)

        // Restoring before the icon is drawn keeps the rotation on the spinner only.
        canvas.restore()

        bluetoothDrawable.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity() = PixelFormat.UNKNOWN

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // With integer halving, an odd intrinsic size loses a pixel, for example width 25 gives
        // ±12 and a 24-pixel-wide box.
        bluetoothDrawable.setBounds(
            bounds.centerX() - bluetoothDrawable.intrinsicWidth / 2,
            bounds.centerY() - bluetoothDrawable.intrinsicHeight / 2,
            bounds.centerX() + bluetoothDrawable.intrinsicWidth / 2,
            bounds.centerY() + bluetoothDrawable.intrinsicHeight / 2,
        )
        spinnerDrawable.bounds = bounds
    }

    /**
     * Visible with restart cancels the animator and starts it again from zero, hidden ends it, and
     * visible without restart starts it only if it is not already running.
     */
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        if (restart && visible) {
            animator.apply {
                cancel()
                start()
            }
        } else if (!visible) {
            animator.end()
        } else if (!animator.isStarted) {
            animator.start()
        }
        return super.setVisible(visible, restart)
    }
}
