/*
 * Draws a spinner turned about the drawable's centre, with the bluetooth icon painted upright on
 * top. The rotation angle is computed from the system clock on each draw. The animator's value is
 * never read; its only job is to keep invalidating the drawable so that it redraws. setVisible
 * decides when that animator runs.
 */
package sydatix.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.core.content.ContextCompat
import app.ui.Interpolators

/**
 * Animated spinner rotating around a bluetooth icon.
 */
class StatusIndicator(context: Context) : Drawable() {

    private val spinnerIcon = ContextCompat.getDrawable(context, IconRes.ic_spinner)!!

    private val bluetoothIcon = ContextCompat.getDrawable(context, IconRes.ic_bluetooth_icon)!!

    /**
     * Loops forever over six seconds, and each update only calls invalidateSelf so that draw runs
     * again.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        interpolator = Interpolators.linear
        duration = 6000
        addUpdateListener { invalidateSelf() }
    }

    override fun draw(canvas: Canvas) {
        // Elapsed time modulo 6000 ms, divided by 6000. For example, 1500 ms into a cycle gives
        // 0.25, so the angle is (225 + 90) % 360 = 315 degrees.
        val percentage =
            (SystemClock.elapsedRealtime() % animator.duration).toFloat() / animator.duration
        // save and restore limit the rotation to the spinner, which leaves the bluetooth icon
        // unrotated.
        canvas.save()
        canvas.rotate(
            (225 + percentage * 360) % 360,
            bounds.centerX().toFloat(),
            bounds.centerY().toFloat(),
        )
        spinnerIcon.draw(canvas)
        canvas.restore()
        bluetoothIcon.draw(canvas)
    }

    override fun getOpacity(): Int = PixelFormat.UNKNOWN

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The icon's bounds span twice its intrinsic size around the centre. For example, a 24x24
        // icon centred at (50,50) gets (26,26,74,74).
        bluetoothIcon.setBounds(
            bounds.centerX() - bluetoothIcon.intrinsicWidth,
            bounds.centerY() - bluetoothIcon.intrinsicHeight,
            bounds.centerX() + bluetoothIcon.intrinsicWidth,
            bounds.centerY() + bluetoothIcon.intrinsicHeight,
        )
        spinnerIcon.bounds = bounds
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    /**
     * When the drawable is shown with restart, the animator restarts from the beginning. Hiding it
     * ends the animator. Showing it without restart starts the animator only if it is not already
     * started.
     */
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {

        if (restart && visible) {
            animator.cancel()
            animator.start()
        } else if (!visible) {
            animator.end()
        } else if (!animator.isStarted) {
            animator.start()
        }

        return super.setVisible(visible, restart)
    }
}
