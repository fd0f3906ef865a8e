/*
 * Draws a connecting indicator: a spinner image rotated around the centre of its bounds, with a
 * Bluetooth icon painted on top and left unrotated. The ValueAnimator only triggers redraws
 * through invalidateSelf. The angle is computed in draw from elapsed real time, so a restarted
 * animator does not reset the spinner's position. setVisible starts and stops the animator, and
 * onBoundsChange gives both child drawables their bounds, which draw relies on.
 */
package com.zendeno.sydatix.v2

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.melsanor.apputils.common.ui.LinearInterpolator
import com.zendeno.sydatix.R
import kotlin.ReplaceWith

@StabilityInferred(parameters = 0)
class ConnectingDrawable(context: Context) : Drawable() {

    private val spinnerDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.ic_spinner)!!
    private val bluetoothDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.ic_bluetooth_icon)!!
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator
        duration = FULL_ROTATION_TIME
        addUpdateListener { invalidateSelf() }
    }

    override fun draw(canvas: Canvas) {
        val time = SystemClock.elapsedRealtime()

        // NOTE: Time is wrapped around the animation duration to get the current fraction
        val animationIteration = time % animator.duration
        // Example: at 9000 ms elapsed time, 9000 % 6000 = 3000, giving a fraction of 0.5.
        val fraction = animationIteration.toFloat() / animator.duration
        canvas.save()
        // Continuing the example, (225 + 0.5 * 360) % 360 = 405 % 360 = 45 degrees.
        val rot = ((LOADER_START_ANGLE + fraction * 360) % 360)
        // NOTE: Pivot around bounds (not intrinsic sizes) as we scale things to fit
        // when setting our bounds below.
        canvas.rotate(rot, bounds.centerX().toFloat(), bounds.centerY().toFloat())
        spinnerDrawable.draw(canvas)
        canvas.restore()

        bluetoothDrawable.draw(canvas)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Each edge is one intrinsic size away from the centre, so the icon is drawn at twice its
        // intrinsic size. For example, a 24 px icon fills a centred 48 px square.
        bluetoothDrawable.setBounds(
            bounds.centerX() - bluetoothDrawable.intrinsicWidth,
            bounds.centerY() - bluetoothDrawable.intrinsicHeight,
            bounds.centerX() + bluetoothDrawable.intrinsicWidth,
            bounds.centerY() + bluetoothDrawable.intrinsicHeight,
        )

        // NOTE: Spinner doesn't need to be centered since we calculate rotation using bounds
        spinnerDrawable.bounds = bounds
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.UNKNOWN", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }

    /**
     * A restart while visible cancels and restarts the animator. Hiding ends it. Showing without a
     * restart only starts the animator if it is not already running, so repeated calls do not
     * reset it.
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

    companion object {

        // Initial spinner rotation in degrees
        private const val LOADER_START_ANGLE = 45f + 180f
        /**
         * One full turn of the spinner takes this many milliseconds.
         */
        private const val FULL_ROTATION_TIME = 6000L
    }
}
